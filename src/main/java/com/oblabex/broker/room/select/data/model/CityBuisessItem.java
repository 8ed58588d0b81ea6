/*
 * Picker entry for a business area: the public fields come from the data, while selected tracks
 * the picker's current choice.
 */
package com.oblabex.broker.room.select.data.model;

import com.garmetor.widget.mglistpicker.IPickerData;

import java.io.Serializable;

/**
 * A business area of a city (parentid: its district), as the area picker lists it.
 */
public class CityBuisessItem implements IPickerData, Serializable {
    public String id;
    public String name;
    public String parentid;
    /**
     * Transient, so the selection is dropped when the item is serialized, and a deserialized copy
     * starts unselected.
     */
    private transient boolean selected;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
