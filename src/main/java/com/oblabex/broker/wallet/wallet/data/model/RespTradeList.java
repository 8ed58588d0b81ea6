/*
 * Serializable account-detail page: paging info plus the entries for that page.
 */
package com.oblabex.broker.wallet.wallet.data.model;

import com.oblabex.commonlib.data.Page;

import java.io.Serializable;
import java.util.List;

public class RespTradeList implements Serializable{
    public Page page;
    public List<TradeItem> myWalletDetlDTOS;
}
