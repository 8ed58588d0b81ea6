/*
 * Serializable withdrawal screen data: a remark, two bank titles and an amount, all text.
 */
package com.oblabex.broker.wallet.wallet.data.model;

import java.io.Serializable;

public class RespWithDrawPage implements Serializable {
    public String remark;
    public String titleBankCardType;
    public String titleBankInfo;
    public String amount;
}
