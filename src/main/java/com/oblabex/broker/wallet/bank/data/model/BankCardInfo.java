/*
 * The user's bound card as returned by the card-info request, with haveBankCard telling whether a
 * card is bound.
 */
package com.oblabex.broker.wallet.bank.data.model;

import java.io.Serializable;

public class BankCardInfo implements Serializable{

    public int bankCardId;
    public String bankCardName;
    public String cardNum;
    public String bankCardType;
    public boolean haveBankCard;        // 是否有银行卡，默认false
    public String remark;

}
