/*
 * Holds remotely supplied limits and texts for listing input, such as area, rent, price and photo
 * counts, plus business scheme and H5 link settings. Every limit has a field default, so an
 * instance made without remote data still has usable bounds. The boxed types also let a value be
 * set to null.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;

/**
 * 远程参数配置
 */
public class BaseRemoteConfig implements Serializable {
    /**
     * 租房的面积最大平方数
     */
    public Double maxArea = 3000.0;
    /**
     * 租房的面积最小平方数
     */
    public Double minArea = 5.0;
    /**
     * 图片最大张数
     */
    public Integer maxPicSize = 13;
    /**
     * 最大页数
     */
    public Integer maxSize = 5;
    /**
     * 月租金最高值
     */
    public Integer maxRent = 99999;
    /**
     * 月租金最小值
     */
    public Integer minRent = 100;
    /**
     * 价格最大值
     */
    public Integer maxCash = 100000000;
    /**
     * 价格最小值
     */
    public Integer minCash = 1;
    /**
     * 名片上限
     */
    public Integer cardPower = 1;

    /**
     * 是否隐藏pc版录房源，默认显示
     */
    public boolean isHiddenPCEntry = false;

    /**
     * pc版录房源标签
     */
    public String pcEntryTips = "使用电脑PC录房源，快10倍";

    /**
     * 业务板块
     */
    public BaseSchemes supportScheme;

    /**
     * H5信息
     */
    public BaseProtocolH5 protocolH5Model;

    public String businessListMaxDesc = "平台数据有更新，我们已为你同步更新了主营板块数量";

    public String businessListDesc = "可选1-5个板块，请慎重添加你的板块数据";

}
