/*
 * Carries a list position and a RenterEventItem, so a receiver can update that one entry in its
 * list.
 */
package com.oblabex.commonlib.data.event;

import com.oblabex.commonlib.data.RenterEventItem;

import java.io.Serializable;

/**
 * desc:处理编辑报修状态通知掌上租客展示
 */

public class ClueEvent implements Serializable {
    public int position = -1;
    public RenterEventItem clueItem;

    public ClueEvent(int position, RenterEventItem clueItem) {
        this.position = position;
        this.clueItem = clueItem;
    }
}
