/*
 * One lazily created, shared repository issues the wallet screen's four requests: loading the
 * wallet summary, applying to quit, cancelling a quit, and starting a paid membership order. Each
 * call posts to its own endpoint, wires in the caller's callback, and returns the Disposable so
 * the presenter can track or cancel it.
 */
package com.oblabex.broker.wallet.wallet.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.wallet.wallet.data.model.RespDpstQuit;
import com.oblabex.broker.wallet.wallet.data.model.RespMyWallet;
import com.oblabex.commonlib.data.PayEntity;

import io.reactivex.disposables.Disposable;

public class MyWalletRespository {
    private static volatile MyWalletRespository instance;

    public static MyWalletRespository getInstance() {
        if (null == instance) {
            synchronized (MyWalletRespository.class) {
                if (null == instance) {
                    instance = new MyWalletRespository();
                }
            }
        }
        return instance;
    }

    public Disposable queryMyWallet(ProgressDialogCallBack<RespMyWallet> callBack) {
        return MGSimpleHttp.post("wallet/myWallet")
                .execute(callBack);
    }

    public Disposable cancelQuit(ProgressDialogCallBack<Object> callBack) {
        return MGSimpleHttp.post("wallet/quitCancel")
                .execute(callBack);
    }


    public Disposable quitApply(ProgressDialogCallBack<RespDpstQuit> callBack) {
        return MGSimpleHttp.post("wallet/quitApply")
                .execute(callBack);
    }

    /**
     * goodsId is turned into text because form parameters are strings; the PayEntity reply is what
     * the caller uses to start payment.
     */
    public Disposable openPayVip(int goodsId, ProgressDialogCallBack<PayEntity> callBack) {
        return MGSimpleHttp.post("pay/apply")
                .params("goodsId", String.valueOf(goodsId))
                .execute(callBack);
    }
}
