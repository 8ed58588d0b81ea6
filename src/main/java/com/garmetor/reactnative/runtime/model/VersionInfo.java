/*
 * Holds version metadata parsed with Gson, either from a file on disk or from a file in the app's
 * assets. Both loaders follow one pattern: open a stream, deserialize into this class, print and
 * swallow any exception, and close the stream in finally. Callers therefore get null instead of an
 * exception when reading or parsing fails.
 */
package com.garmetor.reactnative.runtime.model;

import com.google.gson.Gson;
import com.garmetor.reactnative.runtime.MGReactApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

public class VersionInfo implements Serializable {

    public String moduleName;
    public String platform;
    public String versionName;
    public String frameworkVersion;
    public int versionCode;

    /**
     * Returns null when the file does not exist or when opening or parsing throws; JSON keys map
     * to the public fields by name.
     */
    public static VersionInfo fromJson(String filePath) {
        VersionInfo versionInfo = null;
        InputStream inputStream = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return null;
            }
            inputStream = new FileInputStream(file);
            InputStreamReader reader = new InputStreamReader(inputStream);
            versionInfo = new Gson().fromJson(reader, VersionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return versionInfo;
    }

    /**
     * filePath is relative to the assets root; a missing asset makes open throw, which ends in a
     * null result.
     */
    public static VersionInfo fromAsset(String filePath) {
        VersionInfo versionInfo = null;
        InputStream inputStream = null;
        try {
            inputStream = MGReactApplication.getInstance().getAssets().open(filePath);
            InputStreamReader reader = new InputStreamReader(inputStream);
            versionInfo = new Gson().fromJson(reader, VersionInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return versionInfo;
    }
}
