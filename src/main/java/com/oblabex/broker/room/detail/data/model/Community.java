/*
 * Holds the community record that findCommunityById is read into. subwayInfoList is typed only as
 * Object, so its items carry no declared fields.
 */
package com.oblabex.broker.room.detail.data.model;

import java.io.Serializable;
import java.util.List;

public class Community implements Serializable {

    public String address;
    public int businessId;
    public String businessName;
    public String communityDesc;
    public int communityId;
    public String communityName;
    public int districtId;
    public String districtName;
    public String nong;
    public String street;
    public float xCoordinate;
    public float yCoordinate;
    public List<Object> subwayInfoList;


}
