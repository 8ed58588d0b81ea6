/*
 * Mutable city holder with name, numeric id and map point; the no-argument constructor leaves
 * every field at its default.
 */
package com.oblabex.broker.room.select.data.model;

import com.baidu.mapapi.model.LatLng;

public class CityData {
    public String cityName;
    public int cityId;
    public LatLng latlng;

    public CityData() {
    }

    public CityData(String cityName, int cityId, LatLng latlng) {
        this.cityName = cityName;
        this.cityId = cityId;
        this.latlng = latlng;
    }
}
