/*
 * Loads the user's rights from the repository when started or asked to refresh, behind a progress
 * dialog, then gives the EquityInfo to the view and ends its pull-to-refresh state; errors are
 * toasted and also end refresh.
 */
package com.oblabex.broker.equity.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.equity.contract.MyEquityContract;
import com.oblabex.broker.equity.data.data.EquityRepository;
import com.oblabex.broker.equity.data.model.EquityInfo;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;

public class MyEquityPresenter extends BasePresenter<MyEquityContract.View> implements MyEquityContract.Presenter {

    /**
     * Holds the latest request; a new call replaces it, and each one is also passed to addDispose.
     */
    private Disposable mDisposable;

    public MyEquityPresenter(MyEquityContract.View iView) {
        super(iView);
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        getMyRights();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void getMyRights() {

        mDisposable = EquityRepository.getInstance().getMyRights(new ProgressDialogCallBack<EquityInfo>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(EquityInfo response) {

                // A null body returns before any view call, so the refresh indicator is left as it
                // is.
                if (response == null) {
                    return;
                }
                iView.showEquityStatus(response);
                iView.closeRefresh();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtil.showShortToast(e.getMessage());
                iView.closeRefresh();
            }
        });
        addDispose(mDisposable);
    }


}
