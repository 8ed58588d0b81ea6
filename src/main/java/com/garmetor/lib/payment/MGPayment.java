/*
 * Starts a payment on one channel. aliPay wraps the transaction number for UnionPay, stores the
 * callback and opens UnionPayAssistActivity. wXpay parses the order JSON and passes it to WXPay.
 * Both pass orderNo along, so the callback gets it back with the outcome.
 */
package com.garmetor.lib.payment;

import android.app.Activity;
import android.content.Intent;

import com.garmetor.lib.payment.callback.IPayCallback;
import com.garmetor.lib.payment.unionpay.UnionPay;
import com.garmetor.lib.payment.unionpay.UnionPayAssistActivity;
import com.garmetor.lib.payment.unionpay.UnionPayInfo;
import com.garmetor.lib.payment.wxpay.WXPay;
import com.garmetor.lib.payment.wxpay.WXPayInfo;
import com.google.gson.Gson;

/**
 * Entry to the payment channels this library holds: WeChat Pay (WXPay) and the card channel
 * through UnionPay's payment control (UnionPayAssistActivity). orderNo comes back to the callback.
 */
public class MGPayment {

    /**
     * UnionPay's mode for the production environment.
     */
    private static final String UNIONPAY_MODE = "00";

    /**
     * The app's non-WeChat channel; payInfo is the order's transaction number (tn), paid through
     * UnionPay's payment control.
     */
    public static void aliPay(Activity activity, String payInfo, String orderNo, IPayCallback callback) {
        UnionPayInfo unionPayInfo = new UnionPayInfo();
        unionPayInfo.setTn(payInfo);
        unionPayInfo.setMode(UNIONPAY_MODE);
        // The callback must be stored before the activity starts, because handleResult reads this
        // stored callback only when the result arrives later.
        UnionPay.setPayCallback(orderNo, callback);
        Intent intent = new Intent(activity, UnionPayAssistActivity.class);
        // The key "unionpay_info" is how the assist activity finds the order; putExtra requires
        // UnionPayInfo to be Parcelable or Serializable.
        intent.putExtra("unionpay_info", unionPayInfo);
        activity.startActivity(intent);
    }

    /**
     * payInfo is the JSON of WXPayInfo; WXPay says failed when WeChat is missing or the order
     * is incomplete.
     */
    public static void wXpay(Activity activity, String payInfo, String orderNo, IPayCallback callback) {
        WXPayInfo wxPayInfo = new Gson().fromJson(payInfo, WXPayInfo.class);
        // A null result from Gson leaves appId null instead of throwing here.
        String appId = wxPayInfo == null ? null : wxPayInfo.getAppid();
        WXPay.getInstance(activity, appId).pay(activity, wxPayInfo, orderNo, callback);
    }
}
