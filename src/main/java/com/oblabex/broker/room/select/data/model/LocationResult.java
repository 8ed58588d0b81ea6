/*
 * Geocoding result holding the Location found with its confidence, precise and level values.
 */
package com.oblabex.broker.room.select.data.model;

import java.io.Serializable;

public class LocationResult implements Serializable {
    public Integer confidence;
    public String level;
    public Location location;
    public Integer precise;
}
