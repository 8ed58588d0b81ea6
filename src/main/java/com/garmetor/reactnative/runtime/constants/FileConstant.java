/*
 * Builds absolute paths for the locally stored JavaScript bundle, all under an rct folder inside
 * the app's internal files directory, which each call reads afresh from
 * MGReactApplication.getInstance().
 */
package com.garmetor.reactnative.runtime.constants;

import com.garmetor.reactnative.runtime.MGReactApplication;

import java.io.File;

public class FileConstant {


    /**
     * 获取JS文件夹地址
     */
    public static String getJSPathLocalFolder(){
        return MGReactApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + "rct";
    }


    /**
     * 获取JS压缩文件地址
     */
    public static String getJSPathLocalPath() {
        return getJSPathLocalFolder() + File.separator + "bundle.zip";
    }


    /**
     * 获取版本信息文件地址
     */
    public static String getVersionPath(){
        return getJSPathLocalFolder() + File.separator + "bundle" + File.separator + "version.json";
    }

    /**
     * 获取JSBundle地址
     */
    public static String getJSBundleLocalPath() {
        // Example: with a files directory of /data/files this returns
        // /data/files/rct/bundle/index.android.bundle.
        return getJSPathLocalFolder() + File.separator + "bundle" + File.separator + "index.android.bundle";
    }
}
