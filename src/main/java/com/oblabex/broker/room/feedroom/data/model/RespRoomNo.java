/*
 * Response that lists the bedrooms already stored for a flat; each entry carries only its room
 * number.
 */
package com.oblabex.broker.room.feedroom.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The bedrooms already entered for a flat, whose room numbers can't be picked again.
 */
public class RespRoomNo implements Serializable {

    private List<FlatRoomDTOSBean> flatRoomDTOS;

    public List<FlatRoomDTOSBean> getFlatRoomDTOS() {
        return flatRoomDTOS;
    }

    public static class FlatRoomDTOSBean implements Serializable {

        /**
         * There is no setter, so only deserialization sets this value.
         */
        private String roomNum;

        public String getRoomNum() {
            return roomNum;
        }
    }
}
