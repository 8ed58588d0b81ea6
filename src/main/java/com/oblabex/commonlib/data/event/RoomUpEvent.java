/*
 * Carries a list position, an owner phone number and a delegate status string for a room-added
 * event.
 */
package com.oblabex.commonlib.data.event;

import java.io.Serializable;

/**
 * desc:添加房间成功更新首页
 */

public class RoomUpEvent implements Serializable {
    public int position;
    public String ownerCellPhone;
    /**
     * 代表普通添加房源流程，且不是业务员发布房源
     *
     * 1表示业务员发布的房源
     */
    public String delegateStatus;
}
