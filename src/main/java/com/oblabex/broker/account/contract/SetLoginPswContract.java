/*
 * Declares a presenter that sets an initial password from one string, alongside an empty view
 * interface.
 */
package com.oblabex.broker.account.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 设置初始密码
 * 
 */

public class SetLoginPswContract {
    public interface View extends IView {

    }

    public interface Presenter extends IPresenter{

        void setPass(String s);
    }
}
