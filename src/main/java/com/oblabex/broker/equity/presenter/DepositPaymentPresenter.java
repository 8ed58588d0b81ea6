/*
 * Checks with the repository whether a deposit purchase is allowed, showing a progress dialog
 * built from the view's context, and passes the CanBuyCheck result or the ApiException to the
 * deposit-payment view; start and destroy do nothing.
 */
package com.oblabex.broker.equity.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.equity.contract.MyEquityContract;
import com.oblabex.broker.equity.data.data.EquityRepository;
import com.oblabex.broker.equity.data.model.CanBuyCheck;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

public class DepositPaymentPresenter extends BasePresenter<MyEquityContract.DepositPaymentView> implements MyEquityContract.DepositPaymentPresenter {

    /**
     * Typed view kept from the constructor and used by the request callbacks.
     */
    private MyEquityContract.DepositPaymentView view;

    public DepositPaymentPresenter(MyEquityContract.DepositPaymentView view){
        super(view);
        this.view = view;
    }

    @Override
    public void canBuyCheck() {
        EquityRepository.getInstance().canBuyCheck(new ProgressDialogCallBack<CanBuyCheck>(ProgressHelper.getProgressDialog(view.getContext())) {
            @Override
            public void onSuccess(CanBuyCheck response) {
                view.canBuyCheck(response);
            }

            @Override
            public void onError(ApiException e) {
                // The base callback handles the error first; the view is told afterwards.
                super.onError(e);
                view.canBuyCheckError(e);
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {

    }
}
