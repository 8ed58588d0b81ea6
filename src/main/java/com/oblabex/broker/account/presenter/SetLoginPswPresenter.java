/*
 * Sets a login password for the current account by sending only the password to
 * AccountRepository.setPassword and closing the screen on success. It talks to SetLoginPswActivity
 * directly through the base presenter's iView. It also cancels any earlier request before starting
 * a new one and routes errors through showError.
 */
package com.oblabex.broker.account.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.account.contract.SetLoginPswContract;
import com.oblabex.broker.account.data.data.AccountRepository;
import com.oblabex.broker.account.view.SetLoginPswActivity;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * 设置登录密码
 */
public class SetLoginPswPresenter extends BasePresenter<SetLoginPswActivity> implements SetLoginPswContract.Presenter {

    private Disposable setPassDisposable;

    /**
     * The activity becomes the base presenter's view and also receives this presenter through
     * setPresenter.
     */
    public SetLoginPswPresenter(SetLoginPswActivity activity) {
        super(activity);
        activity.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void setPass(String password) {
        MGSimpleHttp.cancelSubscription(setPassDisposable);
        setPassDisposable = AccountRepository.getInstance().setPassword(password, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(iView.getContext())) {

            @Override
            public void onSuccess(Object o) {
                iView.finish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                showError(e);
            }
        });
        addDispose(setPassDisposable);
    }

    /**
     * Codes listed in AppConstants.DIALOG_TIPS go to a dialog and all others to a toast, the same
     * split the other account presenters write inline.
     */
    private void showError(ApiException e) {

        if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
            iView.showDialog(e.getMessage());
        } else {
            iView.toast(e.getMessage());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
