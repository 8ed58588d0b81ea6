package com.oblabex.commonlib.data.event;

import java.io.Serializable;

/**
 * 刷新我管理的房间列表
 */
public class RefreshRoomEvent implements Serializable {

    /**
     * 作为标识
     */
    public String type;
}
