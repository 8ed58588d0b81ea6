/*
 * Links the trade-password screen with its presenter. The presenter sends an SMS code, which
 * starts the countdown, then submits the code with the new password and its confirmation.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class UpdateTradePasswordContract {
    public interface View extends IView<Presenter> {

        void toast(String msg);

        void showDialog(String msg);

        void startCountDownTime();

        void setCode(String message);

        void setDefaultText(boolean isNull);

        void close();
    }

    public interface Presenter extends IPresenter {

        void sendSMSCode();//发送短信验证码

        /**
         * Takes the password and its confirmation as separate values for the presenter to compare.
         */
        void setTradePassword(String smsCode, String tradePassword, String confirmPassword);//修改设置支付密码
    }
}
