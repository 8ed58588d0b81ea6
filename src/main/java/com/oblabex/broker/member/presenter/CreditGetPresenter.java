/*
 * Loads the credit task list for a CreditGetFragment and pushes either the list or the error to
 * it. start triggers the first load. Later loads take the same path, and each one replaces the
 * request held in creditListDisposable. destroy releases that request before the base teardown.
 */
package com.oblabex.broker.member.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.member.contract.CreditGetContract;
import com.oblabex.broker.member.data.CreditTaskListEntity;
import com.oblabex.broker.member.data.data.MemberRepository;
import com.oblabex.broker.member.fragment.CreditGetFragment;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class CreditGetPresenter extends BasePresenter<CreditGetFragment> implements CreditGetContract.Presenter {

    /**
     * Handle of the current list request; it is replaced on every load and released in destroy.
     */
    private Disposable creditListDisposable;

    public CreditGetPresenter(CreditGetFragment fragment) {
        super(fragment);
        fragment.setPresenter(this);
    }

    @Override
    public void start() {
        loadCreditGetList();
    }

    @Override
    public void loadCreditGetList() {
        // Cancels the earlier request first, so a repeated refresh does not leave an older
        // response still pending.
        MGSimpleHttp.cancelSubscription(creditListDisposable);
        creditListDisposable = MemberRepository.getInstance().loadCreditGetList(new ProgressDialogCallBack<CreditTaskListEntity>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(CreditTaskListEntity creditTaskListEntity) {
                iView.closeRefresh();
                iView.showCreditList(creditTaskListEntity);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The refresh indicator is closed on both outcomes, not only on success.
                iView.closeRefresh();
                // Error codes listed in AppConstants.DIALOG_TIPS get a dialog, and any other code
                // gets a toast.
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())){
                    iView.showDialog(e.getMessage());
                } else {
                    iView.toast(e.getMessage());
                }
            }
        });
    }

    @Override
    public void destroy() {
        MGSimpleHttp.cancelSubscription(creditListDisposable);
        super.destroy();
    }
}
