/*
 * Defines the wallet screen's presenter and view: the presenter loads wallet data and answers
 * yes/no checks on account, bank card, trade password, real name, service-fee payment and
 * withdrawal, plus toast and reason text; the view receives data, payment entities, failures,
 * dialogs, toasts and quit reasons.
 */
package com.oblabex.broker.wallet.wallet.contract;

import com.oblabex.broker.wallet.wallet.data.model.RespDpstQuit;
import com.oblabex.broker.wallet.wallet.data.model.RespMyWallet;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.data.PayEntity;

public interface MyWalletContract {

    interface Presenter extends IPresenter {
        void requestMyWallet();

        boolean hasAccount();

        boolean hasBankCard();

        boolean hasTradePsw();

        boolean hasRealName();

        boolean severFeePay();

        boolean canWithdraw();

        String severFeeToast();

        void openPayVip(int succMsg);

        String withdrawReason();

        void quitApply();

        void cancelQuit();
    }

    interface View extends IView<Presenter> {
        void setData(RespMyWallet myWallet);

        void goToPay(PayEntity payEntity);

        void loadFailed();

        void showDialog(String msg);

        void showToast(String msg);

        void quitReason(RespDpstQuit out);
    }
}
