/*
 * Groups the parts of a room detail. getRoomDetail fills only brokerRoomResp and community and
 * leaves the others null.
 */
package com.oblabex.broker.room.detail.data.model;

import java.io.Serializable;
import java.util.List;

public class RoomDetailResp implements Serializable {

    public BrokerRoomResp brokerRoomResp;

    public Community community;

    public GradeStatsResp gradeStatsResp;

    public List<SysPromisesResp> sysPromisesResp;
}
