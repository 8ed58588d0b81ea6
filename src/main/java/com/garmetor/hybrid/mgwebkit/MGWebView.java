/*
 * A RelativeLayout that inflates a toolbar, progress bar, fake status bar and WebView, configures
 * the WebView, and bridges page JavaScript to a pluggable JSService. Page messages enter through
 * JSMessageDispatcher.onMessage, are parsed and handed to the service with a JSCallback. The
 * callback's results return through sendSucceed or sendFailed and send, which evaluates
 * window.MGWebkit._responseBackFromNative in the page. Toolbar buttons and menus are built from
 * NavBack and NavMenu models, and their clicks go through route. The host must set a Callback for
 * orientation and closing to work, and must forward onResume, onPause, onActivityResult and
 * destroy.
 */
package com.garmetor.hybrid.mgwebkit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.hybrid.mgwebkit.model.NavBack;
import com.garmetor.hybrid.mgwebkit.model.NavMenu;
import com.garmetor.hybrid.mgwebkit.model.StatusStyle;

import org.json.JSONException;
import org.json.JSONObject;

public class MGWebView extends RelativeLayout {

    /**
     * Created on the thread that builds the view. loadJavaScript posts through it, so script loads
     * run on that thread even when a reply starts on the JavaScript bridge thread.
     */
    private Handler handler = new Handler();
    private WebView webView;
    private ImageView ivRightButton, ivMenu;
    private TextView tvRightButton, tvMenu, tvClose;
    private BadgeView tvMenuBadge, tvRightButtonBadge;
    private View rightMenuLayout, rightButtonLayout, toolbar;
    ProgressBar progressBar;
    View fakeStatusBar;

    ImageView ivBack;
    TextView tvTitle;

    /**
     * Last orientation code: 0 portrait, 1 landscape, 2 sensor. It stays null until set and is
     * kept so onResume can apply it again.
     */
    Integer mOrientation;

    String mUrl, mTitle;
    /**
     * Encoded as setNavHidden reads it: 1 means the toolbar is hidden, any other value means it is
     * shown.
     */
    int mNavHidden;

    /**
     * One instance per view, made from MGWebkit.jsServices. It stays null when no class is
     * registered or instantiation fails, and every caller checks for that.
     */
    private JSService mServices;
    MGWebViewClient MGWebViewClient;
    MGWebChromeClient webChromeClient;
    private FileChooser fileChooser;
    /**
     * Supplies the host Activity. While it is null, setOrientation only stores the value and
     * onClose does nothing.
     */
    Callback callback;

    public interface Callback {
        Activity getActivity();
    }

    public MGWebView(Context context) {
        super(context);
        init(context);
    }

    public MGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MGWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Stored here as well as on the chrome client, so onActivityResult can hand results to the
     * chooser.
     */
    public void setFileChooser(FileChooser fileChooser) {
        this.fileChooser = fileChooser;
        if (webChromeClient != null) {
            webChromeClient.setFileChooser(fileChooser);
        }
    }

    /**
     * Reads the displayed text, so it returns whatever setTitle last set, or the layout's initial
     * text if setTitle was never called.
     */
    public String getTitle() {
        return tvTitle.getText().toString();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // Must run before every findViewById below, because the child views exist only after the
        // layout is inflated into this view.
        inflate(context, R.layout.mgwebkit_webview, this);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);

        rightButtonLayout = findViewById(R.id.rightButtonLayout);
        ivRightButton = findViewById(R.id.ivRightButton);
        tvRightButton = findViewById(R.id.tvRightButton);
        tvRightButtonBadge = findViewById(R.id.tvRightButtonBadge);

        ivMenu = findViewById(R.id.ivMenu);
        tvMenu = findViewById(R.id.tvMenu);
        tvMenuBadge = findViewById(R.id.tvMenuBadge);
        rightMenuLayout = findViewById(R.id.rightMenuLayout);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        fakeStatusBar = findViewById(R.id.mgwebkit_fake_status_bar);

