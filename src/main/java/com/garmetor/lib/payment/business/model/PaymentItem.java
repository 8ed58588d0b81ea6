package com.garmetor.lib.payment.business.model;

import java.io.Serializable;

/**
 * description: 支付通道
 *
 */

public class PaymentItem implements Serializable {

    /**
     * 支付通道code
     */
    public String payChannelCode;
    /**
     * 支付显示信息
     */
    public String payChannelShowName;
    /**
     * 排序标志
     */
    public String sortFlag;

    /**
     * 账号备注
     */
    public String memo;

    /**
     * 是否选中
     */
    public boolean isChecked;
    /**
     * 支付通道别名
     */
    public String aliasCode;
}
