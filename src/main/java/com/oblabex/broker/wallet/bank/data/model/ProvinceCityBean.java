/*
 * A province or city entry for the list picker, with Gson mapping the server's cityCode and
 * cityName onto code and name.
 */
package com.oblabex.broker.wallet.bank.data.model;

import com.google.gson.annotations.SerializedName;
import com.garmetor.widget.mglistpicker.IPickerData;

import java.io.Serializable;

/**
 * Des：省市Bean
 */

public class ProvinceCityBean implements IPickerData, Serializable{

    @SerializedName("cityCode")
    public int code;
    @SerializedName("cityName")
    public String name;
    /**
     * Selection state for the picker, changed through setSelected; it starts false.
     */
    private boolean isSelect;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelect = selected;
    }
}
