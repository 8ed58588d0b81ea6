package com.garmetor.lib.payment.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * description:portal平台支付数据
 *
 */

public class PayData implements Serializable {
    /**
     * 应付款数
     */
    public String amount;
    /**
     * 应付款数-元为单位
     */
    public String amountYuan;
    /**
     * 跳转url
     */
    public String payDoneReturnUrl;
    /**
     * 标题
     */
    public String titile;
    /**
     * 应付款数描述
     */
    public String subject;
    /**
     * 付款明细
     */
    public String content;
    /**
     * 支付通道获取
     */
    public List<PaymentItem> merPayChannelFacadeDTOList;
    /**
     * 剩余支付时间(秒)
     */
    public long overplusPayTime;
}
