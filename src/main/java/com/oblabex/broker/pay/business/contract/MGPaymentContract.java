/*
 * Pairs the view and presenter for the payment-center flow: the presenter loads order information
 * by trade number and places an order for a channel, and the view receives each result.
 */
package com.oblabex.broker.pay.business.contract;

import com.garmetor.lib.payment.business.model.PayData;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class MGPaymentContract {
    public interface View extends IView<Presenter> {
        /**
         * 获取支付平台参数
         *
         * @param params
         */
        void showPayCenterParams(String payChannel, String params);

        /**
         * 显示支付订单信息
         *
         * @param payData
         */
        void showPayCenterInfo(PayData payData);
    }

    public interface Presenter extends IPresenter {
        void getPayCenterInfo(String tradeNo);

        void payCenterOrder(String payChanel, String tradeNo);
    }
}
