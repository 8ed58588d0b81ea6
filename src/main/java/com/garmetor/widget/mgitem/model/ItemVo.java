/*
 * A Serializable data holder for a selectable item: a name and value pair with an optional group
 * name and value, a count, and flags for checked and delete-shown state. Fields are public and
 * unchecked.
 */
package com.garmetor.widget.mgitem.model;

import java.io.Serializable;

public class ItemVo implements Serializable {
    public String itemName;
    public String itemValue;
    public int num;
    public String groupName;
    public String groupValue;
    public boolean isChecked;
    public boolean isShowDelete;

    public ItemVo() {
    }

    public ItemVo(String name) {
        this.itemName = name;
    }

    public ItemVo(String itemName, String itemValue) {
        this.itemName = itemName;
        this.itemValue = itemValue;
    }
}
