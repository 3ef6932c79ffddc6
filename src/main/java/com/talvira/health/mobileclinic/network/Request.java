/*
 * Lazily builds one cached ApiService from the framework's default Retrofit; clear() drops it so
 * the next call rebuilds it.
 */
package com.talvira.health.mobileclinic.network;

import com.talvira.framework.network.Network;

public class Request {

    private static ApiService mApiService;

    public static ApiService getApiService() {
        if (mApiService == null) {
            mApiService = Network.defaultRetrofit().create(ApiService.class);
        }
        return mApiService;
    }

    public static void clear() {
        mApiService = null;
    }
}
