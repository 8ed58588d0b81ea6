// Stand-in for the Baidu map SDK (com.baidu.mapapi), which Maven Central doesn't serve: the SDK's
// set-up call; the stand-in needs no key or native library, so it only keeps the context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
