/*
 * Sends a WeChat app payment request built from a WXPayInfo and later routes the result code to
 * the caller's IPayCallback. One lazily created instance holds an IWXAPI registered with the app
 * id. pay stores the callback in a static field, checks the client and the seven required order
 * fields, then calls sendReq. The result comes back later through onResp, which a response handler
 * must call. onResp maps codes 0, -1 and -2 to success, failed and cancel, then clears the
 * callback.
 */
package com.garmetor.lib.payment.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import com.garmetor.lib.payment.base.IPayStrategy;
import com.garmetor.lib.payment.callback.IPayCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPay implements IPayStrategy<WXPayInfo> {
    /**
     * Built on the first getInstance call only; later calls return it as is and ignore their
     * activity and appId arguments.
     */
    private static WXPay mWXPay;
    private IWXAPI mWXApi;
    private WXPayInfo wxPayInfo;
    /**
     * Static so onResp, called from elsewhere after the payment, still reaches the callback of the
     * most recent pay call; each pay call replaces it.
     */
    private static IPayCallback sPayCallback;
    private static String sExtra;

    private WXPay(Activity activity, String appId) {
        // The application context is passed, so the API object keeps no reference to the Activity.
        mWXApi = WXAPIFactory.createWXAPI(activity.getApplicationContext(), null);
        mWXApi.registerApp(appId);
    }

    public static WXPay getInstance(Activity activity, String appId) {
        if (mWXPay == null) {
            synchronized (WXPay.class) {
                // The second null test inside the lock stops two threads that both saw null from
                // each building an instance.
                if (mWXPay == null) {
                    mWXPay = new WXPay(activity, appId);
                }
            }
        }
        return mWXPay;
    }

    public IWXAPI getWXApi() {
        return mWXApi;
    }

    @Override
    public void pay(Activity activity, WXPayInfo payInfo, String extra, IPayCallback callback) {
        wxPayInfo = payInfo;
        sPayCallback = callback;
        sExtra = extra;
        // A missing client, or one whose supported API level is below the threshold in check,
        // fails with an install prompt and sends nothing.
        if (!check()) {
            if (callback != null) {
                callback.failed("请先安装微信客户端");
            }
            return;
        }
        // All seven fields must be non-empty; a null payInfo or any single empty field reports
        // failed with the extra string instead of a message.
        if (wxPayInfo != null && !TextUtils.isEmpty(wxPayInfo.getAppid())
                && !TextUtils.isEmpty(wxPayInfo.getPartnerid()) && !TextUtils.isEmpty(wxPayInfo.getPrepayId())
                && !TextUtils.isEmpty(wxPayInfo.getPackageValue()) && !TextUtils.isEmpty(wxPayInfo.getNonceStr())
                && !TextUtils.isEmpty(wxPayInfo.getTimestamp()) && !TextUtils.isEmpty(wxPayInfo.getSign())) {

            PayReq req = new PayReq();
            req.appId = wxPayInfo.getAppid();
            req.partnerId = wxPayInfo.getPartnerid();
            req.prepayId = wxPayInfo.getPrepayId();
            req.packageValue = wxPayInfo.getPackageValue();
            req.nonceStr = wxPayInfo.getNonceStr();
            req.timeStamp = wxPayInfo.getTimestamp();
            req.sign = wxPayInfo.getSign();
            // extData is set only for a non-empty extra; onResp later receives an extData value
            // and hands it to the callback.
            if (!TextUtils.isEmpty(extra)) {
                req.extData = sExtra;
            }
            mWXApi.sendReq(req);
        } else {
            if (callback != null) {
                callback.failed(sExtra);
            }
        }
    }

    /**
     * 微信支付结果 errCode
     * <p/>
     * 0：成功
     * -1：失败
     * -2：用户取消
     * 其他 code 不回调，但同样会清除回调。
     *
     * @param errCode 支付结果码
     */
    public void onResp(String extData, int errCode) {
        if (sPayCallback == null) {
            return;
        }
        if (errCode == 0) {
            sPayCallback.success(extData);
        } else if (errCode == -1) {
            sPayCallback.failed(extData);
        } else if (errCode == -2) {
            sPayCallback.cancel(extData);
        }
        // Cleared after every code, mapped or not, so a repeated onResp for the same payment
        // reaches no callback.
        sPayCallback = null;
    }

    /**
     * 判断是否支持微信支付
     */
    private boolean check() {
        // Both conditions must hold; the reported API level is compared against the fixed number
        // as is.
        return mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 570425345;
    }
}
