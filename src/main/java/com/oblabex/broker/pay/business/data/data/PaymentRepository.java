/*
 * Single shared gateway for the payment HTTP calls, each built with MGSimpleHttp and executed with
 * the caller's callback. Every method returns the request's Disposable so presenters can cancel or
 * track it; results arrive only through the callback. The cash-desk, apply and order-paying calls
 * are POSTs to fixed paths, while the two payment-center calls are GETs to endpoints from
 * HttpAction.
 */
package com.oblabex.broker.pay.business.data.data;

import com.garmetor.lib.payment.business.model.PayData;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.CallBack;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.oblabex.broker.pay.business.data.model.CashDeskVo;
import com.oblabex.broker.pay.business.data.model.OrderPayingVo;
import com.oblabex.broker.pay.business.data.model.PaymentApplyVo;
import com.oblabex.broker.pay.config.HttpAction;

import io.reactivex.disposables.Disposable;

public class PaymentRepository {

    private static volatile PaymentRepository instance = null;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads reading it outside, and the second null check stops two threads that both passed
     * the first check from building two instances.
     */
    public static PaymentRepository getInstance() {
        if (instance == null) {
            synchronized (PaymentRepository.class) {
                if (instance == null) {
                    instance = new PaymentRepository();
                }
            }
        }

        return instance;
    }

    /**
     * 获取收银台信息
     *
     * @param goodsId
     * @return
     */
    public Disposable getCashDesk(int goodsId, CallBack<CashDeskVo> callBack) {
        // Numeric ids are sent as decimal strings, e.g. goodsId 42 becomes "42".
        return MGSimpleHttp.post("pay/cashDesk")
                .params("goodsId", String.valueOf(goodsId))
                .execute(callBack);
    }

    /**
     * 申请支付
     *
     * @param goodsId
     * @param channel
     * @param callBack
     * @return
     */
    public Disposable applyPayment(int goodsId, int channel, CallBack<PaymentApplyVo> callBack) {
        return MGSimpleHttp.post("pay/apply")
                .params("goodsId", String.valueOf(goodsId))
                .params("channel", String.valueOf(channel))
                .execute(callBack);
    }

    public Disposable orderPaying(String orderNum, CallBack<OrderPayingVo> callBack) {
        // The same order number is sent under both the orderNum and tradeNo keys.
        return MGSimpleHttp.post("pay/orderPaying")
                .params("orderNum", orderNum)
                .params("tradeNo", orderNum)
                .execute(callBack);
    }

    /**
     * 新支付中心获取订单信息
     *
     * @param tradeNo
     * @param callBack
     * @return
     */
    public Disposable getPayCenterInfo(String tradeNo, ProgressDialogCallBack<PayData> callBack) {
        return MGSimpleHttp.get(HttpAction.GetPaycenterInfo)
                           .params("tradeNo", tradeNo)
                           .execute(callBack);
    }

    /**
     * 新支付中心下单
     *
     * @param payChannel
     * @param tradeNo
     * @param callBack
     * @return
     */
    public Disposable payCenterOrder(String payChannel, String tradeNo, ProgressDialogCallBack<String> callBack) {
        return MGSimpleHttp.get(HttpAction.PaycenterOrder)
                           .params("payChannel", payChannel)
                           .params("tradeNo", tradeNo)
                           .execute(callBack);
    }
}
