/*
 * Declares the login view and presenter: loginAccount takes a mobile number and a credential that
 * isCodeLogin marks as an SMS code or a password, and skipLauncher receives the User.
 */
package com.oblabex.broker.account.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.User;

/**
 * 登录部分
 *
 */

public interface LoginContract {
    interface View extends IView<Presenter> {

        void setMobile(String mobile);
        void setCode(String code);
        void showDialog(String message);
        void skipLauncher(User note);
        void toast(String message);
        void startCountDownTime();

    }

    interface Presenter extends IPresenter{

        void loginAccount(String mobile, String credential, boolean isCodeLogin);
        void sendSMSCode(String phoneNum);
    }
}
