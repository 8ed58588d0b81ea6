/*
 * Drives the forgot-password screen by asking AccountRepository to send a verification code and
 * then to set a new password, reporting results through ForgetPswContract.View. Each request keeps
 * its own disposable, which is cancelled before a repeat request and handed to addDispose. Errors
 * whose code appears in AppConstants.DIALOG_TIPS are shown in a dialog, and all others as a toast.
 */
package com.oblabex.broker.account.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.account.contract.ForgetPswContract;
import com.oblabex.broker.account.data.data.AccountRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.RespCode;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class ForgetPswPresenter extends BasePresenter implements ForgetPswContract.Presenter {
    /**
     * Kept with the contract type so contract methods such as startCountDownTime and setCode can
     * be called without a cast.
     */
    private ForgetPswContract.View mView;
    private Disposable sMSCodeDisposable;
    private Disposable newPassDisposable;

    public ForgetPswPresenter(ForgetPswContract.View view) {
        super(view);
        mView = view;
        // Registering here means the view's presenter field is set as soon as the view constructs
        // this object.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    /**
     * 获取验证码
     *
     * @param mobile
     */
    @Override
    public void sendSMSCode(String mobile) {
        // Cancelling the earlier send request first keeps a repeated tap from leaving two requests
        // whose callbacks both act on the view.
        MGSimpleHttp.cancelSubscription(sMSCodeDisposable);
        sMSCodeDisposable = AccountRepository.getInstance().sendSMSCode(mobile, AppConstants.MessageType.FIND_PSW, new ProgressDialogCallBack<RespCode>(ProgressHelper.getProgressDialog(iView.getContext())) {

            @Override
            public void onSuccess(RespCode respCode) {
                // The countdown starts before the code is filled in because startCountDownTime
                // clears the code field; reversing these calls would erase the debug code.
                mView.startCountDownTime();
                if (AppConfig.isDebugMode) {
                    mView.setCode(respCode.VCode);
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
        });
        addDispose(sMSCodeDisposable);
    }

    /**
     * 设置新密码
     *
     * @param mobile
     * @param smsCode
     * @param password
     */
    @Override
    public void setNewPassword(String mobile, String smsCode, String password) {
        MGSimpleHttp.cancelSubscription(newPassDisposable);
        newPassDisposable = AccountRepository.getInstance().findAndSetPassword(mobile, smsCode, password, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(iView.getContext())) {

            @Override
            public void onSuccess(Object o) {
                // The screen closes once the server accepts the new password, with no further
                // navigation.
                mView.finish();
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
        });
        addDispose(newPassDisposable);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
