/*
 * Hosts a WebView whose page, title, share item and extra menu item all come from fields filled
 * from the launch extras. MogoRouter.bind in onCreate fills those fields, so it must run before
 * the toolbar title and the URL are used. The page's own title replaces an empty given title, and
 * Back walks the page history before leaving. The share item hands the share fields to
 * MGShareHelper and, when shareType is set, asks ShareCreditUtil for credit after success.
 */
package com.oblabex.commonlib.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.share.MGShareHelper;
import com.oblabex.commonlib.share.ShareCreditUtil;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.HashMap;

/**
 * 通用网页：标题、分享菜单和自定义菜单
 */
@MogoRoute("/common/web")
public class CommonWebActivity extends BaseActivity {

    private static final int MENU_SHARE = 1;
    private static final int MENU_JUMP = 2;

    /**
     * Package-private and non-final so CommonWebActivity_Router, in the same package, can assign
     * them; each stays null when its extra is absent.
     */
    String url;
    String shareUrl;
    String title;
    String shareTitle;
    String shareContent;
    String shareMomentsContent;
    String shareImgUrl;
    String shareSinaContent;
    String shareType;
    String menuText;
    String menuJump;

    WebView webView;
    ProgressBar pb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_common);
        MogoRouter.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        pb = findViewById(R.id.pb);
        webView = findViewById(R.id.web);
        initToolBar(title, toolbar);
        initWebSetting();
        VdsAgent.loadUrl(webView, url);
    }

    private void initWebSetting() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport with overview mode zooms out so a page laid out wider than the screen fits
        // its width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar shows on each page start, follows onProgressChanged, and hides
                // on finish.
                pb.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pb.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // 未指定标题时用网页标题
                if (TextUtils.isEmpty(title) && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added only for non-empty values, so a launch without shareUrl or menuText
        // shows neither; SHOW_AS_ACTION_ALWAYS keeps them on the toolbar, not in overflow.
        if (!TextUtils.isEmpty(shareUrl)) {
            menu.add(Menu.NONE, MENU_SHARE, Menu.NONE, R.string.web_share)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (!TextUtils.isEmpty(menuText)) {
            menu.add(Menu.NONE, MENU_JUMP, Menu.NONE, menuText)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SHARE) {
            share();
            return true;
        } else if (item.getItemId() == MENU_JUMP) {
            // An empty menuJump still consumes the click, doing nothing.
            if (!TextUtils.isEmpty(menuJump)) {
                MogoRouter.getInstance().build(menuJump).open(this);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Share fields are passed as they are; any of them is null when the launch omitted it.
     */
    private void share() {
        new MGShareHelper(this, shareTitle, shareContent, shareMomentsContent, shareImgUrl, shareUrl,
                shareSinaContent, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showShortToast("分享成功");
                // Credit is requested only after a successful share with a shareType; errors
                // toast, cancels are silent.
                if (!TextUtils.isEmpty(shareType)) {
                    ShareCreditUtil.requestShareCredit(shareType);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showShortToast("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page's history first; only at its start does the activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown in super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }
}
