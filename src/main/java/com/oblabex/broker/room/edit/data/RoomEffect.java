/*
 * Reply of the room-effect check; the presenter treats an empty content as no notice.
 */
package com.oblabex.broker.room.edit.data;

import java.io.Serializable;

public class RoomEffect implements Serializable {
    public String content;
}
