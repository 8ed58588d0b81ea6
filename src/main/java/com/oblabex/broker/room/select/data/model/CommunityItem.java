/*
 * Community search result; extending SearchResultBean lets SearchItemAdapter list it, and it adds
 * ids, names, address parts and coordinates, the coordinates kept as strings.
 */
package com.oblabex.broker.room.select.data.model;

import java.io.Serializable;

public class CommunityItem extends SearchResultBean implements Serializable {
    public String address;
    public String businessId;
    public String businessName;
    public String cityId;
    public String communityId;
    public String communityName;
    public String districtId;
    public String districtName;
    public String nong;
    public String street;
    public String xCoordinate;
    public String yCoordinate;
    public boolean isAdd;
}
