/*
 * Dispatches named calls from the web page to methods on this class or a subclass and reports
 * results through a JSCallback. onMessage looks up the method by handler name and, if it carries
 * JsPermission, first requests the listed permissions. invokeBridge then builds the arguments from
 * the parameter types and invokes the method, either immediately or posted to the handler,
 * depending on JsMethod.sync. init must run before any message, because the built-in handlers and
 * getContext use the bound MGWebView. The lifecycle hooks only log, and subclasses can override
 * them.
 */
package com.garmetor.hybrid.mgwebkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.hybrid.mgwebkit.annotation.JsMethod;
import com.garmetor.hybrid.mgwebkit.annotation.JsPermission;
import com.garmetor.hybrid.mgwebkit.model.NavBack;
import com.garmetor.hybrid.mgwebkit.model.NavMenu;
import com.garmetor.hybrid.mgwebkit.model.NavStyle;
import com.garmetor.hybrid.mgwebkit.model.StatusStyle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JSService {

    /**
     * TAG is static but assigned in the constructor, so it stays null until the first instance is
     * built.
     */
    private static String TAG;

    private MGWebView webView;

    public JSService() {
        TAG = JSService.class.getSimpleName();
    }

    public void init(MGWebView webView) {
        this.webView = webView;
    }

    public Context getContext() {
        return webView.getContext();
    }

    public boolean onRoute(String pageName){
        Log.d(TAG, "onRoute");
        return false;
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    /**
     * The handler binds to the Looper of the thread that constructs this service, so that thread
     * needs a Looper, and all posted work runs there.
     */
    private Handler handler = new Handler();

    /**
     * Returns false only when no method matches handlerName. Otherwise it returns true right away,
     * even though the call may still fail or be rejected later and report through the callback.
     */
    public boolean onMessage(final String handlerName, final String data, final JSCallback callback) {
        final Method method = Utils.getMethod(this.getClass(), handlerName);
        if (method == null) {
            //拿不到方法返回false;
            return false;
        }
        final JsPermission jsPermission = method.getAnnotation(JsPermission.class);
        if (jsPermission != null) {
            // The permission request is posted to the handler's thread, and the cast below
            // requires the view's Context to be an Activity.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MGWebkit.Helper.requestPermissions((Activity) webView.getContext(), new JSPermissionRequester.Callback() {
                        @Override
                        public void accept() {
                            invokeBridge(method, data, callback);
                        }

                        @Override
                        public void reject() {
                            if (callback != null) {
                                // The callback gets code 1004 with the annotation's errorMessage.
                                // When that message is empty, it gets a default that names the
                                // handler, e.g. handler "wkToast" no permission!.
                                String message = jsPermission.errorMessage();
                                if (TextUtils.isEmpty(message)) {
                                    message = "handler \"" + handlerName + "\" no permission!";
                                }
                                callback.onError(1004, message);
                            }
                        }
                    }, jsPermission.value());
                }
            });
        } else {
            invokeBridge(method, data, callback);
        }
        return true;
    }

    /**
     * Fills one argument per parameter, based on its declared type. MGWebView and Context come
     * from the bound view, and JSCallback is the caller's callback. Boolean, String, Integer and
     * Long are parsed from the raw value, and any other type is parsed from value as JSON with
     * Gson. Every data parameter receives the same value string.
     */
    private void invokeBridge(final Method method, final String value, final JSCallback callback) {
        final JsMethod annotation = method.getAnnotation(JsMethod.class);
        Class<?>[] types = method.getParameterTypes();
        final Object[] values = new Object[types.length];
        for (int i = 0, len = types.length; i < len; i++) {
            Class<?> type = types[i];
            if (type == MGWebView.class) {
                values[i] = webView;
            } else if (type == Context.class) {
                // Left null when no view is bound.
                if (webView != null) {
                    values[i] = webView.getContext();
                }
            } else if (type == Boolean.class || type == boolean.class) {
                // Boolean.valueOf gives true only for "true" in any letter case, so "1", "" or
                // null all give false.
                values[i] = Boolean.valueOf(value);
            } else if (type == String.class) {
                values[i] = value;
            } else if (type == Integer.class) {
                // Non-numeric text throws NumberFormatException, which this method does not catch;
                // for example "1" gives 1 but "1.0" throws.
                values[i] = Integer.valueOf(value);
            } else if (type == Long.class) {
                values[i] = Long.valueOf(value);
            } else if (type == JSCallback.class) {
                values[i] = callback;
            } else {
                try {
                    // On a JSON parse failure the callback gets 1003 and this argument stays null;
                    // the loop and the invocation still go on.
                    values[i] = new Gson().fromJson(value, type);
                } catch (Exception e) {
                    callback.onError(1003, "参数错误：" + e.getMessage());
                }
            }
        }

        // Needed because the handler methods are private.
        method.setAccessible(true);

        // When sync is false, the call is posted to the handler's thread and any exception reaches
        // the callback as 1000. When sync is true, the method runs on the calling thread and
        // exceptions are only printed, so the callback hears nothing.
        if (!annotation.sync()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        method.invoke(JSService.this, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError(1000, e.getMessage());
                    }
                }
            });
        } else {
            try {
                method.invoke(this, values);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    //是否显示原生标题栏
    @JsMethod("wkNavVisible")
    private void setNavVisible(@NonNull MGWebView mgWebView, Boolean visible, @NonNull JSCallback callback) {
        // visible comes from Boolean.valueOf, so any text other than "true" in some letter case
        // gives false.
        mgWebView.setNavVisibility(visible);
        callback.onSucceed();
    }

    //设置状态栏样式
    @JsMethod("wkStatusBarStyle")
    private void setStatusBarStyle(@NonNull MGWebView mgWebView, @NonNull StatusStyle statuStyle, @NonNull JSCallback callback) {
        mgWebView.setStatusStyle(statuStyle);
        callback.onSucceed();
    }

    //设置标题栏样式
    @JsMethod("wkNavStyle")
    private void setNavStyle(@NonNull MGWebView mgWebView, @NonNull NavStyle navStyle, @NonNull JSCallback callback) {
        // Each color is applied only when it is non-empty. Color.parseColor accepts forms such as
        // "#RRGGBB" and throws IllegalArgumentException on unknown text.
        if (!TextUtils.isEmpty(navStyle.backgroundColor)) {
            mgWebView.setNavBackGroundColor(Color.parseColor(navStyle.backgroundColor));
        }
        if (!TextUtils.isEmpty(navStyle.textColor)) {
            mgWebView.setNavTextColor(Color.parseColor(navStyle.textColor));
        }
        callback.onSucceed();
    }
    //设置标题栏文字

    @JsMethod("wkTitle")
    private void setTitle(@NonNull MGWebView mgWebView, @NonNull String title, @NonNull JSCallback callback) {
        mgWebView.setTitle(title);
        callback.onSucceed();
    }

    @JsMethod("wkLandscape")
    private void setLandscape(@NonNull MGWebView mgWebView, Integer orientation, @NonNull JSCallback callback) {
        // Only 0 and 1 are accepted, so for example "2" reports 1003; a missing value leaves
        // orientation null and unboxing it throws.
        if (0 <= orientation && orientation <= 1) {
            mgWebView.setOrientation(orientation);
            callback.onSucceed();
        } else {
            callback.onError(1003, "参数错误！");
        }
    }

    //设置标题栏右侧按钮
    @JsMethod("wkNavRightButton")
    private void setNavRightButton(@NonNull MGWebView mgWebView, @NonNull NavMenu navMenu, @NonNull JSCallback callback) {
        mgWebView.setNavRightButton(navMenu);
        callback.onSucceed();
    }

    //设置标题栏菜单
    @JsMethod("wkNavMenu")
    private void setNavMenu(@NonNull MGWebView mgWebView, @NonNull NavMenu navMenu, @NonNull JSCallback callback) {
        mgWebView.setNavMenu(navMenu);
        callback.onSucceed();
    }

    //设置后退按钮
    @JsMethod("wkNavBack")
    private void setNavMenu(@NonNull MGWebView mgWebView, @NonNull NavBack navBack, @NonNull JSCallback callback) {
        // Shares the name setNavMenu with the method above but takes a NavBack, so the two are
        // separate Java overloads.
        mgWebView.setNavBack(navBack);
        callback.onSucceed();
    }

    //关闭当前Webview页面，
    @JsMethod("wkClose")
    private void close(MGWebView mgWebView, @NonNull JSCallback callback) {
        mgWebView.onClose();
        callback.onSucceed();
    }

    //刷新页面
    @JsMethod("wkRefresh")
    private void refresh(MGWebView mgWebView, @NonNull JSCallback callback) {
        mgWebView.refresh();
        callback.onSucceed();
    }

    //toast提示
    @JsMethod("wkToast")
    private void toast(MGWebView mgWebView, @NonNull String text, @NonNull JSCallback callback) {
        Toast toast = Toast.makeText(mgWebView.getContext(), text, Toast.LENGTH_SHORT);
        // A Toast is always a Toast, so display always goes through VdsAgent.showToast.
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast((Toast) toast);
        }
        callback.onSucceed();
    }

    @JsMethod("wkGoBack")
    private void goBack(MGWebView mgWebView, @NonNull JSCallback callback) {
        mgWebView.onBack();
        callback.onSucceed();
    }
}
