/*
 * Links the coupon-status screen with a presenter that provides a URL info object and the coupon
 * information, which the view renders through showCouponStatus.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.broker.user.data.model.CouponAllInfo;
import com.oblabex.broker.user.data.model.UrlInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class CouponContract {
    public interface View extends IView<Presenter> {

        void showDialog(String msg);

        void toast(String msg);

        void showCouponStatus(CouponAllInfo couponAllInfo);
    }

    public interface Presenter extends IPresenter {

        /**
         * Supplies the URL data the view needs.
         */
        UrlInfo getUrlInfo();

        CouponAllInfo getSuccessCouponInfo();

    }

}
