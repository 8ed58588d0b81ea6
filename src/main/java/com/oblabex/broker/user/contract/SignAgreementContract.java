/*
 * Links the agreement-signing screen with its presenter. The presenter opens the service agreement
 * and sends an SMS code, which starts the view's countdown. It then signs with that code, and
 * showSuccess receives a URL.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.User;

public interface SignAgreementContract {
    interface View extends IView<Presenter> {

        void showUserInfo(User user);

        void startCountDownTime();

        void showMessageCodeDialog(String code);

        void showDialog(String message);

        void toast(String message);

        void showSuccess(String url);
    }

    interface Presenter extends IPresenter {

        void openJjrServiceAgreement();

        /**
         * The flag selects which kind of message-code request is sent.
         */
        void sendMessageCode(boolean isComfirm);

        void signAgreement(String smsCode);
    }
}
