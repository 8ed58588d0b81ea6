/*
 * Backs the bank-card management screen by loading the bound card's info and by unbinding a card
 * by id through BankCardRepository. The latest BankCardInfo is kept in mBankCardInfo, which starts
 * as an empty instance, so it is not null before the first reply arrives. A successful unbind
 * shows a string-resource toast and then calls onUnbindSucceed. Unbind errors go to a dialog or to
 * a toast depending on the error code.
 */
package com.oblabex.broker.wallet.bank.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.bank.contract.BankCardManageContract;
import com.oblabex.broker.wallet.bank.data.BankCardRepository;
import com.oblabex.broker.wallet.bank.data.model.BankCardInfo;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import java.util.Arrays;

public class BankCardManagePresenter extends BasePresenter implements BankCardManageContract.Presenter {

    private BankCardManageContract.View view;
    /**
     * Replaced by each successful getBankCardInfo reply.
     */
    private BankCardInfo mBankCardInfo;

    public BankCardManagePresenter(BankCardManageContract.View view) {
        super(view);

        this.view = view;
        mBankCardInfo = new BankCardInfo();
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void getBankCardInfo() {
        addDispose(BankCardRepository.getInstance().getBankCardInfo(new ProgressDialogCallBack<BankCardInfo>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Only the view's error handler runs here; no toast is shown for this request.
                view.showGetBankCardInfoError(e);
            }

            @Override
            public void onSuccess(BankCardInfo brokerCardInfo) {
                mBankCardInfo = brokerCardInfo;
                view.setBankCardInfo(brokerCardInfo);
            }
        }));
    }

    @Override
    public void unbind(int id) {
        // The int id is converted to a string for the repository call; the success payload string
        // is not read.
        addDispose(BankCardRepository.getInstance().cancelBinding(String.valueOf(id),
                new ProgressDialogCallBack<String>(ProgressHelper.getProgressDialog(view.getContext())) {
            @Override
            public void onSuccess(String unbindAccountBean) {
                view.toast(view.getContext().getString(R.string.wallet_bank_unbind_sucess));
                view.onUnbindSucceed();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Codes listed in AppConstants.DIALOG_TIPS get a confirm dialog, and any other
                // error gets a toast.
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    view.showDialog(e.getMessage());
                } else {
                    view.toast(e.getMessage());
                }
            }
        }));
    }
}
