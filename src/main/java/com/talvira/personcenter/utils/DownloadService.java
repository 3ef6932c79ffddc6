/*
 * Retrofit interface that GETs any given URL and streams the response body rather than buffering
 * it in memory.
 */
package com.talvira.personcenter.utils;

import android.support.annotation.NonNull;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadService {
    @GET
    @Streaming
    @NonNull
    Observable<ResponseBody> download(
            @Url String url
    );

}
