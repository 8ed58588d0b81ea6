/*
 * Order fields for a WeChat payment, filled by Gson from the server's JSON; the field names are
 * the JSON keys, e.g. "prepayId" and "packageValue".
 */
package com.garmetor.lib.payment.wxpay;

import com.garmetor.lib.payment.base.IPayInfo;

/**
 * The order for the WeChat SDK's PayReq, as the server sends it.
 */
public class WXPayInfo implements IPayInfo {
    /**
     * Only getters exist, so values are set only by deserialization and stay null when the JSON
     * lacks them.
     */
    private String appid;
    private String partnerid;
    private String prepayId;
    private String packageValue;
    private String nonceStr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
