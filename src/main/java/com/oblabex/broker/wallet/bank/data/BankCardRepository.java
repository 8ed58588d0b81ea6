/*
 * Wraps the wallet's bank-card HTTP calls behind one shared instance. Each method posts to a
 * relative endpoint and adds its arguments as string parameters. It hands the response to the
 * caller's ProgressDialogCallBack and returns the Disposable so the caller can cancel the request.
 * No state is kept between calls.
 */
package com.oblabex.broker.wallet.bank.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.wallet.bank.data.model.BankCardData;
import com.oblabex.broker.wallet.bank.data.model.BankCardInfo;
import com.oblabex.broker.wallet.bank.data.model.resp.BankNameContent;
import com.oblabex.broker.wallet.bank.data.model.resp.BindCardContent;
import com.oblabex.broker.wallet.bank.data.model.resp.ProvinceCityContent;

import io.reactivex.disposables.Disposable;

public class BankCardRepository {

    /**
     * volatile works with the double-checked lock in getInstance so another thread never sees a
     * partly built instance.
     */
    private volatile static BankCardRepository instance;

    public static BankCardRepository getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the first check from each creating one.
        if (instance == null) {
            synchronized (BankCardRepository.class) {
                if (instance == null) {
                    instance = new BankCardRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取银行卡相关信息接口
     */
    public Disposable getBankCardInfo(ProgressDialogCallBack<BankCardInfo> callback) {
        return MGSimpleHttp
                .post("bank/mybankCard")
                .execute(callback);
    }

    /**
     * 获取银行卡渠道
     */
    public Disposable getBankCardNameList(ProgressDialogCallBack<BankNameContent> callback) {
        return MGSimpleHttp
                .post("bank/bankName")
                .execute(callback);
    }

    /**
     * 获取银行卡省市列表
     */
    public Disposable getProvinceCityList(int cityCode, ProgressDialogCallBack<ProvinceCityContent> callback) {
        return MGSimpleHttp
                .post("bank/bankCity")
                .params("cityCode", String.valueOf(cityCode))
                .execute(callback);
    }

    /**
     * 银行卡绑定
     */
    public Disposable bankCardBinding(String bankId, String bankName, String bankCardProvince,
                                                        String bankCardCity, String cardNum,
                                                        int accountType, int changeType, ProgressDialogCallBack<BindCardContent> callback) {
        return MGSimpleHttp
                .post("bank/bankCardBinding")
                .params("id", bankId)
                .params("name", bankName)
                .params("province", bankCardProvince)
                .params("city", bankCardCity)
                .params("cardNum", cardNum)
                .params("accountType", String.valueOf(accountType))
                .params("changeType", String.valueOf(changeType))
                .execute(callback);
    }

    /**
     * 银行卡解绑接口
     */
    public Disposable cancelBinding(String bankCardId, ProgressDialogCallBack<String> callback) {
        return MGSimpleHttp
                .post("bank/unbind")
                .params("bankCardId", bankCardId)
                .execute(callback);
    }

    /**
     * 获取持卡人信息
     */
    public Disposable getBankCardData(ProgressDialogCallBack<BankCardData> callback) {
        return MGSimpleHttp
                .post("bank/bankCardDate")
                .execute(callback);
    }
}
