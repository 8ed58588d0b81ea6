/*
 * One selectable channel; its code becomes the filter id on confirm.
 */
package com.oblabex.broker.room.common.data;

import java.io.Serializable;

public class RoomChannel implements Serializable {
    public String code;
    public String name;
}
