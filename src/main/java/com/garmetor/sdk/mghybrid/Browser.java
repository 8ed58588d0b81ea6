/*
 * In-app web page activity. The static load methods pack the URL, an optional fixed title and a
 * menu flag into an Intent, and onCreate reads them back to set up the toolbar and a WebView with
 * JavaScript enabled. While a page loads, the Chrome client drives the progress bar and, when no
 * title was given, copies the page title into the action bar. Back and the toolbar arrow step
 * through the WebView's history first, and the optional menu item reloads the page.
 */
package com.garmetor.sdk.mghybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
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

import com.garmetor.sdk.mgsdk.R;

/**
 * 内置浏览器：在应用内打开网页。
 */
public class Browser extends AppCompatActivity {

    /**
     * Extra keys shared by load and onCreate; both sides must use the same strings.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SHOW_MENU = "showMenu";

    private WebView web;
    private ProgressBar pb;
    /**
     * Kept as a field because onReceivedTitle checks it later to decide whether the page title may
     * replace it.
     */
    private String title;
    /**
     * Set in onCreate before the toolbar becomes the action bar, so onCreateOptionsMenu already
     * sees it.
     */
    private boolean showMenu;

    /**
     * 打开网页，标题取网页标题，不显示菜单
     *
     * @param context 上下文
     * @param url     网页地址
     */
    public static void load(Context context, String url) {
        load(context, url, null, false);
    }

    /**
     * 打开网页，标题取网页标题
     *
     * @param context  上下文
     * @param url      网页地址
     * @param showMenu 是否显示菜单（刷新）
     */
    public static void load(Context context, String url, boolean showMenu) {
        load(context, url, null, showMenu);
    }

    /**
     * 打开网页
     *
     * @param context  上下文
     * @param url      网页地址
     * @param title    标题，为空时取网页标题
     * @param showMenu 是否显示菜单（刷新）
     */
    public static void load(Context context, String url, String title, boolean showMenu) {
        Intent intent = new Intent(context, Browser.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_MENU, showMenu);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK because there is no task to join.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_TITLE);
        showMenu = intent.getBooleanExtra(EXTRA_SHOW_MENU, false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A null or empty title shows blank until onReceivedTitle fills in the page title.
            actionBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        }
        // The arrow goes through onBackPressed, so it also steps back through page history before
        // closing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pb = findViewById(R.id.pb);
        web = findViewById(R.id.web);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this browser rather than in another app.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true marks the navigation as handled, because loadUrl has already
                // started it.
                view.loadUrl(url);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // Example: at 40 the bar shows 40 and stays visible; at 100 it is hidden until the
                // next load reports progress.
                pb.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                // A title given by the caller is kept; otherwise the page's title is shown.
                if (TextUtils.isEmpty(title) && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(webTitle);
                }
            }
        });
        web.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (showMenu) {
            // Without showMenu no items are inflated, so the reload item never appears.
            getMenuInflater().inflate(R.menu.brower_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item with id menu_sort reloads the current page instead of opening a new one.
        if (item.getItemId() == R.id.menu_sort) {
            web.reload();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history before closing the browser.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources before the activity finishes its own teardown; the
        // WebView must not be used after this.
        web.destroy();
        super.onDestroy();
    }
}
