/*
 * Lazily builds one MessageApi from Network.defaultRetrofit() and caches it statically; clear()
 * drops it so the next call rebuilds it.
 */
package com.talvira.health.message.api;

import com.talvira.framework.network.Network;

public class MessageRequest {

    private static MessageApi sMessageApi;

    public MessageRequest() {
    }

    public static MessageApi messageApi() {
        if (sMessageApi == null) {
            sMessageApi = Network.defaultRetrofit().create(MessageApi.class);
        }
        return sMessageApi;
    }

    public static void clear() {
        sMessageApi = null;
    }
}
