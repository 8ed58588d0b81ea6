/*
 * Pairs the appointment-handling screen with its presenter: the presenter sends call reports,
 * submissions and phone saves, and reports results back through submitSuceess and setPhone.
 */
package com.oblabex.broker.renter.book.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.RenterEventItem;

import java.util.Map;

/**
 * 预约处理
 */
public interface OrderProcessContract {
    interface View extends IView<Presenter> {

        void submitSuceess(String msg, RenterEventItem cursor);

        void setPhone(String phone);
    }

    interface Presenter extends IPresenter {

        void callBack(String callLogId,String userPhone,String userName);

        void dealSubmit(Map<String, String> params);

        void savePhone(String roomId, String mobile);
    }
}
