/*
 * Callback for reporting bytes read, total length and whether the download is done.
 */
package com.talvira.personcenter.utils;

/**
 *  下载进度监听
 */

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);

}
