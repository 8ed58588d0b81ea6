/*
 * Shows the MGWebView progress bar while a page loads, hides it when loading finishes and updates
 * the close button. It also decides which navigations leave the WebView: tel: links open the
 * dialer, http and https load normally, and other schemes go to MGWebView.route first. SSL errors
 * cancel the load.
 */
package com.garmetor.hybrid.mgwebkit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MGWebViewClient extends WebViewClient {
    private MGWebView mgWebView;

    MGWebViewClient(MGWebView mgWebView) {
        this.mgWebView = mgWebView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        mgWebView.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("MGWebViewClient", "shouldOverrideUrlLoading:" + url);

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Opens the dialer with the number filled in; it does not place the call.
        if (scheme.equalsIgnoreCase("tel")) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
            view.getContext().startActivity(intent);
            return true;
        }

        // Web schemes skip routing. Other schemes, such as mogoevent:, fall back to the default
        // handling only when route returns false.
        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
        } else {
            if (mgWebView.route(url)) {
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mgWebView.progressBar.setVisibility(View.GONE);
        mgWebView.refreshCloseStatus();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel(); // 证书错误时中止加载
    }
}
