/*
 * Lazily creates one shared repository that posts the account-detail request, sending the page
 * number as the "page" form field and handing the parsed RespTradeList to the caller's callback.
 */
package com.oblabex.broker.wallet.wallet.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.wallet.wallet.data.model.RespTradeList;

import io.reactivex.disposables.Disposable;

public class AccountListRespository {
    /**
     * volatile stops the double-checked locking in getInstance from handing another thread a
     * partly built instance.
     */
    private static volatile AccountListRespository instance;

    public static AccountListRespository getInstance() {
        if (null == instance) {
            synchronized (AccountListRespository.class) {
                if (null == instance) {
                    instance = new AccountListRespository();
                }
            }
        }
        return instance;
    }

    /**
     * pageNum goes out exactly as given, so callers convert it to text first.
     */
    public Disposable accountList(String pageNum, ProgressDialogCallBack<RespTradeList> callBack) {
        return MGSimpleHttp.post("wallet/acctDetail")
                .params("page", pageNum)
                .execute(callBack);

    }
}
