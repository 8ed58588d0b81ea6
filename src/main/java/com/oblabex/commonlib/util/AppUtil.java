/*
 * Small device and app-state helpers. They read the device id (falling back to the app's own id),
 * check whether the app's main process is in the foreground, and check whether notifications are
 * allowed.
 */
package com.oblabex.commonlib.util;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseApplication;

import java.util.List;

public class AppUtil {

    /**
     * The device's ANDROID_ID, or the install id where the device gives none.
     */
    public static String getDeviceUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null or empty ANDROID_ID falls back to AppConfig.appUUID.
        return TextUtils.isEmpty(androidId) ? AppConfig.appUUID : androidId;
    }

    /**
     * Whether the app's process is in the foreground (one of its screens is shown).
     */
    public static boolean isApplicationShowing() {
        Context context = BaseApplication.getAppContext();
        // Always uses the application context, so no caller has to pass one in.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // The system may return null here. That is treated as not showing.
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly after the package matches, so processes running under
            // other names are never counted.
            if (process.processName.equals(context.getPackageName())) {
                // Only FOREGROUND importance counts. A visible but not foreground process returns
                // false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Whether the user lets the app post notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reflects the user's app-wide switch as read through NotificationManagerCompat.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
