/*
 * Serializable payload of the rights screen: MyEquityActivity reads hasRights to choose a
 * fragment, then gives goodsList to the opened fragment or the whole object to the unopened one.
 */
package com.oblabex.broker.equity.data.model;

import java.io.Serializable;
import java.util.List;

public class EquityInfo implements Serializable {

    /**
     * banner列表
     */
    public List<EquityBannerVo> banners;

    /**
     * 是否开通权益
     */
    public boolean hasRights;

    /**
     * 服务列表
     */
    public List<EquityVo> goodsList;

    /**
     * 顶部提示文字
     */
    public String topContentRight;

    /**
     * 顶部中间文字
     */
    public String topContentMid;

    /***
     * 跳转地址
     */
    public String topContentRightUrl;


    /**
     * 标题
     */
    public String fTilte;

    /**
     * 标题描述
     */
    public String fTilteDes;
    /**
     * 权益条款
     */
    public String clause;
}
