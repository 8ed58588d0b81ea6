/*
 * Starts the activity class that VersionParams names, passing the update message, download URL and
 * title as extras only when each is non-null. The whole params object travels as well.
 * cancelMission cancels the download and closes the dialog, but only while
 * VersionDialogActivity.instance is set.
 */
package com.garmetor.sdk.mgupgrade;

import android.content.Context;
import android.content.Intent;

public class AppUpdateChecker {
    /**
     * 触发版本更新请求
     * 1. 新版本下载功能的入口
     */
    public static void goToVersionDialog(Context context, VersionParams params){
        Intent intent = new Intent(context, params.getCustomDownloadActivityClass());
        if (params.getUpdateMsg() != null)
            intent.putExtra("text", params.getUpdateMsg());
        if (params.getDownloadUrl() != null)
            intent.putExtra("downloadUrl", params.getDownloadUrl());
        if (params.getTitle() != null)
            intent.putExtra("title", params.getTitle());
        intent.putExtra("VERSION_PARAMS_KEY", params);
        // Needed because the context may be a non-activity context, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void cancelMission() {
        if (VersionDialogActivity.instance != null) {
            DownloadManager.cancel();
            VersionDialogActivity.instance.finish();
        }
    }
}
