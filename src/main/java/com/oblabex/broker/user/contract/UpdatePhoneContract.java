/*
 * Links the change-phone screen with its presenter. The presenter sends an SMS code to the new
 * number, which starts the view's countdown. It then submits the code, number and ID card, and the
 * view's close ends the screen.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class UpdatePhoneContract {
    public interface View extends IView<Presenter> {

        void toast(String msg);

        void showTipsPhone(String msg);

        void startCountDownTime();

        void showDialog(String msg);

        void setCode(String smsCode);

        void close();
    }

    public interface Presenter extends IPresenter {

        boolean hasRealName();

        /**
         * Sends the verification code to the given phone number.
         */
        void sendSMSCode(String phone);

        /**
         * idCard is sent with the SMS code and new phone number.
         */
        void updatePhone(String idCard, String phone, String code);

    }

}
