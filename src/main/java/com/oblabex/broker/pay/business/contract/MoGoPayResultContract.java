/*
 * Pairs the view and presenter for the payment-result screen; the presenter adds nothing beyond
 * IPresenter, and the view gets the outcome of the order-paying query.
 */
package com.oblabex.broker.pay.business.contract;

import android.app.Activity;

import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.pay.business.data.model.OrderPayingVo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public interface MoGoPayResultContract {

    interface View extends IView<MoGoPayResultContract.Presenter> {
        Activity getActivity();

        /**
         * 支付结果查询
         * @param orderPayingVo
         */
        void onOrderPayingSuccess(OrderPayingVo orderPayingVo);

        void onOrderPayingFailure(ApiException e);
    }

    interface Presenter extends IPresenter {

    }
}
