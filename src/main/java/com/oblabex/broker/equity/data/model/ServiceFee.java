/*
 * Serializable fee option of a service; EquityUnopenedPresenter.canBuyVip sends its goodsId to the
 * pay check, then hands goodsId, operType and showTile to the view.
 */
package com.oblabex.broker.equity.data.model;

import java.io.Serializable;

public class ServiceFee implements Serializable {
    /**
     * 服务费原价
     */
    public String beforAmount;

    /**
     * 服务费折后价
     */
    public String afterAmount;

    /**
     * 时长
     */
    public String showTile;

    /**
     * 折扣价
     */
    public String disCount;

    /**
     * goodsId
     */
    public int goodsId;

    /**
     * 操作类型
     */
    public int operType;

    /**
     * 展示内容
     */
    public String showContent;
}
