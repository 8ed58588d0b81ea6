/*
 * Response for the business-area lookup by coordinates, holding the list of matching business
 * areas.
 */
package com.oblabex.broker.room.select.data.model.resp;

import com.oblabex.broker.room.select.data.model.CityBuisessItem;

import java.io.Serializable;
import java.util.List;

public class RespFindBusinessAreaByLngLat implements Serializable {
    /**
     * 商圈
     */
    public List<CityBuisessItem> cityBuisessList;
}
