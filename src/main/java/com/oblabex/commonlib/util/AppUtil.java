package com.oblabex.commonlib.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.oblabex.commonlib.AppConfig;

public class AppUtil {

    /**
     * The device's ANDROID_ID, or the install id where the device gives none.
     */
    public static String getDeviceUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(androidId) ? AppConfig.appUUID : androidId;
    }
}
