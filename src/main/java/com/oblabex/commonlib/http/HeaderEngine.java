/*
 * Builds a new map of request headers on every call, from device information, app configuration
 * and the app's MARKET manifest metadata. CustomSignInterceptor uses one map both to compute the
 * signature and to set the headers it sends. So Timestamp and every other value is read once per
 * request and matches in both places.
 */
package com.oblabex.commonlib.http;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseApplication;
import com.oblabex.commonlib.util.AppUtil;
import com.oblabex.commonlib.util.DateUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 供签名和请求使用包头内容
 */
public class HeaderEngine {
    public static Map<String, String> getHeader() {
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is needed here, because without that flag the returned ApplicationInfo
            // has no metaData bundle to read MARKET from.
            appInfo = BaseApplication.getAppContext().getPackageManager().getApplicationInfo(BaseApplication.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String market = appInfo.metaData.getString("MARKET");
        Map<String, String> headParam = new HashMap<>();
        // This value becomes the request's only User-Agent, because the signer removes the
        // original before adding these headers.
        headParam.put("User-Agent", "Mogo");
        headParam.put("AppVersion", AppConfig.appVersion); //版本号
        headParam.put("Model", Build.MODEL); //机型
        headParam.put("OS", "Android");
        headParam.put("OSVersion", Build.VERSION.RELEASE); //系统版本
        headParam.put("UUID", AppConfig.appUUID); //uuid 唯一码
        headParam.put("RegId", AppConfig.jRegId);//极光id
        headParam.put("Token", AppConfig.getInstance().TOKEN);//token
        headParam.put("Channel", "66");//固定 值
        headParam.put("DeviceId", AppUtil.getDeviceUniqueId(BaseApplication.getAppContext())); //手机唯一码
        headParam.put("Market", market);
        // Server is always empty, so the signed text carries it as "Server:" with nothing after
        // the colon.
        headParam.put("Server", "");
        // Taken fresh on each call, so every request gets its own timestamp in both the header and
        // the signature.
        headParam.put("Timestamp", String.valueOf(DateUtil.getGMTime2()));
        return headParam;
    }
}
