/*
 * Reverse-geocode result for a coordinate: formatted address, business area, address components, a
 * descriptive field and the coordinate itself. RespAddress2LatLng also embeds this type.
 */
package com.oblabex.broker.room.select.data.model.resp;

import com.oblabex.broker.room.select.data.model.AddressComponent;
import com.oblabex.broker.room.select.data.model.Location;

import java.io.Serializable;

public class RespLatLng2Address implements Serializable {

    /**
     * 结构化地址信息
     */
    public String formattedAddress;

    /**
     * 商圈信息
     */
    public String business;

    /**
     * 地址组成信息
     */
    public AddressComponent addressComponent;

    /**
     * 语义化地址描述
     */
    public String sematicAescription;

    /**
     * 经纬度坐标
     */
    public Location location;
}
