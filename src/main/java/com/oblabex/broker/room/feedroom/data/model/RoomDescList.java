/*
 * Wraps the RoomDesc list that requestRoomDEsc hands to its callback.
 */
package com.oblabex.broker.room.feedroom.data.model;

import java.io.Serializable;
import java.util.List;

public class RoomDescList implements Serializable{

    public List<RoomDesc> list;
}
