/*
 * OkHttp interceptor that swaps each response body for a DownloadProgressResponseBody, so reading
 * it reports progress to the listener, if there is one. Headers and status pass through unchanged.
 */
package com.talvira.common.download

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 进度监听拦截器
 */
class DownloadProgressInterceptor(private val listener: DownloadProgressListener?) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        return originalResponse.newBuilder()
                .body(DownloadProgressResponseBody(originalResponse.body(), listener))
                .build()
    }
}
