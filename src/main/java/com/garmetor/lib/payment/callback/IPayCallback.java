package com.garmetor.lib.payment.callback;

/**
 * description: 支付回调
 */

public interface IPayCallback {

    /**
     * 支付成功
     */
    void success(String orderNo);

    /**
     * 支付失败
     */
    void failed(String orderNo);

    /**
     * 支付取消
     */
    void cancel(String orderNo);
}
