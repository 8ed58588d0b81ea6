/*
 * Links the screen for a coupon not yet booked with a presenter whose bookCoupon call leads to a
 * success, error or status dialog.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class CouponNotBookContract {
    public interface View extends IView<Presenter> {

        void showDialog(String msg);

        void toast(String msg);

        void showSuccessDialog(String imageUrl, String msgTips);

        /**
         * status is passed with the message so the view can pick the dialog.
         */
        void showMoreDialog(String msg, int status);
    }

    public interface Presenter extends IPresenter {

        void bookCoupon();//预定优惠券

    }

}
