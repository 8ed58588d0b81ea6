/*
 * Holds the room record that queryBrokerRoom's response is read into, including its list of
 * pictures and a helper that turns that list into JSON.
 */
package com.oblabex.broker.room.detail.data.model;

import com.garmetor.partner.utils.GsonUtils;

import java.io.Serializable;
import java.util.List;

public class BrokerRoomResp implements Serializable {

    public String alertTip;
    public String areaStr;
    public int bedroomCount;
    public int brokerId;
    public int brokerRoomId;
    public String building;
    public String checkInTime;
    public int communityId;
    public String communityName;
    public int depositCount;
    public String depositStr;
    public int firstPayCount;
    public String flatAddress;
    public String flatRoomJson;
    public int floorCountNum;
    public int floorNum;
    public boolean hasElevator;
    public String mainPic;
    public String mainTitle;
    public String nextRentTime;
    public String ownerCellPhone;
    public String ownerName;
    public int parlorCount;
    public String remark;
    public String rentPriceStr;
    public String rentStatus;
    public int rentType;
    public String rentTypeName;
    public String roomDesc;
    public String roomFeature;
    public String roomFurnitures;
    public String roomNo;
    public String title;
    /**
     * Boxed Integer fields such as this one can stay null when no value is set, while the int
     * fields default to 0.
     */
    public Integer isPutaway;
    public int toiletCount;
    public String unit;
    public String titleApprovalMemo;
    public Integer isTitleApproved;
    public String roomDescApprovalMemo;
    public Integer isRoomDescApproved;
    public Integer renterServiceCharge;
    public String serviceChargeDesc;

    public String flatDesc;
    
    public List<RoomPicture> pictures;

    /**
     * Returns null when the picture list is missing or empty. Otherwise it returns the whole list
     * serialized by the shared Gson instance as a JSON array, so two pictures give a two-element
     * array.
     */
    public String getPicturesJson() {
        if(pictures == null || pictures.size() <= 0) {
            return null;
        }

        return GsonUtils.getGson().toJson(pictures);
    }

    public static class RoomPicture implements Serializable{
        public String approvalMemo;
        public String approvedDesc;
        public String brokedRoomId;
        public boolean cover;
        public int height;
        public boolean highdefinition;
        public int isApproved;
        public String path;
        public int picId;
        public int picIndex;
        public String resolution;
        public int type;
        public String typeName;
        public int width;

        /**
         * The explicit public no-argument constructor keeps the nested class creatable without
         * arguments.
         */
        public RoomPicture(){

        }
    }


}
