/*
 * Serializable named group of rooms that PlateCommunity.getSections builds, one for each
 * communityName.
 */
package com.oblabex.broker.user.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 园区下的公社
 */
public class SectionInfo implements Serializable {
    public String sectionName;
    public List<RoomShowInfo> rooms;
}
