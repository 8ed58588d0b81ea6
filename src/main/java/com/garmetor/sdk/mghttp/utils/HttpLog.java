/*
 * Writes info-level log lines under one tag; a null message is printed as the text null.
 */
package com.garmetor.sdk.mghttp.utils;

import android.util.Log;

/**
 * 网络库日志
 */
public class HttpLog {
    private static final String TAG = "MGSimpleHttp";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
