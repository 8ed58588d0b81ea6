/*
 * Describes one city with its id, names, image links, coordinates, hot flag and list index. The
 * constructor sets only cityId; lat and lng are boxed, so they stay null until assigned.
 */
package com.oblabex.commonlib.data;

import java.io.Serializable;

/**
 * 城市信息
 */
public class CityInfo implements Serializable {
    /**
     * 城市ID
     */
    public int cityId;
    /**
     * 拼音首字母
     */
    public String pinyin;
    /**
     * 城市Name
     */
    public String cityName;
    /**
     * 城市域名
     */
    public String domain;
    /**
     * 城市背景图
     */
    public String cityBgMapUrl;
    /**
     * 城市logo
     */
    public String cityLogoUrl;
    /**
     * 纬度
     */
    public Double lat;
    /**
     * 经度
     */
    public Double lng;
    /**
     * 是否热门
     */
    public boolean isHot;
    /**
     * 列表中的索引
     */
    public int formPosition;

    public CityInfo(int cityId) {
        this.cityId = cityId;
    }
}
