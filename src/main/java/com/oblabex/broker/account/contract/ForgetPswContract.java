/*
 * Declares the view and presenter for recovering a password: the presenter sends an SMS code and
 * sets a new password, and the view shows dialogs, toasts, a countdown and the code.
 */
package com.oblabex.broker.account.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 找回密码部分
 *
 */

public interface ForgetPswContract {
    interface View extends IView<Presenter> {

        void showDialog(String message);

        void finish();

        void toast(String message);

        void startCountDownTime();

        void setCode(String code);
    }

    interface Presenter extends IPresenter{

        void sendSMSCode(String phoneNum);

        void setNewPassword(String phoneNum,String code,String newPassword);


    }
}
