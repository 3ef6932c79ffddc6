/*
 * Lazily creates the Retrofit ApiService on the first call and caches it in a static field, so
 * later calls reuse that instance.
 */
package com.talvira.health.patient.network;

import com.talvira.framework.network.Network;

public class Request {

    private static ApiService mApiService;

    /**
     * 动态创建Retrofit网络请求接口，并管理单例
     */
    public static ApiService getApiService() {
        if (mApiService == null) {
            mApiService = Network.defaultRetrofit().create(ApiService.class);
        }
        return mApiService;
    }
}
