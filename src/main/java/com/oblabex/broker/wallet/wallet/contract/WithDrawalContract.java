package com.oblabex.broker.wallet.wallet.contract;

import com.oblabex.broker.wallet.wallet.data.model.RespWithDrawPage;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public interface WithDrawalContract {

    interface Presenter extends IPresenter {
        /**
         * The password is checked first and, once it passes, amount is withdrawn; on failure the
         * view may be sent to set a password with a message.
         */
        void checkTradePsw(String amount, String psw);
    }

    interface View extends IView<Presenter> {
        void withDrawSuccess();

        void showSetPsw(String msg);

        void showToast(String msg);

        void setInfo(RespWithDrawPage data);
    }
}
