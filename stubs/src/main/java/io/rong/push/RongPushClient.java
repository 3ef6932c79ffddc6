package io.rong.push;

import android.content.Context;

/**
 * Stand-in for the io.rong push client. Pushes go to other devices; in this process every message
 * is delivered in memory, so registering only records the vendor ids it was given.
 */
public class RongPushClient {
    private static String sMiAppId;
    private static String sMiAppKey;

    public static void registerMiPush(Context context, String appId, String appKey) {
        sMiAppId = appId;
        sMiAppKey = appKey;
    }
}
