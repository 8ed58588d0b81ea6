/*
 * Chrome client for an MGWebView. It copies the page title into the view's title text while mTitle
 * is empty and drives the view's progress bar. It grants geolocation to every origin and hands
 * file-selection requests to an optional FileChooser.
 */
package com.garmetor.hybrid.mgwebkit;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MGWebChromeClient extends WebChromeClient {

    private MGWebView mgWebView;
    private FileChooser fileChooser;

    public MGWebChromeClient(MGWebView mgWebView) {
        this.mgWebView = mgWebView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page title is shown only while mgWebView.mTitle is empty; otherwise the title
        // already set stays.
        if (TextUtils.isEmpty(mgWebView.mTitle)) {
            mgWebView.tvTitle.setText(title);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mgWebView.progressBar.setProgress(newProgress);
    }

    public void setFileChooser(FileChooser fileChooser) {
        this.fileChooser = fileChooser;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // 设置不需要提示，直接运行
        callback.invoke(origin, true, false);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false when no chooser is set lets WebView cancel the request. Returning true
        // means the chooser now owns filePathCallback and must invoke it.
        if (fileChooser != null) {
            fileChooser.showFileChooser(filePathCallback);
            return true;
        }
        return false;
    }

}
