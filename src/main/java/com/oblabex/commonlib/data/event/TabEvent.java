/*
 * Carries a single tab index. The no-argument constructor leaves tabNo at 0.
 */
package com.oblabex.commonlib.data.event;

import java.io.Serializable;

/**
 * 租客首页切换tab通知
 * tabNo 0:找房 , 1:我的, 2:合租
 */
public class TabEvent implements Serializable {

    public int tabNo;

    public TabEvent() {
    }

    public TabEvent(int tabNo) {
        this.tabNo = tabNo;
    }
}
