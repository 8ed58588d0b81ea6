/*
 * Passes error messages straight to Log.e with the caller's tag.
 */
package com.garmetor.lib.mgutils;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
