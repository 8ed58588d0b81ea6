/*
 * Debug-gated logging. isDebug starts false, so every call is dropped until init(true) is called;
 * all three methods write at info level.
 */
package com.oblabex.commonlib.util;

import android.util.Log;

public class L {

    public static boolean isDebug = false;

    public static void init(boolean debug){
        isDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

}
