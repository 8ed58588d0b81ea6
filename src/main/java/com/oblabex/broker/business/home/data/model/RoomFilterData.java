/*
 * Options for the room filter: channel classes, districts, extra FilterInternalSection groups and
 * RoomPrice rent price entries.
 */
package com.oblabex.broker.business.home.data.model;

import com.oblabex.broker.room.common.data.RoomChannelClassify;
import com.oblabex.broker.room.common.data.RoomDistrict;

import java.io.Serializable;
import java.util.List;

public class RoomFilterData implements Serializable {
    public List<RoomChannelClassify> channelList;
    public List<RoomDistrict> districtList;
    public List<FilterInternalSection> moreOptionList;
    public List<RoomPrice> rentPriceList;
}
