/*
 * Loads the list of bank names for the view through BankCardRepository and shows a progress dialog
 * during the request. On success the bankNames list from BankNameContent goes straight to
 * setBankCardNameList. On failure the view receives the exception and a toast of its message.
 */
package com.oblabex.broker.wallet.bank.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.wallet.bank.contract.BankCardNameContract;
import com.oblabex.broker.wallet.bank.data.BankCardRepository;
import com.oblabex.broker.wallet.bank.data.model.resp.BankNameContent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

public class BankCardNamePresenter extends BasePresenter implements BankCardNameContract.Presenter {

    private BankCardNameContract.View view;

    public BankCardNamePresenter(BankCardNameContract.View view) {
        super(view);
        this.view = view;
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
    public void getBankCardNameList() {
        addDispose(BankCardRepository.getInstance().getBankCardNameList(new ProgressDialogCallBack<BankNameContent>(ProgressHelper.getProgressDialog
                (view.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // On failure the view's error handler runs first, then a toast of the message.
                view.showGetBankCardNameListError(e);
                view.toast(e.getMessage());
            }

            @Override
            public void onSuccess(BankNameContent bankNameContent) {
                // The list is passed as it arrives, so the view receives null if the response has
                // no bankNames.
                view.setBankCardNameList(bankNameContent.bankNames);
            }
        }));
    }
}
