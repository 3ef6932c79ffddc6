/*
 * Retrofit GET whose @Url argument gives the address, emitting the unparsed ResponseBody through
 * an RxJava Observable.
 */
package com.talvira.personcenter.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadService {

    @GET
    Observable<ResponseBody> download(@Url String url);
}
