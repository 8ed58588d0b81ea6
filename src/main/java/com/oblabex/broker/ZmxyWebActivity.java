/*
 * Shows a web page in a WebView built at runtime, tracks its loading in a progress bar, and waits
 * for the page to report a JSON result through a JavaScript bridge. onCreate binds the views, then
 * calls MogoRouter.bind, then builds the WebView, which loads url at once, so url must be filled
 * by then. A reported result is parsed and posted on RxBusManager, or replaced by an error toast,
 * and the screen closes either way. Back walks the page history before leaving.
 */
package com.oblabex.broker;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.zmxy.R;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.RespFindZhimaScore;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.ToastUtil;

@MogoRoute("/zmxy/web")
public class ZmxyWebActivity extends BaseActivity{

    private final static String TAG = "ZmxyWebActivity";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl)
    FrameLayout fl;
    @BindView(R.id.pb)
    ProgressBar pb;

    WebView webView;
    /**
     * Page address loaded in initWebSetting; this class never assigns it, and
     * ZmxyWebActivity_Router.bind writes it from the "url" extra, which is why it is not private.
     */
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zmxy_activity_web_zmxy);
        // Must run before initToolBar and initWebSetting, which read toolbar, fl and pb.
        ButterKnife.bind(this);
        MogoRouter.bind(this);

        initToolBar(getString(R.string.zmxy_zhima_xinyong), toolbar);
        initWebSetting();
    }

    private void initWebSetting() {
        // Built here and placed into fl to fill it, rather than inflated from the layout, and torn
        // down only in onDestroy.
        webView = new WebView(this);
        fl.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);

        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        VdsAgent.loadUrl(webView, url);

        // The page sees this object as the JavaScript global zmCredit and calls zmCreditResult on
        // it with a JSON string.
        webView.addJavascriptInterface(new ZmxyAuthorizeInterface(new ZmxyAuthorizeInterface.Callback() {
            @Override
            public void onAuthorizeResult(String result) {
                Log.d(TAG, "onAuthorizeResult: " + result);
                // Gson gives null for a null or empty string, which takes the error branch below.
                RespFindZhimaScore resp = new Gson().fromJson(result, RespFindZhimaScore.class);
                if (resp != null) {
                    RxBusManager.getInstance().post(resp);
                    finish();
                } else {
                    // Both branches finish the activity, so any single result call ends the
                    // screen.
                    ToastUtil.showShortToast(getString(R.string.zmxy_author_error));
                    finish();
                }
            }
        }), "zmCredit");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar appears at each page start and goes away at each finish, and
                // onProgressChanged fills it in between.
                if (!pb.isShown()) {
                    pb.setVisibility(View.VISIBLE);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pb.isShown()) {
                    pb.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of continuing it.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link itself, which keeps navigation
                // on this screen and in the history that onBackPressed uses.
                return false;
            }
        });
        VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                setPageProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // When an action bar is present, each page's title replaces the toolbar title set
                // in onCreate.
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });
    }

    /**
     * Receives values from 0 to 100 from onProgressChanged.
     */
    private synchronized void setPageProgress(int progress) {
        pb.setProgress(progress);
    }
    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only from the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            // Cache and stored SSL choices are cleared before destroy, and the field is then
            // nulled so the null check skips a second teardown.
            webView.clearCache(true);
            webView.clearSslPreferences();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
