/*
 * Pairs a presenter that submits a quit with a given string and a view told when it succeeds.
 */
package com.oblabex.broker.wallet.wallet.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public interface BondQuitContract {

    interface Presenter extends IPresenter {
        void confirmQuit(String str);
    }

    interface View extends IView<Presenter> {
        void quitSuccess();
    }
}
