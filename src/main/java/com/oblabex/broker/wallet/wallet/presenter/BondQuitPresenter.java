/*
 * Presenter for the quit-confirmation screen. It registers itself with its view when constructed
 * and, when asked, sends the chosen reason through the shared quit repository. A progress dialog
 * built from the view's context goes with the request. On success the view's quitSuccess is
 * called, and errors get only the base callback's handling.
 */
package com.oblabex.broker.wallet.wallet.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.wallet.wallet.contract.BondQuitContract;
import com.oblabex.broker.wallet.wallet.data.data.BondQuitRespository;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

public class BondQuitPresenter extends BasePresenter implements BondQuitContract.Presenter {
    private BondQuitContract.View view;

    public BondQuitPresenter(BondQuitContract.View view) {
        super(view);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void start() {

    }

    @Override
    public void confirmQuit(String reason) {
        BondQuitRespository.getInstance().confirmQuit(reason, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(view.getContext()), true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(Object o) {
                view.quitSuccess();
            }
        });
    }
}
