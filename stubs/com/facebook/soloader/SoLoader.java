// Stand-in for Facebook's com.facebook.soloader.SoLoader, which loads React Native's native
// libraries: the React Native stand-in has none to load.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
