/*
 * Pairs a presenter for a paged house list with its view. The presenter loads the list, acts on a
 * house picked by list position, supplies deposit prompts and saves an owner phone. The view gets
 * each page with an append flag and is told to close its refresh indicator.
 */
package com.oblabex.broker.room.popularize.contract;

import com.oblabex.broker.room.popularize.data.model.PopularizeHouseEntity;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

public class PopularizeHouseContract {
    public interface Presenter extends IPresenter {
        void dealHouse(int position, String rentDate);
        void touchHouse(int position);
        List<String> getDepositPrompts();
        void loadHouseList();
        void savePhone(PopularizeHouseEntity house, String mobile);
        void setPageNumAdd();
        void setPageNumFirst();
    }

    public interface View extends IView<Presenter> {
        void showPagerInfo(PopularizeHouseInfo info, boolean append);

        void closeRefresh();
    }
}
