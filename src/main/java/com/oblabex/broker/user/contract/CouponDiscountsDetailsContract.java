/*
 * Links the discounts list screen with a presenter that fetches the coupons and hands them to
 * showDatas as a list.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.broker.user.data.model.Coupon;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

public class CouponDiscountsDetailsContract {
    public interface View extends IView<Presenter> {

        void showDialog(String msg);

        void toast(String msg);

        void showDatas(List<Coupon> couponList);
    }

    public interface Presenter extends IPresenter {

        void getDiscountsList();//获取优惠券列表

    }

}
