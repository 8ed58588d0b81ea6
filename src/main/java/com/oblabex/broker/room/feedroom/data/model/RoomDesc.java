/*
 * Serializable holder of three text fields about a room; an unset field stays null.
 */
package com.oblabex.broker.room.feedroom.data.model;

import java.io.Serializable;

public class RoomDesc implements Serializable{


    public String desc; // 描述

    public String item;

    public String roomDesc; // 房源描述
}
