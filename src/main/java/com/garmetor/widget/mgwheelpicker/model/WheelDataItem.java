/*
 * Serializable wheel-picker entry that pairs a name and an id with a list of minor items.
 */
package com.garmetor.widget.mgwheelpicker.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WheelDataItem implements Serializable {

    public String name;
    public String id;

    /**
     * Stays null after the no-argument constructor; only the two-argument constructor creates an
     * empty list.
     */
    public List<Object> minorDataList;

    public WheelDataItem() {
    }

    public WheelDataItem(String id, String rt_name) {
        this.id = id;
        this.name = rt_name;
        minorDataList = new ArrayList<>();
    }
}
