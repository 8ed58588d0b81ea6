/*
 * Pairs the view and presenter for the cash-desk payment screen: the presenter loads the cash
 * desk, applies for payment and starts the Alipay or WeChat payment, while the view gets a success
 * or failure call for each request.
 */
package com.oblabex.broker.pay.business.contract;

import android.app.Activity;

import com.garmetor.lib.payment.callback.IPayCallback;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.pay.business.data.model.CashDeskVo;
import com.oblabex.broker.pay.business.data.model.PaymentApplyVo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public interface MoGoPayContract {

    interface View extends IView<MoGoPayContract.Presenter> {
        /**
         * Supplies the Activity the presenter needs for its progress dialogs and for starting the
         * payment SDK.
         */
        Activity getActivity();

        /**
         * 申请收银台信息
         *
         * @param cashDeskVo
         */
        void onGetCashDeskSuccess(CashDeskVo cashDeskVo);

        void onGetCashDeskFailure(ApiException e);

        /**
         * 申请支付订单
         */
        void onApplyPaymentSuccess(PaymentApplyVo paymentApplyVo);

        void onApplyPaymentFailure(String reason);
    }

    interface Presenter extends IPresenter {
        /**
         * 申请支付
         *
         * @param goodsId
         * @param channelId
         */
        void applyPayment(int goodsId, int channelId);

        void aliPay(String orderInfo, String orderNum, IPayCallback payCallback);

        void wXpay(String orderInfo, String orderNum, IPayCallback payCallback);

        @Override
        void destroy();
    }
}
