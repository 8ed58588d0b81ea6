/*
 * Pairs presenter and view for choosing a bank: the presenter fetches the bank names, and the view
 * receives the list, the load error or a toast message.
 */
package com.oblabex.broker.wallet.bank.contract;

import com.oblabex.broker.wallet.bank.data.model.BankCardName;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

public class BankCardNameContract {

    public interface Presenter extends IPresenter {
        void getBankCardNameList();
    }

    public interface View extends IView<Presenter> {

        void setBankCardNameList(List<BankCardName> bankCardNameList);

        void showGetBankCardNameListError(Throwable e);

        void toast(String msg);
    }
}
