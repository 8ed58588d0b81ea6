/*
 * One account-detail entry; every field, including the amount and date, is kept as server-supplied
 * text.
 */
package com.oblabex.broker.wallet.wallet.data.model;

import java.io.Serializable;

public class TradeItem implements Serializable{
    public String dateGroup;
    public String detlImg;
    public String detlDate;
    public String detlName;
    public String detlAmount;
    public String remark;
}
