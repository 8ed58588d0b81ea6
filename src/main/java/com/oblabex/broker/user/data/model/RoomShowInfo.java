/*
 * Serializable room entry whose communityName decides its SectionInfo group in PlateCommunity.
 */
package com.oblabex.broker.user.data.model;

import java.io.Serializable;

public class RoomShowInfo implements Serializable {
    public String communityName;
    public String showInfo;
    public String roomId;
}
