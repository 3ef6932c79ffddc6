/*
 * Lazily creates and caches one ApiService from the shared default Retrofit instance.
 */
package com.talvira.health.circle.network;

import com.talvira.framework.network.Network;

public class Request {

    private static ApiService mApiService;

    public static ApiService getApiService() {
        // Built on the first call only; later calls reuse this proxy.
        if (mApiService == null) {
            mApiService = Network.defaultRetrofit().create(ApiService.class);
        }
        return mApiService;
    }

}
