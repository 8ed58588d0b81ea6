/*
 * Pairs a presenter that binds an account with a verification code and a view told of success
 * through a message string.
 */
package com.oblabex.broker.room.popularize.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class PopularizeAccountBindContract {
    public interface View extends IView<Presenter> {
        void bindSuccess(String msg);
    }

    public interface Presenter extends IPresenter {
        void bindAccount(String account, String verifyCode);
    }
}
