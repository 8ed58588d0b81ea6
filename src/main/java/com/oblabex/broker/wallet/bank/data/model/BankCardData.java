/*
 * Holder details returned for the binding screen, including the account types the user may pick,
 * each with its typeId and display name.
 */
package com.oblabex.broker.wallet.bank.data.model;

import java.io.Serializable;
import java.util.List;

public class BankCardData implements Serializable {

    public String userName;
    public String idNum;
    public String remark;
    public String phoneNum;
    public List<AccountTypeBean> accountType;

    public class AccountTypeBean implements Serializable{
        public int typeId;
        public String typeName;
    }

}
