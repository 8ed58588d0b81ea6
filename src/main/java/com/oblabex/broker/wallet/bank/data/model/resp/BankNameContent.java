/*
 * Response payload carrying the bankNames list that BankCardNamePresenter passes to its view.
 */
package com.oblabex.broker.wallet.bank.data.model.resp;

import com.oblabex.broker.wallet.bank.data.model.BankCardName;

import java.io.Serializable;
import java.util.ArrayList;

public class BankNameContent implements Serializable {
    public ArrayList<BankCardName> bankNames;

}
