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
         * When hasImage is set, the image at imagePath is uploaded first and its URL is sent along
         * with the name and card number; otherwise an empty image URL is sent.
         */
        void certificateName(String realname, String cardNo, boolean hasImage, String imagePath);
    }
}
