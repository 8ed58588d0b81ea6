/*
 * Declares a presenter that resets the password with a code or requests a code, and a view that
 * gets toasts and a success flag for each step.
 */
package com.oblabex.broker.account.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 重置密码
 *
 */

public interface ResetPswContract {
    interface Presenter extends IPresenter {
        void reset(String code, String password);

        void getCode();
    }

    interface View extends IView<Presenter> {
        void toast(String s);

        void resetSuccess(boolean isSuccess);

        void sendSuccess(boolean isSuccess);
    }
}
