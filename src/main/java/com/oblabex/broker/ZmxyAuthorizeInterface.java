/*
 * Exposes one method that page JavaScript can call, and forwards the page's result string to the
 * Java callback given at construction.
 */
package com.oblabex.broker;

import android.webkit.JavascriptInterface;

/**
 * 芝麻信用认证
 * 
 */

public class ZmxyAuthorizeInterface {

    private Callback callback;

    public ZmxyAuthorizeInterface(Callback callback) {
        this.callback = callback;
    }

    /**
     * 芝麻信用认证回调
     * @param result
     *            认证回调信息，json格式
     */
    @JavascriptInterface
    public  void zmCreditResult(String result) {
        // With no callback, the result is dropped without any notice.
        if (callback != null) {
            callback.onAuthorizeResult(result);
        }
    }

    public interface Callback {
        void onAuthorizeResult(String value);
    }
}
