/*
 * One selectable option inside a filter section. It pairs a display key and value with request
 * parameters, a selection flag, a show value and the type number of its section.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

public class FilterInternalKey implements Serializable, Cloneable {

    /**
     * key : 极差
     * paraKey : 1
     * paraValue : 2
     * value : 0-1000
     * isSelected : false
     * sectionTypeNumber : 3
     * showValue : 0-1000
     */

    public String key;
    public String paraKey;
    public String paraValue;
    public String value;
    public boolean isSelected;
    public int sectionTypeNumber;
    public String showValue;

    /**
     * Builds a new instance and copies all seven fields. The strings are shared, which is enough
     * because String is immutable. Toggling isSelected on the copy leaves the source unchanged.
     */
    @Override
    protected FilterInternalKey clone() {
        FilterInternalKey key = new FilterInternalKey();
        key.key = this.key;
        key.paraKey = this.paraKey;
        key.paraValue = this.paraValue;
        key.value = this.value;
        key.isSelected = this.isSelected;
        key.sectionTypeNumber = this.sectionTypeNumber;
        key.showValue = this.showValue;
        return key;
    }
}
