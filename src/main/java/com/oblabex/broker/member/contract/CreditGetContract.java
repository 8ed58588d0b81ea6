package com.oblabex.broker.member.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class CreditGetContract {
    public interface Presenter extends IPresenter {
        void loadCreditGetList();
    }
    /**
     * The view adds nothing to IView, and it uses the raw type, unlike the views that bind to a
     * Presenter.
     */
    public interface View extends IView {

    }
}
