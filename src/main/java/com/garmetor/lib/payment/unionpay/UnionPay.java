/*
 * Holds the one pending UnionPay payment. setPayCallback stores its callback and order number, pay
 * opens the payment control, and handleResult maps the returned pay_result to success, cancel or
 * failed.
 */
package com.garmetor.lib.payment.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garmetor.lib.payment.callback.IPayCallback;
import com.unionpay.UPPayAssistEx;

/**
 * UnionPay channel: UnionPayAssistActivity hands the order (tn, mode) to UnionPay's payment
 * control and its result back here. The callback and order number are kept for the pending
 * payment, as WXPay does, and cleared once the result has been told.
 */
public class UnionPay {
    /**
     * Static, so only one payment can wait at a time; a second setPayCallback replaces the first.
     */
    private static IPayCallback sPayCallback;
    private static String sOrderNo;

    public static void setPayCallback(String orderNo, IPayCallback callback) {
        sOrderNo = orderNo;
        sPayCallback = callback;
    }

    public static void pay(Activity activity, UnionPayInfo payInfo) {
        UPPayAssistEx.startPay(activity, null, null, payInfo.getTn(), payInfo.getMode());
    }

    /**
     * pay_result is "success", "fail" or "cancel"; the assist activity closes after it.
     */
    public static void handleResult(Activity activity, Intent data) {
        String payResult = null;
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                payResult = extras.getString("pay_result");
            }
        }
        // Taking the callback and clearing it before telling it means a repeated result reaches
        // the callback at most once.
        IPayCallback callback = sPayCallback;
        sPayCallback = null;
        if (callback != null) {
            if ("success".equalsIgnoreCase(payResult)) {
                callback.success(sOrderNo);
            } else if ("cancel".equalsIgnoreCase(payResult)) {
                callback.cancel(sOrderNo);
            } else {
                callback.failed(sOrderNo);
            }
        }
        // The activity always finishes, even when no callback was waiting.
        activity.finish();
    }
}
