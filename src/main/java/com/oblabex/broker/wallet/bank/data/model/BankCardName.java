/*
 * One selectable bank; its pinyin drives the letter grouping in the bank list adapter.
 */
package com.oblabex.broker.wallet.bank.data.model;

import java.io.Serializable;

public class BankCardName implements Serializable {

    public int code;
    public String name;
    public int id;
    public String enName;
    public String shortName;
    public String pinyin;

}
