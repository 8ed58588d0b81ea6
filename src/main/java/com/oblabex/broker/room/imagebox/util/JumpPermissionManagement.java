/*
 * Opens the system application-details settings screen for the calling app, where the user can
 * grant permissions.
 */
package com.oblabex.broker.room.imagebox.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class JumpPermissionManagement {

    /**
     * 跳转到GoToSetting
     */
    public static void GoToSetting(Activity activity){
        // The "package:" scheme tells the settings screen which app's details to show.
        Uri packageUri = Uri.parse("package:"+activity.getPackageName());

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,packageUri);  //跳转到应用详情
        activity.startActivity(intent);
    }
}
