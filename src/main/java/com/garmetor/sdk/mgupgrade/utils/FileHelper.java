/*
 * Picks the folder where downloaded APKs are cached and creates it if it is missing, preferring
 * mounted external storage over the data directory.
 */
package com.garmetor.sdk.mgupgrade.utils;

import android.os.Environment;

import java.io.File;

public class FileHelper {

    /** 检查SD */
    public static boolean checkSDCard() { // 如果外部存储可用
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getDownloadApkCachePath() {

        String pathFolder;
        // Any external storage state other than mounted, such as read-only, falls back to the data
        // directory.
        if (checkSDCard()) {
            pathFolder = Environment.getExternalStorageDirectory() + "/AllenVersionPath/";
        } else {
            pathFolder = Environment.getDataDirectory().getPath() + "/AllenVersionPath/";
        }
        File file = new File(pathFolder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return pathFolder;
    }



}
