/*
 * Pairs a paged trade-list presenter, which requests a page by number and keeps the current page
 * number, with a view that replaces or appends rows or shows an error.
 */
package com.oblabex.broker.wallet.wallet.contract;

import com.oblabex.broker.wallet.wallet.data.model.TradeItem;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

public interface TradeDetailContract {

    interface Presenter extends IPresenter {
        void reqTradeList(int pageNum);

        int getPageNum();

        void setPageNum(int pageNum);
    }

    interface View extends IView<Presenter> {
        void setError(String err, boolean isRefresh);

        void setList(List<TradeItem> list, int type);

        void addList(List<TradeItem> list, int type);
    }
}
