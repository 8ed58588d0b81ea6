/*
 * Singleton that picks which JS bundle to run by comparing the version file of a local download
 * against the one shipped in assets. It exposes the chosen version info and, when the local copy
 * wins, its bundle path. reload repeats the choice after an upgrade.
 */
package com.garmetor.reactnative.runtime;

import com.garmetor.reactnative.runtime.constants.FileConstant;
import com.garmetor.reactnative.runtime.model.VersionInfo;

class RNConfig {
    private volatile static RNConfig instance;
    private VersionInfo versionInfo = null;

    /**
     * get bundle path for init ReactNativeHost at
     * {@see MGReactApplication}
     */
    private String mBundlePath = "";

    /**
     * Double-checked locking on a volatile field creates the instance only once across threads.
     */
    public static RNConfig getInstance() {
        if (instance == null) {
            synchronized (RNConfig.class) {
                if (instance == null) {
                    instance = new RNConfig();
                }
            }
        }
        return instance;
    }

    private RNConfig() {
        init();
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public String getBundlePath() {
        return mBundlePath;
    }

    /**
     * 初始化。取最高版本的bundle
     */
    public void init() {
        VersionInfo localVersionInfo = VersionInfo.fromJson(FileConstant.getVersionPath());
        VersionInfo assetVersionInfo = VersionInfo.fromAsset("version.json");
        // Local wins if assets have no version and a local one exists, or if both exist and the
        // local code is higher. Asset 5 with local 7 picks local; equal codes pick assets.
        boolean choiceLocal = assetVersionInfo != null ? (localVersionInfo != null && localVersionInfo.versionCode > assetVersionInfo.versionCode) : localVersionInfo != null;
        if (choiceLocal) {
            mBundlePath = FileConstant.getJSBundleLocalPath();
            versionInfo = localVersionInfo;
        } else {
            // This branch does not touch mBundlePath, so it keeps whatever value it held before.
            versionInfo = assetVersionInfo;
        }
    }

    // 当rn更新后，需要reload rn资源
    public void reload() {
        init();
    }


    public int getRNPkgCode() {
        // Returns 0 when no version is known, so any positive server code counts as newer.
        return versionInfo != null ? versionInfo.versionCode : 0;
    }
}
