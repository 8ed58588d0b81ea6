/*
 * Holds the layout list that loadHouseType hands to its callback. Each HouseTypeBean gives
 * bedroom, parlor and toilet counts, a sort key, a times value and a text description, with plain
 * setters and getters and no checks on the values.
 */
package com.oblabex.broker.room.feedroom.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * <br> ClassName:   RoomHouseType
 * <br> Description: 户型
 */
public class RoomHouseType implements Serializable{


    /**
     * One layout entry; its int counts default to 0 and its two strings to null until set.
     */
    public static class HouseTypeBean implements Serializable{
        /**
         *           "sortKey": "2x1x1",
         "times": 1,
         "bedroomCount": 2,
         "parlorCount": 1,
         "toiletCount": 1,
         "flatDesc": "两室一厅一卫"
         */

        private String sortKey;
        private int times;
        private int bedroomCount;
        private int parlorCount;
        private int toiletCount;
        private String flatDesc;

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setBedroomCount(int bedroomCount) {
            this.bedroomCount = bedroomCount;
        }

        public void setParlorCount(int parlorCount) {
            this.parlorCount = parlorCount;
        }

        public void setToiletCount(int toiletCount) {
            this.toiletCount = toiletCount;
        }

        public void setFlatDesc(String flatDesc) {
            this.flatDesc = flatDesc;
        }

        public String getSortKey() {
            return sortKey;
        }

        public int getTimes() {
            return times;
        }

        public int getBedroomCount() {
            return bedroomCount;
        }

        public int getParlorCount() {
            return parlorCount;
        }

        public int getToiletCount() {
            return toiletCount;
        }

        public String getFlatDesc() {
            return flatDesc;
        }
    }


    /**
     * getHouseType returns this same list object and setHouseType stores the caller's list without
     * copying, so changes on either side are shared; it is null until set.
     */
    private List<HouseTypeBean> houseType;

    public void setHouseType(List<HouseTypeBean> houseType) {
        this.houseType = houseType;
    }

    public List<HouseTypeBean> getHouseType() {
        return houseType;
    }
}
