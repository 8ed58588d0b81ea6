/*
 * A district with its id, name and the list of communities it contains.
 */
package com.oblabex.broker.room.common.data;

import java.io.Serializable;
import java.util.List;

public class RoomDistrict implements Serializable {
    public String districtId;
    public String districtName;
    public List<RoomCommunity> communityList;
}
