/*
 * One follow-up entry: its text, plus its time as a Long and as date and time strings.
 */
package com.oblabex.broker.room.detail.data.model;

import java.io.Serializable;

public class RoomFollowEntity implements Serializable{

    public String content;
    public String dateString;
    public Long followTime;
    public String timeString;

}
