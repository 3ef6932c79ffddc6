/*
 * Response body that forwards type and length to the wrapped body and counts bytes as its source
 * is read, telling the optional listener after every read.
 */
package com.talvira.common.download

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * 自定义ResponseBody，传入自定义Source（为了统计下载进度）
 */
 class DownloadProgressResponseBody(private val responseBody: ResponseBody,
                                    private val progressListener: DownloadProgressListener?) : ResponseBody() {
    /**
     * Created on the first source() call and reused after that, so all reads go through one
     * wrapper and share one running total.
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType {
        return responseBody.contentType()
    }

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()))
        }
        return bufferedSource!!
    }

    private fun source(source: Source): Source {
        return object : ForwardingSource(source) {
            internal var totalBytesRead = 0L

            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0L
                // Called on every read, including the final one. Reads of 8192 and 1000 bytes
                // followed by -1 report (8192, len, false), (9192, len, false) and (9192, len,
                // true). len is whatever the wrapped body reports, which is -1 if the length is
                // unknown.
                if (progressListener != null) {
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
                }
                return bytesRead
            }
        }
    }
}
