/*
 * Contract for a paged credit record list: the presenter holds the current page number, read and
 * set through getPageNum and setPageNum, and loadCreditRecordList fetches records for the view's
 * showCreditList.
 */
package com.oblabex.broker.member.contract;

import com.oblabex.broker.member.data.CreditRecordListEntity;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class CreditRecordContract {
    public interface Presenter extends IPresenter {
        void loadCreditRecordList();

        int getPageNum();

        void setPageNum(int pageNum);
    }
    public interface View extends IView<Presenter> {
        /**
         * isLoadMore: append the page (page 2 and later) instead of replacing the list.
         */
        void showCreditList(CreditRecordListEntity creditRecordListEntity, boolean isLoadMore);

        void closeRefresh();

        void showDialog(String message);

        void toast(String message);
    }
}
