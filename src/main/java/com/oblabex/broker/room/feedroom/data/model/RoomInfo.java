/*
 * Carries one rental room listing through the feed-room screens as a serializable bean. Presenters
 * read its fields to build requests: the same-room check sends the community id, building, unit,
 * room number and rent type. The whole object is also handed to the repository to save a room or
 * to generate a description. Nearly every member is a getter/setter pair over a nullable field, so
 * unset values stay null except where a field has an initializer. getUnit turns a missing unit
 * into an empty string. Equality and hashing cover fifteen listing-detail fields and leave out
 * location, identifiers and owner data.
 */
package com.oblabex.broker.room.feedroom.data.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

/**
 * Every field here is serialized with the object, so a new field must itself be Serializable or
 * marked transient, or writing an instance fails.
 */
public class RoomInfo implements Serializable {

    /**
     * 小区 id
     **/
    private Integer communityId;
    /**
     * 楼栋号/号楼
     **/
    private String building;
    /**
     * 单元号
     **/
    private String unit;
    /**
     * 门牌号
     **/
    private String roomNum;

    /**
     * 面积
     **/
    private Double area;
    /**
     * 所在楼层
     **/
    private Integer floorNum;
    /**
     * 总楼层
     **/
    private Integer floorCountNum;
    /**
     * 电梯
     **/
    private Integer elevatorCount;

    /**
     * 卧室
     **/
    private Integer bedroomCount;

    /**
     * 厅
     **/
    private Integer parlorCount;

    /**
     * 卫
     **/
    private Integer toiletCount;

    /**
     * 首次至少支付
     **/
    private Integer firstPayCount;

    /**
     * 押金支付
     **/
    private Integer depositCount;

    /**
     * 押金金额
     **/
    private Integer deposit;

    /**
     * 租金
     **/
    private Integer rentPrice;

    /**
     * 租客服务费
     **/
    private Integer renterServiceCharge;

    /**
     * 租款方式
     **/
    private Integer rentType = 3;

    /**
     * 标题
     **/
    private String title;

    /**
     * 图片json串
     **/
    private String pictureJson;


    /**
     * 业主姓名
     **/
    private String ownerName;
    /**
     * 业主电话
     **/
    private String ownerCellPhone;

    /**
     * 房间描述
     **/
    private String roomDesc;

    /**
     * Primitive flag, false on a new object; it is not part of equals or hashCode, so changing it
     * never changes equality.
     */
    private boolean isAdded = false;

    /**
     * The three display names start as empty strings rather than null, so a new object can be
     * shown or concatenated without a null check until a setter stores null.
     */
    private String communityName = "";
    /**区域**/
    private String districtName = "";
    /**商圈**/
    private String businessName ="";

    /**
     * Also starts empty; like the display names it is left out of equals and hashCode.
     */
    private String payTypeDesc ="";

    /**
     * Integer id kept apart from the String id below; neither id takes part in equals, so two
     * objects with different ids but the same listing details compare equal.
     */
    private Integer brokerRoomId;

    /***房间入住状态 */
    private Integer rentStatus;
    /***入住时间 */
    private long checkInTime;
    /*户型*/
    private String roomFeature;
    /***详细户型*/
    private String flatRoomJson;
    /***底价里的卧室数*/
    private Integer bedRoomMinCount;

    private String id;
    /**
     * Held as a raw string; nothing in this class parses it.
     */
    private String roomFurnitures;

