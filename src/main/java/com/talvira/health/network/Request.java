/*
 * Lazily builds one Api from Network.defaultRetrofit() and caches it in a static field; clear()
 * drops it so the next getApi() creates a fresh one.
 */
package com.talvira.health.network;

import com.talvira.framework.network.Network;

public class Request {
    private static Api sApi = null;

    public static Api getApi() {
        if (null == sApi) {
            sApi = Network.defaultRetrofit().create(Api.class);
        }
        return sApi;
    }

    public static void clear() {
        sApi = null;
    }
}
