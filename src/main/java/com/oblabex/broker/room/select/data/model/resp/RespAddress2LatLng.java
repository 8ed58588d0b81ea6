/*
 * Response for geocoding an address to coordinates: a status code, an error message, a nested
 * reverse-geocode record and a location result.
 */
package com.oblabex.broker.room.select.data.model.resp;

import com.oblabex.broker.room.select.data.model.LocationResult;

import java.io.Serializable;

public class RespAddress2LatLng implements Serializable {

    /**
     * 状态码
     */
    public Integer status;

    /**
     * 返回参数latLng2AddressResp
     */
    public RespLatLng2Address latLng2AddressResp;

    /**
     * 返回参数result
     */
    public LocationResult result;

    /**
     * 错误信息
     */
    public String message;
}
