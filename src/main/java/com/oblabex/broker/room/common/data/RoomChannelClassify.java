/*
 * A named channel group and the channels selectable under it.
 */
package com.oblabex.broker.room.common.data;

import java.io.Serializable;
import java.util.List;

public class RoomChannelClassify implements Serializable{
    public String id;
    public String name;
    public List<RoomChannel> options;
}
