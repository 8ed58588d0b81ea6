/*
 * Links a paged feedback-history list with a presenter. refresh reloads the list, nextPage loads
 * more, and each result arrives with its PageBean.
 */
package com.oblabex.broker.user.contract;

import com.oblabex.broker.user.data.model.FeadbackBean;
import com.oblabex.broker.user.data.model.PageBean;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

public interface FeedbackListContract {

    interface View extends IView<FeedbackListContract.Presenter> {

        void showList(PageBean pageBean, List<FeadbackBean> feedbackList);

        void toast(String toast);
    }

    interface Presenter extends IPresenter {

        void refresh();

        /**
         * Loads the page after the last one loaded.
         */
        void nextPage();
    }
}
