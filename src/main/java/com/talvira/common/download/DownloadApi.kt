/*
 * Retrofit endpoint that fetches a full @Url address as an unbuffered @Streaming body.
 */
package com.talvira.common.download

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import rx.Observable

/**
 * 下载api
 */
interface DownloadApi {
    @Streaming
    @GET
    fun download(@Url url: String): Observable<ResponseBody>
}
