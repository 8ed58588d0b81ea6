/*
 * A community entry, identified by id and display name, within a district.
 */
package com.oblabex.broker.room.common.data;

import java.io.Serializable;

public class RoomCommunity implements Serializable {
    public String communityId;
    public String communityName;
}
