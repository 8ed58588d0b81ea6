/*
 * Pairs two view and presenter contracts. One loads the user's equity info and tells the view to
 * show it and stop refreshing. The other runs a purchase eligibility check and reports either a
 * CanBuyCheck or an ApiException.
 */
package com.oblabex.broker.equity.contract;

import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.equity.data.model.CanBuyCheck;
import com.oblabex.broker.equity.data.model.EquityInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 我的权益
 */

public interface MyEquityContract {

    interface View extends IView<Presenter> {
        void showEquityStatus(EquityInfo equityInfo);
        void closeRefresh();
    }

    interface Presenter extends IPresenter {
        void getMyRights();
    }

    interface DepositPaymentPresenter extends IPresenter{
        void canBuyCheck();
    }

    interface DepositPaymentView extends IView<DepositPaymentPresenter> {
        void canBuyCheck(CanBuyCheck canBuyCheck);
        void canBuyCheckError(ApiException ex);
    }

}
