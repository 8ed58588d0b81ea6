/*
 * Holds one lazily created, shared repository whose single call posts the quit confirmation with
 * the user's reason. The result is typed as Object, and the Disposable is returned so the caller
 * can track or cancel the request.
 */
package com.oblabex.broker.wallet.wallet.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;

import io.reactivex.disposables.Disposable;

public class BondQuitRespository {
    private static volatile BondQuitRespository instance;

    public static BondQuitRespository getInstance() {
        if (null == instance) {
            synchronized (BondQuitRespository.class) {
                if (null == instance) {
                    instance = new BondQuitRespository();
                }
            }
        }
        return instance;
    }

    /**
     * reason is sent as the "reason" form field exactly as passed, with no check for null or empty
     * text.
     */
    public Disposable confirmQuit(String reason, ProgressDialogCallBack<Object> callBack) {
        return MGSimpleHttp.post("wallet/quitConfirm")
                .params("reason", reason)
                .execute(callBack);
    }
}
