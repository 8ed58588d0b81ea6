/*
 * Finds the distribution channel of the running app by reading its installed APK. getChannelInfo
 * takes the APK path from the context's ApplicationInfo.sourceDir and passes the file to
 * ChannelReader.get, and getChannel returns that info's channel or a caller-supplied default.
 */
package com.oblabex.commonlib.util.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;

/**
 * @see ChannelReader
 */
public final class WalleChannelReader {

    /**
     * 获取apk文件对应的渠道号
     */
    public static String getChannel(Context context) {
        // With no default, the result is null when no channel info is found.
        return getChannel(context, null);
    }

    /**
     * 获取apk文件对应的渠道号
     *
     * @param channelDefault 默认渠道号，未读取到时生效
     */
    public static String getChannel(Context context, String channelDefault) {
        ChannelInfo channelInfo = getChannelInfo(context);
        // The default applies only when the info object is null; info that holds a null channel
        // still returns null.
        return channelInfo == null ? channelDefault : channelInfo.getChannel();
    }

    /**
     * 获取apk文件对应的渠道信息
     *
     * @param context application或activity
     * @return 返回apk文件对应的渠道信息
     */
    public static ChannelInfo getChannelInfo(Context context) {
        String apkPath = getApkPath(context);
        // isEmpty covers both null and an empty path.
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return ChannelReader.get(new File(apkPath));
    }
    
    /**
     * 获取已安装apk文件的源码路径。
     *
     * @param context 上下文
     * @return apk路径
     */
    private static String getApkPath(Context context) {
        String apkPath = null;
        // Any Throwable, including the NullPointerException from a null context, is swallowed and
        // gives a null path.
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            apkPath = applicationInfo.sourceDir;
        } catch (Throwable ignored) {
        }
        return apkPath;
    }
}
