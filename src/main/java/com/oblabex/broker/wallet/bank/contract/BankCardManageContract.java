/*
 * Pairs presenter and view for managing a bound card: the presenter loads the card or unbinds it
 * by id, and the view gets the card, a load error, unbind success or a message.
 */
package com.oblabex.broker.wallet.bank.contract;

import com.oblabex.broker.wallet.bank.data.model.BankCardInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public interface BankCardManageContract {

    interface Presenter extends IPresenter {
        void getBankCardInfo();

        void unbind(int bankCardId);
    }

    interface View extends IView<Presenter> {
        void setBankCardInfo(BankCardInfo bankCardInfo);

        void showGetBankCardInfoError(Throwable e);

        void onUnbindSucceed();

        void toast(String msg);

        void showDialog(String content);
    }
}
