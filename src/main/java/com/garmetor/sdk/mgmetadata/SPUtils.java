/*
 * Thin SharedPreferences wrapper that keeps strings in one private preferences file named by
 * PREFERENCE_NAME. Writes use commit, so they finish before returning and report success.
 */
package com.garmetor.sdk.mgmetadata;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    public static String PREFERENCE_NAME = "ANDROID_UTIL_CODE";

    public static boolean putString(Context context, String name, String value) {
        return getSP(context).edit().putString(name, value).commit();
    }

    /**
     * Missing keys read as null, which MetaDataManager treats as a file not yet fetched.
     */
    public static String getString(Context context, String name) {
        return getString(context, name, null);
    }

    public static String getString(Context context, String name, String defaultValue) {
        return getSP(context).getString(name, defaultValue);
    }

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, 0);
    }
}
