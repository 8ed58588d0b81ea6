/*
 * Holds one payment option's id, label and image. defaultPay is the only field with a setter, so
 * the selected mark can be moved between options after they arrive.
 */
package com.oblabex.broker.pay.business.data.model;

import java.io.Serializable;

/**
 * One payment channel of the cash desk; id 0 is Alipay, 1 is WeChat Pay, and defaultPay marks the
 * one chosen.
 */
public class CashDesk implements Serializable {

    private int id;
    private String title;
    private String showImg;
    private boolean defaultPay;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShowImg() {
        return showImg;
    }

    public boolean isDefaultPay() {
        return defaultPay;
    }

    public void setDefaultPay(boolean defaultPay) {
        this.defaultPay = defaultPay;
    }
}
