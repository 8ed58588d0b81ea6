/*
 * Static entry point for the React Native runtime. It holds the debug flag read by the host, the
 * user-info callback and the bundle upgrade check. checkUpdate posts the current package code to
 * the given URL. When the server reports a newer package with a download URL, it hands that
 * package to the shared Upgrade to download and unpack.
 */
package com.garmetor.reactnative.runtime;

import android.text.TextUtils;

import com.garmetor.reactnative.runtime.model.ReactPkgInfo;
import com.garmetor.reactnative.runtime.model.VersionInfo;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.CallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghttp.request.PostRequest;

public class MGReactNative {
    /**
     * Package-private; read by MGReactApplication's host to decide developer support.
     */
    static boolean isDebug = false;
    private static Upgrade upgrade = new Upgrade();

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static String getUserInfo(){
        // Without a registered callback an empty string is returned.
        return callBack!=null?callBack.getUserInfo():"";
    }

    private static MGCallback callBack;

    public static void setCallBack(MGCallback callBack) {
        MGReactNative.callBack = callBack;
    }

    public static VersionInfo getVersionInfo() {
        return RNConfig.getInstance().getVersionInfo();
    }

    /**
     * 检查基础版本升级
     *
     * @param timeOutMills    超时时间
     * @param upgradeCallback 回调
     */
    public static void checkUpdate(String domain, int timeOutMills, final OnReactNativeUpgradeCallback upgradeCallback) {
        // Sends the local version code, or 0 when no version info is loaded, so the server knows
        // what is installed.
        String pkgCode = String.valueOf(RNConfig.getInstance().getRNPkgCode());
        PostRequest postRequest = MGSimpleHttp.post(domain)
                .params("pkgCode", pkgCode);
        // A zero or negative value keeps the HTTP client's default read timeout.
        if (timeOutMills > 0) {
            postRequest.readTimeOut(timeOutMills);
        }
        postRequest.execute(new CallBack<ReactPkgInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCompleted() {
            }

            // On request failure, onError is followed by onComplete, so onComplete ends this
            // outcome too.
            @Override
            public void onError(ApiException e) {
                if(upgradeCallback!=null){
                    upgradeCallback.onError(e);
                }
                if (upgradeCallback != null) {
                    upgradeCallback.onComplete();
                }
            }

            @Override
            public void onSuccess(ReactPkgInfo reactPkgInfo) {
                // Upgrades only if the server code is positive, higher than the local one and has
                // a URL. With local 12, server 13 downloads, while server 12 just completes. On
                // the download path, Upgrade reports onComplete itself later.
                if (reactPkgInfo.pkgCode > 0 && reactPkgInfo.pkgCode > RNConfig.getInstance().getRNPkgCode()&&!TextUtils.isEmpty(reactPkgInfo.pkgUrl)) {
                    upgrade.download(reactPkgInfo, upgradeCallback);
                } else {
                    if (upgradeCallback != null) {
                        upgradeCallback.onComplete();
                    }
                }
            }
        });
    }
}
