package com.talvira.common.download

/**
 * 进度监听器
 */
interface DownloadProgressListener {
    /**
     * @param bytesRead     当前下载的数据
     * @param contentLength 内容长度
     * @param done          下载完成
     */
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
