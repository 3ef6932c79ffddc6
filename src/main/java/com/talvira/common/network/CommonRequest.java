/*
 * Lazily builds and caches one UserApi and one CommonApi from Network.defaultRetrofit(). clear()
 * drops both, so the next accessor call builds fresh proxies from whatever Retrofit is returned at
 * that point.
 */
package com.talvira.common.network;

import com.talvira.framework.network.Network;

public class CommonRequest {

    private static UserApi mUserApi;
    private static CommonApi sCommonApi;

    public static UserApi userApi() {
        if (mUserApi == null) {
            mUserApi = Network.defaultRetrofit().create(UserApi.class);
        }
        return mUserApi;
    }

    public static CommonApi commonApi() {
        if (sCommonApi == null) {
            sCommonApi = Network.defaultRetrofit().create(CommonApi.class);
        }

        return sCommonApi;
    }

    public static void clear() {
        mUserApi = null;
        sCommonApi = null;
    }
}
