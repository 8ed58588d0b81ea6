/*
 * Describes one rent price choice with a display name, a low-to-high bound and a selection flag.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;

public class RoomPrice implements Serializable {
    public String name;
    public int high;
    public int low;
    public boolean isSelected;
}
