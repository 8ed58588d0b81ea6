/*
 * Read-only holder of the payment summary. payAmount is kept as a String and never parsed here,
 * and cashDesks is returned as stored, so it may be null.
 */
package com.oblabex.broker.pay.business.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of pay/cashDesk: the goods, the amount to pay and the channels offered.
 */
public class CashDeskVo implements Serializable {

    private String goodsName;
    private String payAmount;
    private List<CashDesk> cashDesks;

    public String getGoodsName() {
        return goodsName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public List<CashDesk> getCashDesks() {
        return cashDesks;
    }
}
