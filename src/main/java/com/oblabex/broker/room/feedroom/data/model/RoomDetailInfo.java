/*
 * Extends RoomInfo with the display and review fields of a room detail, such as text for area,
 * rent and deposit, approval states and memos, pictures and an elevator flag. Besides plain
 * getters and setters, convertToRoomInfo builds a fresh RoomInfo from a detail object. It copies
 * the shared fields, turns the text fields areaStr, rentPriceStr and depositStr back into numbers,
 * maps hasElevator to an elevator count, and takes district, business and a fallback building from
 * the caller. Fields it does not set, such as unit, ownerName or pictureJson, keep the defaults of
 * a new RoomInfo.
 */
package com.oblabex.broker.room.feedroom.data.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class RoomDetailInfo extends RoomInfo implements Serializable, Cloneable {

    private String roomNo; //网站显示的房间号

    private String rentTypeName; // 租赁方式

    private String mainPic;

    private int isTitleApproved;   // 审批状态

    private int isRoomDescApproved;

    private String roomDescApprovalMemo;  //审核不通过原因

    private String titleApprovalMemo;   // 审批原因

    private String flatAddress; //房源小区地址

    /**
     * Area as text; convertToRoomInfo parses it with Double.parseDouble, so it must be empty or a
     * decimal number such as "89.5".
     */
    private String areaStr;

    /**
     * convertToRoomInfo turns this flag into an elevatorCount of 1 for true or 0 for false.
     */
    private boolean hasElevator;

    private int brokerId;

    /**
     * Rent as text; convertToRoomInfo parses it with Integer.parseInt, so a value with decimals
     * such as "3500.5" throws NumberFormatException.
     */
    private String rentPriceStr;

    private String remark;

    private String serviceChargeDesc;

    private String alertTip;

    private String flatDesc;

    public String getAlertTip() {
        return alertTip;
    }

    public void setAlertTip(String alertTip) {
        this.alertTip = alertTip;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public void setAreaStr(String areaStr) {
        this.areaStr = areaStr;
    }

    public int getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(int brokerId) {
        this.brokerId = brokerId;
    }

    public String getDepositStr() {
        return depositStr;
    }

    public void setDepositStr(String depositStr) {
        this.depositStr = depositStr;
    }

    public String getFlatAddress() {
        return flatAddress;
    }

    public void setFlatAddress(String flatAddress) {
        this.flatAddress = flatAddress;
    }

    public String getFlatDesc() {
        return flatDesc;
    }

    public void setFlatDesc(String flatDesc) {
        this.flatDesc = flatDesc;
    }

    public boolean isHasElevator() {
        return hasElevator;
    }

    public void setHasElevator(boolean hasElevator) {
        this.hasElevator = hasElevator;
    }

    public int getIsPutaway() {
        return isPutaway;
    }

    public void setIsPutaway(int isPutaway) {
        this.isPutaway = isPutaway;
    }

    public int getIsRoomDescApproved() {
        return isRoomDescApproved;
    }

    public void setIsRoomDescApproved(int isRoomDescApproved) {
        this.isRoomDescApproved = isRoomDescApproved;
    }

    public int getIsTitleApproved() {
        return isTitleApproved;
    }

    public void setIsTitleApproved(int isTitleApproved) {
        this.isTitleApproved = isTitleApproved;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public String getNextRentTime() {
        return nextRentTime;
    }

    public void setNextRentTime(String nextRentTime) {
        this.nextRentTime = nextRentTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRentPriceStr() {
        return rentPriceStr;
    }

    public void setRentPriceStr(String rentPriceStr) {
        this.rentPriceStr = rentPriceStr;
    }

    public String getRentTypeName() {
        return rentTypeName;
    }

    public void setRentTypeName(String rentTypeName) {
        this.rentTypeName = rentTypeName;
    }

    public String getRoomDescApprovalMemo() {
        return roomDescApprovalMemo;
    }

    public void setRoomDescApprovalMemo(String roomDescApprovalMemo) {
        this.roomDescApprovalMemo = roomDescApprovalMemo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getServiceChargeDesc() {
        return serviceChargeDesc;
    }

    public void setServiceChargeDesc(String serviceChargeDesc) {
        this.serviceChargeDesc = serviceChargeDesc;
    }

    public String getTitleApprovalMemo() {
        return titleApprovalMemo;
    }

    public void setTitleApprovalMemo(String titleApprovalMemo) {
        this.titleApprovalMemo = titleApprovalMemo;
    }

    private int isPutaway;

    /**
     * getPictures returns and setPictures stores this same list object, so changes made through
     * either are shared with this instance.
     */
    private List<RoomPicture> pictures;

    private String nextRentTime;  //租约截至时间

    /**
     * Same parsing rule as rentPriceStr: it must be empty or a whole number, read by
     * Integer.parseInt in convertToRoomInfo.
     */
    private String depositStr;

    public List<RoomPicture> getPictures() {
        return pictures;
    }

    public void setPictures(List<RoomPicture> pictures) {
        this.pictures = pictures;
    }


    /**
     * 将 RoomDetailInfo 转换成 RoomInfo 的数据.
     */
    public static RoomInfo convertToRoomInfo(RoomDetailInfo roomDetailInfo, String districtName,
                                             String businessName, String buildingInfo) {
        // Builds a separate RoomInfo instead of returning the argument, which already is one, so
        // detail-only fields such as pictures or remark are not carried over.
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.setTitle(roomDetailInfo.getTitle());
        roomInfo.setCommunityName(roomDetailInfo.getCommunityName());
        roomInfo.setDistrictName(districtName);
        roomInfo.setBusinessName(businessName);
        // The detail's own building wins, and buildingInfo is used only when it is null or empty,
        // e.g. "" with buildingInfo "3" gives "3".
        roomInfo.setBuilding(!TextUtils.isEmpty(roomDetailInfo.getBuilding()) ? roomDetailInfo.getBuilding() : buildingInfo);
        roomInfo.setRoomNum(roomDetailInfo.getRoomNum());
        // An empty or null areaStr gives a null area; "89.5" gives 89.5, and a non-numeric string
        // throws NumberFormatException.
        roomInfo.setArea(TextUtils.isEmpty(roomDetailInfo.getAreaStr()) ? null : Double.parseDouble(roomDetailInfo.getAreaStr()));
        roomInfo.setFloorNum(roomDetailInfo.getFloorNum());
        roomInfo.setFloorCountNum(roomDetailInfo.getFloorCountNum());
        // Only the flag survives here: true gives 1 and false gives 0.
        roomInfo.setElevatorCount(roomDetailInfo.isHasElevator() ? 1 : 0);
        roomInfo.setBedroomCount(roomDetailInfo.getBedroomCount());
        roomInfo.setParlorCount(roomDetailInfo.getParlorCount());
        roomInfo.setToiletCount(roomDetailInfo.getToiletCount());
        // Same pattern with Integer.parseInt: "" or null gives null, and "3500" gives 3500.
        roomInfo.setRentPrice(TextUtils.isEmpty(roomDetailInfo.getRentPriceStr()) ? null : Integer.parseInt(roomDetailInfo.getRentPriceStr()));
        roomInfo.setRenterServiceCharge(roomDetailInfo.getRenterServiceCharge());
        roomInfo.setRentType(roomDetailInfo.getRentType());
        roomInfo.setFirstPayCount(roomDetailInfo.getFirstPayCount());
        // The condition is written the other way round from the two conversions above but gives
        // the same mapping: non-empty text is parsed, empty gives null.
        roomInfo.setDeposit(!TextUtils.isEmpty(roomDetailInfo.getDepositStr()) ? Integer.parseInt(roomDetailInfo.getDepositStr()) : null);
        roomInfo.setDepositCount(roomDetailInfo.getDepositCount());
        // Always set to an empty string, so crateRoomDescription sends payTypeDesc as "" for an
        // object built here.
        roomInfo.setPayTypeDesc("");
        roomInfo.setCommunityId(roomDetailInfo.getCommunityId());
        roomInfo.setBrokerRoomId(roomDetailInfo.getBrokerRoomId());

        return roomInfo;

    }


}
