/*
 * Room management response. It holds nullable published, unpublished and coupon counts with their
 * line limits, several flags, prompt texts, three promise texts and three PutAwayRoomInfo lists.
 * type starts as put in a new instance.
 */
package com.oblabex.broker.business.home.data.model;

import java.io.Serializable;
import java.util.List;

public class RespRoomList implements Serializable {

    public Integer unPutawayCount;
    public Integer putawayCount;
    public Integer putawayLine;
    public Integer inputRoomsLine;
    public Integer couponRoomCount;
    public boolean opened;
    public boolean showCoupon;
    public boolean couponRegistered;
    public String promptContent;
    public String promptJump;

    public String touchPromise;//触达承诺
    public String rubPromise;//房源质量
    public String onlinePromise;//在线接单率
    // 是否是未发布
    public String type = "put";

    public List<PutAwayRoomInfo> putawayList;
    public List<PutAwayRoomInfo> unPutawayList;
    public List<PutAwayRoomInfo> couponRoomList;


}
