/*
 * Plain serializable holder for one bedroom's number, area and orientation, filled through its
 * setters and read back through its getters.
 */
package com.oblabex.broker.room.feedroom.data.model;

import java.io.Serializable;

/**
 * A bedroom of a shared flat: its room number, area (㎡) and orientation; sent as the room's
 * flatRoomJson.
 */
public class BedroomInfo implements Serializable {

    private String roomNum;
    /**
     * Held as a double; if it is never set it stays 0.0, and the getter returns that as is.
     */
    private double area;
    private String face;

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public double getArea() {
        return area;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }
}
