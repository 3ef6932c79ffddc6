/*
 * Retrofit declarations for the token endpoint. The leading slash resolves each path against the
 * host root of the base URL, and both calls return a Token converted by Gson.
 */
package com.talvira.framework.network;

import android.support.annotation.NonNull;

import com.talvira.framework.model.Token;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface OauthApi {

    @NonNull
    @FormUrlEncoded
    @POST("/doctor/token?type=login")
    Observable<Token> login(@Field("username") String userName, @Field("password") String password);

    @NonNull
    @FormUrlEncoded
    @POST("/doctor/token?type=refresh")
    Observable<Token> refreshToken();

}
