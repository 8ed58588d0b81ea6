/*
 * Response of the follow-list request. Only its info list is passed to the view.
 */
package com.oblabex.broker.room.detail.data.model;

import java.io.Serializable;
import java.util.List;

public class RoomFollowResp implements Serializable{

    public List<RoomFollowEntity> info;

}
