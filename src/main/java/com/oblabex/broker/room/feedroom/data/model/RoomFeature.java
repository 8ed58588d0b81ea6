package com.oblabex.broker.room.feedroom.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * <br> ClassName:   RoomFeature
 * <br> Description: 房间特色
 */
public class RoomFeature implements Serializable{

    /**
     * List of room-feature labels returned by the feature request.
     */
    public List<String> featrues;
}
