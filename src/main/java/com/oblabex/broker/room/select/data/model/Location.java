/*
 * Point whose latitude and longitude arrive as strings; toLatLng parses them into a map LatLng.
 */
package com.oblabex.broker.room.select.data.model;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class Location implements Serializable {
    public String lat;
    public String lng;

    public LatLng toLatLng() {
        // Any parse failure, including a null field, yields null instead of an exception, so
        // callers must check the result.
        try {
            double Lat = Double.parseDouble(lat);
            double Lng = Double.parseDouble(lng);
            return new LatLng(Lat, Lng);
        } catch (Exception e) {
            return null;
        }
    }
}
