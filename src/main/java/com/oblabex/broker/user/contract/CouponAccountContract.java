/*
 * Links the coupon redemption screen with its presenter. The presenter looks up a coupon by code
 * or id and checks whether the house can use it. It then redeems the coupon against the room id,
 * which it reads back from the view through getRoomId.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.broker.user.data.model.Coupon;
import com.oblabex.broker.user.data.model.RoomShowInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class CouponAccountContract {
    public interface View extends IView<Presenter> {

        void showCoupon(Coupon coupon);

        void toast(String msg);

        /**
         * Receives three integer section values and the room data to show.
         */
        void setSection(int one, int two, int three, RoomShowInfo model);

        void selectHouse();

        /**
         * canCancel controls whether the user can dismiss the dialog.
         */
        void showDialog(String msg, boolean canCancel);

        String getRoomId();

        void closeActivity();

        //优惠券失效框返回的状态
        void showErrorView(boolean isError);
    }

    public interface Presenter extends IPresenter {

        void checkCouponHouseUse();

        void checkCoupon(String couponCode);//查询某张优惠券

        /**
         * Redeems the current coupon for the given room id.
         */
        void accountCoupon(String roomId);//核销优惠券

        void getCouponDetail(String id);//获取优惠券详情

        Coupon getCoupon();
    }

}
