/*
 * Process-wide static settings shared by every MGWebView: the JSService class, the user-agent
 * suffix, the image loader, the file chooser factory and the permission requester. Set them before
 * creating views, because MGWebView.init reads jsServices and the user agent only once. Helper
 * calls do nothing, or return null, when their hook is unset.
 */
package com.garmetor.hybrid.mgwebkit;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.widget.ImageView;

public class MGWebkit {

    /**
     * MGWebView.init appends this text to the WebView user agent when it is non-empty.
     */
    static String WebViewUserAgent;

    /**
     * A class rather than an instance, because each MGWebView creates its own service from it.
     */
    static Class<? extends JSService> jsServices;
    private static ImageLoader imageLoader;
    private static FileChooser.Factory fileChooserFactory;

    static JSPermissionRequester requestPermission;

    /**
     * 设置h5服务列表
     *
     * @param services
     */
    public static void setService(Class<? extends JSService> services) {
        MGWebkit.jsServices = services;
    }

    /**
     * 设置图片加载资源
     *
     * @param imgLoader
     */
    public static void setImageLoader(ImageLoader imgLoader) {
        imageLoader = imgLoader;
    }

    /**
     * 设置文件选择器
     *
     * @param fileChooser
     */
    public static void setFileChooser(FileChooser.Factory fileChooser) {
        fileChooserFactory = fileChooser;
    }

    /**
     * 设置js权限请求
     *
     * @param requester
     */
    public static void setRequestPermission(JSPermissionRequester requester) {
        requestPermission = requester;
    }

    /**
     * 是否开启webview 调试模式
     *
     * @param enabled
     */
    public static void setDebugging(boolean enabled) {
        // Applies from KITKAT onward; on older releases the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    /**
     * 助手类
     */
    static class Helper {

        static void imageLoad(Context context, ImageView imageView, String url) {
            if (imageLoader != null) {
                imageLoader.onImageLoad(context, imageView, url);
            }
        }

        static void requestPermissions(Activity context, JSPermissionRequester.Callback callback, String... permissions) {
            if (requestPermission != null) {
                requestPermission.request(context, callback, permissions);
            }
        }

        /**
         * Returns null without a factory; otherwise a new chooser is made for each fragment.
         */
        static FileChooser getFileChooser(MGWebFragment webFragment) {
            if (fileChooserFactory != null) {
                return fileChooserFactory.create(webFragment);
            }
            return null;
        }


    }


}
