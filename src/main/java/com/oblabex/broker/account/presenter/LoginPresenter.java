/*
 * Backs the login screen. start either skips past login when a session exists or pre-fills the
 * stored mobile number, and the request methods send a login code or log in through
 * AccountRepository. A successful login stores the returned user, sets AppConfig.isLogin2Home,
 * hands the user to the view and writes false to the savePhone preference. Each request cancels
 * its predecessor and is registered through addDispose, and errors go to a dialog for DIALOG_TIPS
 * codes and to a toast otherwise.
 */
package com.oblabex.broker.account.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.account.contract.LoginContract;
import com.oblabex.broker.account.data.data.AccountRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.data.RespCode;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class LoginPresenter extends BasePresenter implements LoginContract.Presenter {
    private LoginContract.View mView;
    /**
     * Set by start only when no session exists; the login callback's parameter of the same name
     * shadows it, so a successful login does not update this field.
     */
    private User user;
    private Disposable sMSCodeDisposable;
    private Disposable loginDisposable;

    public LoginPresenter(LoginContract.View view) {
        super(view);
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
         //已登录成功直接跳过登录页面进入主页
        if (AppConfig.getInstance().isLogin()) {
            // skipLauncher receives null here, whereas a successful login passes the returned
            // user; on this path user is not loaded, so the pre-fill below runs only if an earlier
            // start already set it.
            mView.skipLauncher(null);
        }else{
            user = AppConfig.getInstance().getUser();
        }

        // A stored user without a mobile number leaves the phone field untouched rather than
        // writing an empty value.
        if (user != null && !TextUtils.isEmpty(user.mobile)){
            mView.setMobile(user.mobile);
        }
    }

    @Override
    public void sendSMSCode(String mobile) {
        MGSimpleHttp.cancelSubscription(sMSCodeDisposable);
        sMSCodeDisposable = AccountRepository.getInstance().sendSMSCode(mobile, AppConstants.MessageType.LOGIN, new ProgressDialogCallBack<RespCode>(ProgressHelper.getProgressDialog(iView.getContext())) {

            @Override
            public void onSuccess(RespCode respCode) {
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

    @Override
    public void loginAccount(String mobile, String credential, boolean isCodeLogin) {
        MGSimpleHttp.cancelSubscription(loginDisposable);

        // The same call serves both password and SMS login; isCodeLogin selects which one
        // credential holds.
        loginDisposable = AccountRepository.getInstance().login(mobile, credential, isCodeLogin, new ProgressDialogCallBack<User>(ProgressHelper.getProgressDialog(iView.getContext())) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else {
                    mView.toast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(User user) {
                // A null body is ignored, so nothing is saved and no navigation happens.
                if (user != null) {
                    AppConfig.isLogin2Home = true;
                    AppConfig.getInstance().saveUser(mView.getContext(), user);
                    mView.skipLauncher(user);
                    SPUtils.put(AppContext.getInstance(), "savePhone", false);
                }
            }
        });
        addDispose(loginDisposable);
    }


    @Override
    public void destroy() {
        super.destroy();
    }
}
