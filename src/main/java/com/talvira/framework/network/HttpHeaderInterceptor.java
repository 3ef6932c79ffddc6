/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed client headers and, when a
 * stored access token exists, an Authorization header carrying that token as-is. It then lets
 * HttpEncryptor re-sign any form body before passing the rebuilt request down the chain.
 */
package com.talvira.framework.network;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.talvira.framework.model.Token;
import com.talvira.framework.utils.HttpEncryptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeaderInterceptor implements Interceptor {

    private static final String TAG = "HttpHeaderInterceptor";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {

        // Stays empty when no token is stored or its access token is empty, so no Authorization
        // header is sent.
        String authorization = "";
        if (Token.token() != null && !TextUtils.isEmpty(Token.token().getAccessToken())) {
            authorization = Token.token().getAccessToken();
        }


        Request original = chain.request();

        Request.Builder requestBuilder = original.newBuilder()
                .addHeader("User-Agent", "Talvira-Android-Health")
                .addHeader("Accept", "application/json")
                .addHeader("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6");
        if(!TextUtils.isEmpty(authorization)) {

            requestBuilder.addHeader("Authorization", authorization);
        }

        // post 的 sign 签名
        HttpEncryptor.encrypt(original, requestBuilder);

        Request newRequest = requestBuilder.build();

        Response response = chain.proceed(newRequest);

        return response;
    }


}
