/*
 * Filter options payload: districts with their communities, and channel groups with channels.
 */
package com.oblabex.broker.room.common.data;

import java.io.Serializable;
import java.util.List;

public class RoomFilterEntity implements Serializable {
    public List<RoomDistrict> districtList;
    public List<RoomChannelClassify> channelList;
}
