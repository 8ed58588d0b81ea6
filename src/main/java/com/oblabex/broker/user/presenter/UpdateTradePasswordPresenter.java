/*
 * Drives the screen that sets or changes the trade password. Whether the user already had a
 * password is captured from the cached AppConfig user in the constructor. That value decides both
 * the view's initial text and the message and bookkeeping after success. The SMS code is sent to
 * the stored mobile, and setTradePassword then submits the code with the password entered twice. A
 * repeated call of either method cancels its previous request through the matching Disposable
 * field. Errors with codes in AppConstants.DIALOG_TIPS are shown in a dialog, and all other errors
 * as a toast.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.UpdateTradePasswordContract;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.RespCode;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class UpdateTradePasswordPresenter extends BasePresenter implements UpdateTradePasswordContract.Presenter {

    UpdateTradePasswordContract.View mView;
    User user;
    /**
     * This snapshot is taken once, so later changes to the user's flag do not change which branch
     * setTradePassword takes.
     */
    boolean isSetPassword;
    Disposable passwordDisposable;
    Disposable codeDisposable;

    public UpdateTradePasswordPresenter(UpdateTradePasswordContract.View view) {
        super(view);
        mView = view;
        mView.setPresenter(this);
        user = AppConfig.getInstance().getUser();
        isSetPassword = user.isSetPassword;
    }

    @Override
    public void start() {
        mView.setDefaultText(isSetPassword);
    }

    @Override
    public void sendSMSCode() {
        // Any pending code request is cancelled first, so only one is in flight and only the
        // latest response restarts the countdown.
        MGSimpleHttp.cancelSubscription(codeDisposable);
        codeDisposable = UserRepository.getInstance()
                .sendSMSCode(user.mobile, AppConstants.MessageType.UPDATE_PSW, new ProgressDialogCallBack<RespCode>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(RespCode rescode) {
                        mView.startCountDownTime();
                        if (AppConfig.isDebugMode) {
                            mView.setCode(rescode.VCode);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(exception.getCode())) {
                            mView.showDialog(exception.getMessage());
                        } else {
                            mView.toast(exception.getMessage());
                        }
                    }
                });

        addDispose(codeDisposable);
    }

    @Override
    public void setTradePassword(String smsCode, final String password, String passwordAgain) {
        MGSimpleHttp.cancelSubscription(passwordDisposable);
        // Both password entries are passed to the repository; this presenter does not compare
        // them.
        passwordDisposable = UserRepository.getInstance().modifyTradePassword(smsCode, password, passwordAgain, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(Object result) {

                // When isSetPassword is true this was a change, and only the in-memory flag on the
                // captured user is set. Otherwise this was the first password, so the flag is set
                // on AppConfig's current user and also saved under the isSetPassword key.
                if (isSetPassword) {
                    mView.toast(mView.getContext().getString(R.string.user_update_pass_success));
                    user.isSetPassword = true;
                } else {
                    mView.toast(mView.getContext().getString(R.string.user_set_pass_success));
                    AppConfig.getInstance().getUser().isSetPassword = true;
                    AppConfig.getInstance().saveUserParams(mView.getContext(), "isSetPassword", true);
                }
                // The screen closes in both branches, after the matching success toast.
                mView.close();
            }

            @Override
            public void onError(ApiException exception) {
                super.onError(exception);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(exception.getCode())) {
                    mView.showDialog(exception.getMessage());
                } else {
                    mView.toast(exception.getMessage());
                }
            }
        });
        addDispose(passwordDisposable);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
