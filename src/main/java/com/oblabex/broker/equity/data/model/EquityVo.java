/*
 * Serializable entry of EquityInfo.goodsList describing one service: images, display texts and
 * colours, a position index, and the fee options it offers as ServiceFee items.
 */
package com.oblabex.broker.equity.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * showIndex is a primitive int and defaults to 0, the first position, while goodsId and hasFee are
 * Integer objects that can be null.
 */
public class EquityVo implements Serializable{
    /**
     * 背景图
     */
    public String backImg;

    /**
     * 商品id
     */
    public Integer goodsId;

    /**
     * 商品图片
     */
    public String goodsImg;

    /**
     * 是否收费
     */
    public Integer hasFee;

    /**
     * 显示状态
     */
    public String showStatus;

    /**
     * 显示内容
     */
    public String showContent;

    /**
     * 显示标题
     */
    public String showTile;

    /**
     * 顺序，0为第一个，默认为0
     */
    public int showIndex;

    /**
     * 右侧显示
     */
    public String showRightContent;

    /**
     * 显示字体颜色
     */
    public String showContentColor;

    /**
     * 右边颜色
     */
    public String showRightColor;

    /**
     * 按钮上文字
     */
    public String showRemark;

    /**
     * 服务费列表
     */
    public List<ServiceFee> serverFeeList;



}
