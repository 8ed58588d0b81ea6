/*
 * Holds one room listing as sent by the server and lets a newer copy be merged into an older one.
 * All fields are public and the class is Serializable, so instances can be filled directly and
 * passed around whole. The static copy method is the only logic: it overwrites fields of the first
 * instance with the second instance's values, but only where the second one actually carries a
 * value. The first instance is mutated in place and is the one to keep.
 */
package com.oblabex.broker.business.home.data.model;

import android.text.TextUtils;

import java.io.Serializable;

public class RoomInfo implements Serializable {

    /**
     * communityDesc : string
     * communityId : string
     * communityName : string
     * couponIcon : string
     * goodRoomIcon : string
     * id : 0
     * isCoupon : string
     * isGoodRoom : string
     * leftTopDesc : string
     * mainPic : string
     * ownerCellPhone : string
     * ownerName : string
     * rentPriceDesc : string
     * rentStatus : 0
     * renterType : string
     * rentTypeIcon : string
     * roomDesc : string
     * title : string
     */

    public String communityDesc;
    public String communityId;
    public String CommunityName;
    public String couponIcon;
    public String goodRoomIcon;
    public int id;
    public String isCoupon;
    public String isGoodRoom;
    public String leftTopDesc;
    public String mainPic;
    public String ownerCellPhone;
    public String ownerName;
    public String rentPriceDesc;
    /**
     * Boxed rather than int so that null can mean "not sent", which copy relies on to keep the old
     * status.
     */
    public Integer rentStatus;
    public String renterType;
    public String rentTypeIcon;
    public String roomDesc;
    public String title;

    public Integer channelStatus;//渠道状态
    public String followTimes;   //被追踪次数
    public String followDesc;    //被追踪描述
    public String delegateStatus;//委托状态

    /**
     * Merges data into orig field by field, and data is left unchanged. Most strings replace orig
     * only when TextUtils.isEmpty is false, so both null and "" leave orig's value. The id
     * replaces orig only when it is non-zero. The boxed integers replace orig only when they are
     * non-null. For example, orig.title "A" with data.title "" stays "A", while data.title "B"
     * makes it "B". Both arguments must be non-null.
     */
    public static void copy(RoomInfo orig, RoomInfo data) {
        orig.communityDesc = TextUtils.isEmpty(data.communityDesc) ? orig.communityDesc : data.communityDesc;
        orig.communityId = TextUtils.isEmpty(data.communityId) ? orig.communityId : data.communityId;
        orig.CommunityName = TextUtils.isEmpty(data.CommunityName) ? orig.CommunityName : data.CommunityName;
        orig.couponIcon = TextUtils.isEmpty(data.couponIcon) ? orig.couponIcon : data.couponIcon;
        orig.goodRoomIcon = TextUtils.isEmpty(data.goodRoomIcon) ? orig.goodRoomIcon : data.goodRoomIcon;
        // A value of 0 is treated as "no id", so an id of 0 from data can never overwrite a
        // non-zero id in orig.
        orig.id = data.id == 0 ? orig.id : data.id;
        orig.isCoupon = TextUtils.isEmpty(data.isCoupon) ? orig.isCoupon : data.isCoupon;
        orig.isGoodRoom = TextUtils.isEmpty(data.isGoodRoom) ? orig.isGoodRoom : data.isGoodRoom;
        orig.leftTopDesc = TextUtils.isEmpty(data.leftTopDesc) ? orig.leftTopDesc : data.leftTopDesc;
        orig.mainPic = TextUtils.isEmpty(data.mainPic) ? orig.mainPic : data.mainPic;
        orig.ownerCellPhone = TextUtils.isEmpty(data.ownerCellPhone) ? orig.ownerCellPhone : data.ownerCellPhone;
        orig.ownerName = TextUtils.isEmpty(data.ownerName) ? orig.ownerName : data.ownerName;
        orig.rentPriceDesc = TextUtils.isEmpty(data.rentPriceDesc) ? orig.rentPriceDesc : data.rentPriceDesc;
        orig.rentStatus = data.rentStatus == null ? orig.rentStatus : data.rentStatus;
        orig.renterType = TextUtils.isEmpty(data.renterType) ? orig.renterType : data.renterType;
        orig.rentTypeIcon = TextUtils.isEmpty(data.rentTypeIcon) ? orig.rentTypeIcon : data.rentTypeIcon;
        orig.roomDesc = TextUtils.isEmpty(data.roomDesc) ? orig.roomDesc : data.roomDesc;
        orig.title = TextUtils.isEmpty(data.title) ? orig.title : data.title;
        orig.channelStatus = data.channelStatus == null ? orig.channelStatus : data.channelStatus;
        // These last four fields are checked only for null, unlike the strings above. An empty
        // followTimes, followDesc or delegateStatus in data does overwrite orig, so "" replaces "3
        // times".
        orig.followTimes = data.followTimes == null ? orig.followTimes : data.followTimes;
        orig.followDesc = data.followDesc == null ? orig.followDesc : data.followDesc;
        orig.delegateStatus = data.delegateStatus == null ? orig.delegateStatus : data.delegateStatus;

    }
}
