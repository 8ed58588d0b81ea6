/*
 * Pairs a presenter that loads the credit task list with a view that renders the resulting
 * CreditTaskListEntity, ends the pull-to-refresh, and reports messages by dialog or toast.
 */
package com.oblabex.broker.member.contract;

import com.oblabex.broker.member.data.CreditTaskListEntity;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class CreditGetContract {
    public interface Presenter extends IPresenter {
        void loadCreditGetList();
    }
    public interface View extends IView<Presenter> {
        void showCreditList(CreditTaskListEntity creditTaskListEntity);

        void closeRefresh();

        void showDialog(String message);

        void toast(String message);
    }
}
