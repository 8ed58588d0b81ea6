/*
 * Shared, lazily created repository for the withdrawal flow: fetching the page's display data,
 * checking the trade password, and submitting the withdrawal. The check and the withdrawal are
 * separate requests whose order the caller decides; the same password goes out as "password" to
 * the check and as "pwd" to the withdrawal.
 */
package com.oblabex.broker.wallet.wallet.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.wallet.wallet.data.model.RespWithDrawPage;

import io.reactivex.disposables.Disposable;

public class WithDrawRepository {
    private static volatile WithDrawRepository instance;

    public static WithDrawRepository getInstance() {
        if (null == instance) {
            synchronized (WithDrawRepository.class) {
                if (null == instance) {
                    instance = new WithDrawRepository();
                }
            }
        }
        return instance;
    }

    public Disposable checkTradePsw(String psw, ProgressDialogCallBack<Object> callBack) {
        return MGSimpleHttp.post("wallet/payPasswordCheck")
                .params("password", psw)
                .execute(callBack);
    }

    public Disposable pageInfo(ProgressDialogCallBack<RespWithDrawPage> callBack) {
        return MGSimpleHttp.post("wallet/withdrawPage")
                .execute(callBack);
    }

    /**
     * amount is passed as text exactly as entered; nothing here parses it or checks its range.
     */
    public Disposable withDraw(String amount, String psw, ProgressDialogCallBack<Object> callBack) {
        return MGSimpleHttp.post("wallet/withdraw")
                .params("amount", amount)
                .params("pwd", psw)
                .execute(callBack);
    }
}
