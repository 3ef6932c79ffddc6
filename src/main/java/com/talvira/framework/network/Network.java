/*
 * Builds and caches one Retrofit instance, configured from Configuration's NetworkConfig with
 * timeouts in seconds, Gson conversion and RxJava call adapters. defaultRetrofit creates it on the
 * first call and returns the cached copy afterwards. clean drops it, so the next call rebuilds it
 * from the config as it is then. Logging is checked per message, so setLogger takes effect without
 * a rebuild.
 */
package com.talvira.framework.network;

import android.support.annotation.Nullable;

import com.talvira.framework.config.Configuration;
import com.talvira.framework.config.NetworkConfig;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Network {

    private static Retrofit retrofit;

    @Nullable
    public static Retrofit defaultRetrofit() {

        if (retrofit == null) {
            final NetworkConfig appConfig = Configuration.INSTANCE.getNetworkConfig();

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(
                    new HttpLoggingInterceptor.Logger() {

                        @Override
                        public void log(String message) {
                            // Reads the flag for every line, so toggling logging also applies to
                            // an already built client.
                            if (Network.isLogger())
                                Logger.d(message);
                        }
                    });

            // BASIC logs only the request and response lines with timing and size, not headers or
            // bodies.
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // Application interceptors run in the order added, so HttpHeaderInterceptor sees the
            // request after NetworkConnectedInterceptor and before TokenExpiredInterceptor and
            // EHLoggerInterceptor.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(appConfig.httpConnectTimeOut(), TimeUnit.SECONDS)
                    .writeTimeout(appConfig.httpWriteTimeOut(), TimeUnit.SECONDS)
                    .readTimeout(appConfig.httpReadTimeOut(), TimeUnit.SECONDS)
                    .addInterceptor(new NetworkConnectedInterceptor())
                    .addInterceptor(new HttpHeaderInterceptor())
                    .addInterceptor(new TokenExpiredInterceptor())
                    .addInterceptor(new EHLoggerInterceptor())
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(appConfig.httpBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }

        return retrofit;
    }

    public static void clean() {
        retrofit = null;
    }

    public static boolean isLogger() {
        return Configuration.INSTANCE.getNetworkConfig().isLogger();
    }
}