    public Integer getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Integer communityId) {
        this.communityId = communityId;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    /**
     * Returns "" for both null and empty, so the same-room request never receives null for the
     * unit; the stored field itself is left unchanged and may still be null.
     */
    public String getUnit() {
        if(TextUtils.isEmpty(unit)){
            return "";
        }
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    /**
     * Boxed Double, so equals goes through Double.equals: 0.0 and -0.0 count as different areas.
     */
    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public Integer getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(Integer floorNum) {
        this.floorNum = floorNum;
    }

    public Integer getFloorCountNum() {
        return floorCountNum;
    }

    public void setFloorCountNum(Integer floorCountNum) {
        this.floorCountNum = floorCountNum;
    }

    public Integer getElevatorCount() {
        return elevatorCount;
    }

    public void setElevatorCount(Integer elevatorCount) {
        this.elevatorCount = elevatorCount;
    }

    public Integer getBedroomCount() {
        return bedroomCount;
    }

    public void setBedroomCount(Integer bedroomCount) {
        this.bedroomCount = bedroomCount;
    }

    public Integer getParlorCount() {
        return parlorCount;
    }

    public void setParlorCount(Integer parlorCount) {
        this.parlorCount = parlorCount;
    }

    public Integer getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(Integer toiletCount) {
        this.toiletCount = toiletCount;
    }

    public Integer getFirstPayCount() {
        return firstPayCount;
    }

    public void setFirstPayCount(Integer firstPayCount) {
        this.firstPayCount = firstPayCount;
    }

    public Integer getDepositCount() {
        return depositCount;
    }

    public void setDepositCount(Integer depositCount) {
        this.depositCount = depositCount;
    }

    public Integer getDeposit() {
        return deposit;
    }

    public void setDeposit(Integer deposit) {
        this.deposit = deposit;
    }

    public Integer getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(Integer rentPrice) {
        this.rentPrice = rentPrice;
    }

    public Integer getRenterServiceCharge() {
        return renterServiceCharge;
    }

    public void setRenterServiceCharge(Integer renterServiceCharge) {
        this.renterServiceCharge = renterServiceCharge;
    }

    /**
     * Starts at 3 from the field initializer rather than null, so a request built before
     * setRentType is called carries 3; passing null to the setter removes that default.
     */
    public Integer getRentType() {
        return rentType;
    }

    public void setRentType(Integer rentType) {
        this.rentType = rentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureJson() {
        return pictureJson;
    }

    public void setPictureJson(String pictureJson) {
        this.pictureJson = pictureJson;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerCellPhone() {
        return ownerCellPhone;
    }

    public void setOwnerCellPhone(String ownerCellPhone) {
        this.ownerCellPhone = ownerCellPhone;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public void setAdded(boolean added) {
        isAdded = added;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public void setPayTypeDesc(String payTypeDesc) {
        this.payTypeDesc = payTypeDesc;
    }

    public Integer getBrokerRoomId() {
        return brokerRoomId;
    }

    public void setBrokerRoomId(Integer brokerRoomId) {
        this.brokerRoomId = brokerRoomId;
    }

    /**
     * Compares fifteen fields pairwise with Objects.equals, which treats two nulls as equal: room
     * number, area, floor, total floors, elevators, bedrooms, parlors, toilets, first pay count,
     * deposit count, deposit, rent, renter service charge, rent type and title. Community,
     * building, unit, names, pictures, owner data, ids and status fields are ignored. The same
     * room number in two different communities with otherwise matching details therefore compares
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Uses instanceof rather than getClass, so a subclass instance can equal a RoomInfo; a
        // null argument also returns false here.
        if (!(o instanceof RoomInfo)) return false;

        RoomInfo roomInfo = (RoomInfo) o;

        // The negated OR chain is true only when no field differs, and evaluation stops at the
        // first mismatch.
        return !(!Objects.equals(getRoomNum(), roomInfo.getRoomNum()) || !Objects.equals(getArea(), roomInfo.getArea()) || !Objects.equals(getFloorNum(), roomInfo.getFloorNum())
                || !Objects.equals(getFloorCountNum(), roomInfo.getFloorCountNum()) || !Objects.equals(getElevatorCount(), roomInfo.getElevatorCount())
                || !Objects.equals
                (getBedroomCount(), roomInfo.getBedroomCount()) || !Objects.equals(getParlorCount(), roomInfo.getParlorCount())
                || !Objects.equals
                (getToiletCount(), roomInfo.getToiletCount()) || !Objects.equals(getFirstPayCount(), roomInfo.getFirstPayCount())
                || !Objects.equals
                (getDepositCount(), roomInfo.getDepositCount()) || !Objects.equals(getDeposit(), roomInfo.getDeposit()) || !Objects.equals
                (getRentPrice(), roomInfo.getRentPrice())
                || !Objects.equals(getRenterServiceCharge(), roomInfo.getRenterServiceCharge()) || !Objects.equals(getRentType(), roomInfo
                .getRentType()) || !Objects.equals(getTitle(), roomInfo.getTitle()));
    }

    /**
     * Hashes exactly the fields equals compares, so equal objects always get equal hashes;
     * changing the field list in one method without the other breaks HashMap and HashSet lookups.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getRoomNum(), getArea(), getFloorNum(), getFloorCountNum(), getElevatorCount(), getBedroomCount(), getParlorCount
                (),
                getToiletCount(), getFirstPayCount(), getDepositCount(), getDeposit(), getRentPrice(), getRenterServiceCharge(), getRentType
                        (), getTitle());
    }

    public Integer getRentStatus() {
        return rentStatus;
    }

    public void setRentStatus(Integer rentStatus) {
        this.rentStatus = rentStatus;
    }

    /**
     * Primitive long, so an unset check-in time reads as 0 rather than null.
     */
    public long getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(long checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getRoomFeature() {
        return roomFeature;
    }

    public void setRoomFeature(String roomFeature) {
        this.roomFeature = roomFeature;
    }

    public String getFlatRoomJson() {
        return flatRoomJson;
    }

    public void setFlatRoomJson(String flatRoomJson) {
        this.flatRoomJson = flatRoomJson;
    }

    public Integer getBedRoomMinCount() {
        return bedRoomMinCount;
    }

    public void setBedRoomMinCount(Integer bedRoomMinCount) {
        this.bedRoomMinCount = bedRoomMinCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoomFurnitures() {
        return roomFurnitures;
    }

    public void setRoomFurnitures(String roomFurnitures) {
        this.roomFurnitures = roomFurnitures;
    }
}
