/*
 * Lazily created singleton that wraps two share-related HTTP calls. Each call returns the
 * request's Disposable so the caller can cancel it, and results arrive through the given callback.
 */
package com.oblabex.commonlib.share;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.model.HttpParams;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ShareRepository {
    private static volatile ShareRepository instance;

    public static ShareRepository getInstance() {
        // Double-checked locking: the volatile field makes an instance created inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (ShareRepository.class) {
                if (instance == null) {
                    instance = new ShareRepository();
                }
            }
        }

        return instance;
    }

    public Disposable queryShareInfo(String channelCode, Map<String, String> params, SimpleCallBack<ShareInfo> callback) {
        HttpParams httpParams = new HttpParams();
        // Every caller-supplied entry becomes a parameter of the GET request to "share/" plus the
        // channel code.
        httpParams.put(params);
        return MGSimpleHttp
                .get("share/" + channelCode)
                .params(httpParams)
                .execute(callback);
    }

    public Disposable requestShareCredit(String shareCode, SimpleCallBack<Object> callback) {
        return MGSimpleHttp.post("broker/point/afterShare")
                .params("shareType", shareCode)
                .execute(callback);
    }
}
