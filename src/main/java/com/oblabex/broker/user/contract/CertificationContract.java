package com.oblabex.broker.user.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.User;

public interface CertificationContract {

    interface View extends IView<Presenter> {

        void showDialog(String message);

        void showUserInfo(User user);

        void toast(String message);

        void finishActivity();
    }

    interface Presenter extends IPresenter {

        /**
         * nameSwitchStatus and zmToken are sent along with the name and card number in the same
         * call.
         */
        void certificateName(String realname, String cardNo, boolean nameSwitchStatus, String zmToken);
    }
}
