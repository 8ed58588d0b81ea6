/*
 * Plain serializable holder. canBuy defaults to false and remark to null until the fields are
 * filled.
 */
package com.oblabex.broker.equity.data.model;

import java.io.Serializable;

/**
 * 是否可以购买押金权益
 * {"canBuy":false,"remark":"不能购买的原因"}
 */
public class CanBuyCheck implements Serializable {

    public boolean canBuy;

    public String remark; // 不能购买时的说明

    public boolean isCanBuy() {
        return canBuy;
    }

    public String getRemark() {
        return remark;
    }
}
