/*
 * A filter section with an id, name, type number and its list of FilterInternalKey options. clone
 * returns an independent copy, so selections can be edited without touching the source section.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选数据
 */
public class FilterInternalSection implements Serializable, Cloneable {

    /**
     * sectionId : 100
     * sectionName : 排序
     * sectionTypeNumber : 0
     * internalArray : [{"key":"极差","paraKey":"1","paraValue":"2","value":0-1000},{"key":"较差","paraKey":"1","paraValue":"2","value":1000-2000},{"key":"中等","paraKey":"1","paraValue":"2","value":2000-3000}]
     */

    public String sectionId;
    public String sectionName;
    public int sectionTypeNumber;
    public List<FilterInternalKey> internalArray;

    @Override
    public FilterInternalSection clone() {
        FilterInternalSection section = new FilterInternalSection();
        section.sectionId = sectionId;
        section.sectionName = sectionName;
        section.sectionTypeNumber = sectionTypeNumber;
        if (internalArray != null) {
            List<FilterInternalKey> list = new ArrayList<>();
            for (FilterInternalKey key : internalArray) {
                list.add(key.clone());
            }
            section.internalArray = list;
        }
        return section;
    }
}
