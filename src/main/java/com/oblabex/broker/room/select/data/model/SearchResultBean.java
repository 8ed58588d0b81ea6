/*
 * Base search row: SearchItemAdapter groups rows by groupName, tints the keyword in itemName and
 * marks rows whose isContain is false.
 */
package com.oblabex.broker.room.select.data.model;

import java.io.Serializable;

public class SearchResultBean implements Serializable{
    public String groupName;
    public String moreInfo;
    public String areaId;
    public String areaName;
    public String itemName;
    public boolean isContain;
}
