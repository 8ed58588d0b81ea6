/*
 * Drives the bank-card binding screen: it fetches the holder's details, loads the provinces and
 * then a chosen province's cities, and submits the bind request through BankCardRepository. Each
 * request gets a progress dialog from ProgressHelper and is registered with addDispose. The bank
 * chosen on the view is stored through setBankCardName and must be set before bankCardBinding,
 * which otherwise stops with a toast. Errors whose code is listed in AppConstants.DIALOG_TIPS go
 * to a dialog, and other errors go to a toast.
 */
package com.oblabex.broker.wallet.bank.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.wallet.bank.contract.BankCardBindContract;
import com.oblabex.broker.wallet.bank.data.BankCardRepository;
import com.oblabex.broker.wallet.bank.data.model.BankCardData;
import com.oblabex.broker.wallet.bank.data.model.BankCardName;
import com.oblabex.broker.wallet.bank.data.model.resp.BindCardContent;
import com.oblabex.broker.wallet.bank.data.model.resp.ProvinceCityContent;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.Arrays;

public class BankCardBindPresenter extends BasePresenter implements BankCardBindContract.Presenter {

    private BankCardBindContract.View mView;
    /**
     * Bank picked by the user; it is null until setBankCardName is called, and bankCardBinding
     * refuses to run while it is null.
     */
    BankCardName mBankCardName;
    /**
     * Last holder data received by getHolderInfo's success callback.
     */
    BankCardData bankCardData;

    public BankCardBindPresenter(BankCardBindContract.View view) {
        super(view);
        this.mView = view;
        // Registers itself with the view so the view can call back into this presenter.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getHolderInfo() {
        addDispose(BankCardRepository.getInstance().getBankCardData(new ProgressDialogCallBack<BankCardData>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The view is told of the failure first, then the message is shown as a dialog or
                // as a toast depending on the error code.
                mView.showGetHolderError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else {
                    mView.toast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(BankCardData bankCardData) {
                mView.setHolderInfo(bankCardData);
                BankCardBindPresenter.this.bankCardData = bankCardData;
            }
        }));
    }

    @Override
    public void getProvinceCityList(final int code) {
        // code is captured as final so that onSuccess can tell whether the reply is the province
        // list or a city list.
        addDispose(BankCardRepository.getInstance().getProvinceCityList(code, new ProgressDialogCallBack<ProvinceCityContent>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.toast(e.getMessage());
            }

            @Override
            public void onSuccess(ProvinceCityContent content) {
                // code 为 0 时返回省份列表，否则为该省下的城市列表
                if (code > 0) {
                    mView.setCityList(content.city);
                } else {
                    mView.setProvinceList(content.city);
                }
            }
        }));
    }

    @Override
    public void bankCardBinding(String bankAddressProvince, String bankAddressCity, String bankNumber, int accountType, int operType) {
        if (mBankCardName == null) {
            mView.toast("绑卡信息有误");
            return;
        }
        // The bank id is sent as a string, together with the bank name, the address, the card
        // number and the account and operation types.
        addDispose(BankCardRepository.getInstance()
                .bankCardBinding(String.valueOf(mBankCardName.id), mBankCardName.name, bankAddressProvince, bankAddressCity, bankNumber,
                        accountType, operType, new ProgressDialogCallBack<BindCardContent>(ProgressHelper.getProgressDialog(mView.getContext())) {

            @Override
            public void onSuccess(BindCardContent bindCardContent) {
                // A normal response can still report failure: when result is false the screen
                // stays open and reason is shown as a long toast.
                if (bindCardContent.result) {
                    mView.bankCardBindSucceed();
                } else {
                    ToastUtil.showLongToast(bindCardContent.reason);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else {
                    mView.toast(e.getMessage());
                }
            }
        }));
    }

    @Override
    public void setBankCardName(BankCardName result) {
        mBankCardName = result;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
