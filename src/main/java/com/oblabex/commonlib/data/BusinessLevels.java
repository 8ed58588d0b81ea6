/*
 * Serializable holder for a list of Level items.
 */
package com.oblabex.commonlib.data;

import com.garmetor.widget.mglinkedlist.Level;

import java.io.Serializable;
import java.util.List;

public class BusinessLevels implements  Serializable {
    public List<Level> cityBuisessList ;
}
