/*
 * Reply model shared by saveRoomInfo and queryPcRoomEntrance; its counts are boxed Integer fields,
 * so an absent value can be null rather than 0.
 */
package com.oblabex.broker.room.feedroom.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * 添加房源成功 基本信息
 */

public class RoomFeedSuccess implements Serializable {

    public Integer showAddButton; //是否显示去添加按钮

    public Integer addedCount; //已加房源数  ---每天

    public Integer addableCount; //已上传没审核过的房源数

    public String tip;  //提线语

    public Integer brokerRoomId;

    public String vipTip; //特权功能提示

    public List<String> depositPrompts; //押金单词

    public String pcUrl;

}