        ivBack = findViewById(R.id.ivBack);
        // init installs a default back listener that walks history; setNavBack may replace it
        // later.
        ivBack.setImageDrawable(getArrowDrawable());
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBack();
            }
        });
        findViewById(R.id.tvClose).setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onClose();
            }
        });
        // Passing 0 leaves the initial zoom to the WebView's default.
        webView.setInitialScale(0);
        webView.setVerticalScrollBarEnabled(false);
        //下载链接交给外部应用打开
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // Every download is handed to an external activity as an ACTION_VIEW of its URL. If no
            // activity can handle it, the exception is only logged and the download is dropped.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });

        //设置 settings 的工作
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// 启用js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        settings.setAllowFileAccess(true);// 允许访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        settings.setSupportZoom(true);// 支持缩放
        settings.setUseWideViewPort(true);// 支持viewport
        settings.setSupportMultipleWindows(true);// 多窗口
        settings.setLoadWithOverviewMode(true);// 内容缩放至屏幕宽度
        settings.setSaveFormData(false);// 不保存填写
        settings.setSavePassword(false);// 不保存密码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            //媒体播放不需要用户手势
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        //开启 database storage API 功能
        String databasePath = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(databasePath);

        //开启 Application Caches 功能
        settings.setDomStorageEnabled(true);
        String appCachePath = getContext().getDir("appcache", Context.MODE_PRIVATE).getAbsolutePath();
        settings.setAppCacheEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(appCachePath);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //Geolocation
        String geolocationPath = getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(geolocationPath);

        // Keeps the WebView's default agent, appends the MGWebkit marker, then adds
        // MGWebkit.WebViewUserAgent when it is non-empty. For example, with "Shop/2" set, the
        // string ends in "(Android) Shop/2".
        String userAgent = settings.getUserAgentString() + " MGWebkit/0.1.9-SNAPSHOT (Android)";
        settings.setUserAgentString(TextUtils.isEmpty(MGWebkit.WebViewUserAgent) ? userAgent : (userAgent + " " + MGWebkit.WebViewUserAgent));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        //注意，WebChromeClient 只能用 setWebChromeClient 来设置
        webChromeClient = new MGWebChromeClient(this);
        VdsAgent.setWebChromeClient(webView, webChromeClient);

        //注意，WebViewClient 只能用 setWebViewClient 来设置
        MGWebViewClient = new com.garmetor.hybrid.mgwebkit.MGWebViewClient(this);
        webView.setWebViewClient(MGWebViewClient);

        //注册 JavaScript 调用 Java 函数的接口
        webView.addJavascriptInterface(new JSMessageDispatcher(), "JSMessageDispatcher");

        // The registered class is instantiated reflectively once per view, so it needs an
        // accessible no-arg constructor. If that fails, mServices stays null and every page
        // message is answered with error 1002.
        if (MGWebkit.jsServices != null) {
            try {
                mServices = MGWebkit.jsServices.newInstance();
                mServices.init(this);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null bundle is ignored, and missing keys leave the current state unchanged. Title,
     * orientation and navHidden are applied before the url is loaded, so the toolbar is already
     * set up when the page starts.
     */
    public void setBundle(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                setTitle(bundle.getString("title"));
            }
            if (bundle.containsKey("orientation")) {
                setOrientation(bundle.getInt("orientation"));
            }
            if (bundle.containsKey("navHidden")) {
                setNavHidden(bundle.getInt("navHidden"));
            }
            //加载地址
            if (bundle.containsKey("url")) {
                loadXXXUrl(bundle.getString("url"));
            }
            if (bundle.containsKey("pkg") && bundle.containsKey("cls")) {
                String pkg = bundle.getString("pkg");
                String cls = bundle.getString("cls");
            }
        }
    }



    /**
     * Codes 0, 1 and 2 map to portrait, landscape and sensor; any other code is stored but
     * requests nothing. A request is made only when the activity's current request differs.
     * Without a callback the value is just remembered for onResume.
     */
    public void setOrientation(Integer orientation) {
        if (orientation == null) return;
        mOrientation = orientation;
        if (callback != null) {
            Activity activity = callback.getActivity();
            switch (mOrientation) {
                case 0:
                    if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case 1:
                    if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                case 2:
                    if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    break;

            }
        }
    }

    /**
     * The URL is remembered in mUrl and the load goes through VdsAgent instead of webView.loadUrl
     * directly.
     */
    public void loadXXXUrl(String url) {
        mUrl = url;
        VdsAgent.loadUrl(webView, mUrl);
    }

    public void setTitle(String title) {
        mTitle = title;
        tvTitle.setText(mTitle);
    }


    public void setNavVisibility(boolean visible) {
        // Writes the same encoding setNavHidden uses, so either setter leaves mNavHidden
        // consistent with the toolbar.
        mNavHidden = visible ? 0 : 1;
        toolbar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setStatusStyle(StatusStyle statusStyle) {
        // When visible is null, the whole style is ignored, including its color. Color.parseColor
        // accepts forms such as "#FF0000" and throws IllegalArgumentException to the caller for
        // strings it cannot parse.
        if (statusStyle.visible != null) {
            fakeStatusBar.setVisibility(statusStyle.visible ? VISIBLE : GONE);
            if (!TextUtils.isEmpty(statusStyle.color)) {
                int color = Color.parseColor(statusStyle.color);
                fakeStatusBar.setBackgroundColor(color);
            }
        }
    }


    public void setNavHidden(Integer navHidden) {
        this.mNavHidden = navHidden;
        // Only 1 hides the toolbar; 0 or 2, for example, show it.
        toolbar.setVisibility(mNavHidden == 1 ? GONE : VISIBLE);
    }

    public void setNavBackGroundColor(int backGroundColor) {
        toolbar.setBackgroundColor(backGroundColor);
    }

    public void setNavBack(NavBack data) {

        if (data == null) {
            return;
        }
        // A null Visible leaves the back button's visibility as it was.
        if (data.Visible != null) {
            ivBack.setVisibility(data.Visible ? VISIBLE : GONE);
        }
        // Replaces the listener set in init. A non-empty url is routed, and route's result is
        // ignored, so an unhandled url does nothing. Without a url, the button falls back to
        // onBack.
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!TextUtils.isEmpty(data.url)) {
                    route(data.url);
                } else {
                    onBack();
                }
            }
        });
    }

    public void setNavTextColor(int navTextColor) {
        tvTitle.setTextColor(navTextColor);
        tvRightButton.setTextColor(navTextColor);
        tvMenu.setTextColor(navTextColor);
    }

    public void setNavMenu(NavMenu data) {
        // A null menu hides the whole right menu and clears its badge.
        if (data == null) {
            rightMenuLayout.setVisibility(View.GONE);
            tvMenuBadge.setBadge(null);
            return;
        }

        rightMenuLayout.setVisibility(View.VISIBLE);
        OnClickListener listener;

        // When there are sub-items, a click opens a drop-down anchored to ivMenu. Otherwise a
        // click acts on the menu entry itself.
        if (data.subMenu != null && data.subMenu.size() > 0) {
            listener = new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A fresh popup is built from data.subMenu on every click, so changes to the
                    // list show up the next time it opens.
                    DropDownMenu popupWindow = new DropDownMenu(webView.getContext());
                    popupWindow.bind(data.subMenu);
                    popupWindow.setOnMenuItemClickListener(new DropDownMenu.onMenuItemClickListener() {
                        @Override
                        public void onMenuItemClickListener(DropDownMenu.MenuViewItem item) {
                            // A chosen item first routes its url, then calls its own listener; one
                            // item can trigger both.
                            NavMenu bean = item.getBean();
                            if (!TextUtils.isEmpty(bean.url)) {
                                route(bean.url);
                            }
                            if (bean.onMenuItemListener != null) {
                                bean.onMenuItemListener.onMenuItem(MGWebView.this, bean);
                            }
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow.show(ivMenu);
                }
            };
        } else {
            listener = new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (!TextUtils.isEmpty(data.url)) {
                        route(data.url);
                    }
                    if (data.onMenuItemListener != null) {
                        data.onMenuItemListener.onMenuItem(MGWebView.this, data);
                    }
                }
            };
        }

        //先判断icon
        if (!TextUtils.isEmpty(data.icon)) {
            // The listener is attached only to the view that is shown. An icon wins over text, and
            // with neither both stay hidden while the layout and badge remain visible.
            tvMenu.setVisibility(GONE);
            ivMenu.setVisibility(VISIBLE);
            MGWebkit.Helper.imageLoad(getContext(), ivMenu, data.icon);
            ivMenu.setOnClickListener(listener);
        } else {
            ivMenu.setVisibility(GONE);
            if (!TextUtils.isEmpty(data.text)) {
                tvMenu.setVisibility(VISIBLE);
                tvMenu.setText(data.text);
                tvMenu.setOnClickListener(listener);
            } else {
                tvMenu.setVisibility(GONE);
            }
        }

        // Always updated, so a menu without a badge clears an earlier one.
        tvMenuBadge.setBadge(data.badge);
        return;
    }

    /**
     * Follows the same null, icon-before-text and badge rules as setNavMenu, but with no sub-menu:
     * a click always routes the url and then calls the listener.
     */
    public void setNavRightButton(NavMenu data) {
        if (data == null) {
            rightButtonLayout.setVisibility(View.GONE);
            tvRightButtonBadge.setBadge(null);
            return;
        }
        rightButtonLayout.setVisibility(View.VISIBLE);
        OnClickListener listener = new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!TextUtils.isEmpty(data.url)) {
                    route(data.url);
                }
                if (data.onMenuItemListener != null) {
                    data.onMenuItemListener.onMenuItem(MGWebView.this, data);
                }
            }
        };
        //先判断icon
        if (!TextUtils.isEmpty(data.icon)) {
            tvRightButton.setVisibility(GONE);
            ivRightButton.setVisibility(VISIBLE);
            MGWebkit.Helper.imageLoad(getContext(), ivRightButton, data.icon);
            ivRightButton.setOnClickListener(listener);
        } else {
            ivRightButton.setVisibility(GONE);
            if (!TextUtils.isEmpty(data.text)) {
                tvRightButton.setVisibility(VISIBLE);
                tvRightButton.setText(data.text);
                tvRightButton.setOnClickListener(listener);
            } else {
                tvRightButton.setVisibility(GONE);
            }
        }

        tvRightButtonBadge.setBadge(data.badge);
        return;
    }

    protected DrawerArrowDrawable getArrowDrawable() {
        // White, with progress 1, draws the back arrow instead of the three-line menu icon.
        DrawerArrowDrawable drawable = new DrawerArrowDrawable(getContext());
        drawable.setColor(Color.WHITE);
        drawable.setProgress(1f);
        return drawable;
    }


    void refreshCloseStatus() {
        // The close button appears only when there is a previous history entry.
        // MGWebViewClient.onPageFinished calls this after each page finishes.
        tvClose.setVisibility(webView.canGoBackOrForward(-1) ?
                View.VISIBLE : View.GONE);
    }

    /**
     * mogoevent: 开头的地址作为事件发给页面，其余交给服务处理
     *
     * @return 是否已处理
     */
    public boolean route(String url) {
        // Example: "mogoevent: cart " becomes event "cart" and the script
        // window.MGWebkit._sendEvent('cart'). The method returns true without knowing whether the
        // page handled it. Any other url, including an empty one, is left to the service, and the
        // result is false when there is no service.
        if (!TextUtils.isEmpty(url) && url.indexOf("mogoevent:") == 0) {
            String event = url.substring("mogoevent:".length()).trim();
            String script = "javascript:window.MGWebkit._sendEvent('" + event + "')";
            loadJavaScript(script);
            return true;
        }
        return mServices != null && mServices.onRoute(url);
    }


    public void onBack() {
        // Steps back through page history first; the activity is closed only once there is nothing
        // left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onClose();
        }
    }

    public void onClose() {
        if (callback != null) {
            callback.getActivity().finish();
        }
    }


    public void refresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void destroy() {
        // The service is told first, while the WebView is still alive.
        if (mServices != null) {
            mServices.onDestroy();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    public void onResume() {
        // Applies the stored orientation again on every resume, so a value set before the callback
        // existed takes effect once it does.
        if(mOrientation!=null){
            setOrientation(mOrientation);
        }
        if (mServices != null) {
            mServices.onResume();
        }
    }

    public void onPause() {
        if (mServices != null) {
            mServices.onPause();
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the service and the file chooser receive every result, so each has to pick out its
        // own requestCode.
        if (mServices != null) {
            mServices.onActivityResult(requestCode, resultCode, data);
        }
        if (fileChooser != null) {
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void send(String json) {
        // The JSON passes through Utils.gbEncoding and is placed inside a single-quoted JavaScript
        // string literal.
        String unicode = Utils.gbEncoding(json);
        String script = "javascript:window.MGWebkit._responseBackFromNative('" + unicode + "')";
        loadJavaScript(script);
    }

    public void loadJavaScript(final String js) {
        // Posting queues the load on the handler's thread, so scripts run later but in the order
        // they were requested.
        handler.post(new Runnable() {
            public void run() {
                VdsAgent.loadUrl(webView, js);
            }
        });
    }

    public void sendSucceed(String callbackId) {
        sendSucceed(callbackId, null);
    }

    public void sendSucceed(String callbackId, String data) {
        // An empty callbackId means the page asked for no reply, so nothing is sent.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        try {
            JSONObject responseJSON = new JSONObject();
            responseJSON.put("responseId", callbackId);
            JSONObject responseData = new JSONObject();
            responseData.put("code", 0);
            responseData.put("message", "Succeed");
            if (data != null) {
                // Only the outer braces are checked. For example, data {"a":1} becomes the nested
                // object in
                // {"responseId":id,"responseData":{"code":0,"message":"Succeed","data":{"a":1}}}.
                // Text with braces that does not parse throws JSONException, which is logged, and
                // no reply is sent.
                if (data.startsWith("{") && data.endsWith("}")) {
                    // data是json类型的数据
                    responseData.put("data", new JSONObject(data));
                } else {
                    // data是字符串类型的数据
                    responseData.put("data", data);
                }
            }
            responseJSON.put("responseData", responseData);
            send(responseJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendFailed(String callbackId, int code, String message) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        try {
            JSONObject responseJSON = new JSONObject();
            responseJSON.put("responseId", callbackId);
            JSONObject responseData = new JSONObject();
            // The code is passed through unchanged; the dispatcher uses 1002 for an unsupported
            // handlerName.
            responseData.put("code", code);
            responseData.put("message", message);
            responseJSON.put("responseData", responseData);
            send(responseJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * onMessage runs on the WebView's JavaScript thread, not the UI thread. Replies reach the page
     * only through loadJavaScript, which posts them to the handler.
     */
    class JSMessageDispatcher {
        @JavascriptInterface
        public void onMessage(String json) {
            Log.d("MGWebView", "onMessage,json = " + json);
            try {
                // The expected shape is {"handlerName":..., "callbackId":..., "data":...}. A
                // message without handlerName is dropped with no reply. data is read with
                // getString, so a nested object arrives as its JSON text.
                JSONObject result = new JSONObject(json);
                if (!result.has("handlerName")) {
                    return;
                }
                String handlerName = result.getString("handlerName");
                String callbackId = null;
                if (result.has("callbackId")) {
                    callbackId = result.getString("callbackId");
                }
                String data = null;
                if (result.has("data")) {
                    data = result.getString("data");
                }

                // This final copy lets the anonymous JSCallback capture the id, and every later
                // reply is sent to that same id.
                final String finalCallbackId = callbackId;
                JSCallback callback = new JSCallback() {
                    @Override
                    public void onSucceed() {
                        sendSucceed(finalCallbackId);
                    }

                    @Override
                    public void onSucceed(String data) {
                        sendSucceed(finalCallbackId, data);
                    }

                    @Override
                    public void onError(int code, String message) {
                        sendFailed(finalCallbackId, code, message);
                    }
                };
                // If there is no service, or the service returns false, the page gets error 1002;
                // for example, handlerName "scan" gives "Error:scan no support!". A service that
                // returns true takes over answering through the callback.
                if (mServices == null ||
                        !mServices.onMessage(handlerName, data, callback)) {
                    sendFailed(callbackId,
                            1002,
                            "Error:" + handlerName + " no support!");
                }

            } catch (JSONException e) {
                // Malformed JSON is only logged, so a page waiting on its callbackId never gets a
                // reply.
                e.printStackTrace();
            }
        }
    }

}
