/*
 * Links a screen that shows a broker's booked-coupon details with a presenter that fetches them
 * and passes a BrokerInfo to the view.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.broker.user.data.model.BrokerInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class CouponBookedContract {
    public interface View extends IView<Presenter> {

        void showDialog(String msg);

        void toast(String msg);

        void showCouponDetail(BrokerInfo brokerInfo);
    }

    public interface Presenter extends IPresenter {

        void getBrokerDetail();//获取中介优惠券信息

    }

}
