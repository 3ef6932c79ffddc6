/*
 * Sends debug messages to the Android log under the tag "Pull".
 */
package com.renrevo.widget.pulllayout;

import android.util.Log;

/**
 * 默认的打印输出
 */
public class PullLog {

    public static void log(String msg) {
        Log.d("Pull", msg);
    }
}
