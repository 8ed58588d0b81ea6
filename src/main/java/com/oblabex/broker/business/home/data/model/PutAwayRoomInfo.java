/*
 * One room in the broker's published or unpublished lists. It holds price, description, picture
 * and community texts, and flags for which actions are available. It also holds unpublish details,
 * a contact count and owner contact fields.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

/**
 * 已发布状态
 */
public class PutAwayRoomInfo implements Serializable {

    /**
     * Integer, so it can be null when absent, unlike the int touchAmount, which defaults to 0.
     */
    public Integer id;
    public String rentPriceDesc;
    public String roomDesc;
    public String title;
    public String mainPic;
    public String communityDesc;
    public String labelIcon;
    public String currentTime;
    public boolean touchAvailable;
    public boolean couponAvailable;
    public boolean alreadyCoupon;
    public boolean editAvailable;
    public boolean deleteAvailable;
    public boolean putawayAvailable;
    public boolean unPutawayAvailable;

    public String unPutawayDesc;
    public String unPutawayTime;
    public String unputawayType;

    // 接触量
    public int touchAmount;

    // 钥匙 电话
    public String ownerName;
    public String ownerCellPhone;

}
