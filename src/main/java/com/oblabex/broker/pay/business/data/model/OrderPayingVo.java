/*
 * Read-only holder of an order's payment reply. Both the description and payMoney are plain
 * Strings, taken as they are.
 */
package com.oblabex.broker.pay.business.data.model;

import java.io.Serializable;

/**
 * Reply of pay/orderPaying: what the server says about an order's payment, and the money paid.
 */
public class OrderPayingVo implements Serializable {

    private String des;
    private String payMoney;

    public String getDes() {
        return des;
    }

    public String getPayMoney() {
        return payMoney;
    }
}
