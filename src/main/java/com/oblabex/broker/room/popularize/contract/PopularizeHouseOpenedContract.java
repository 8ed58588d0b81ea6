/*
 * Pairs a presenter that loads promoted houses filtered by a date and a name-or-phone string, with
 * page counter controls, and a view that shows house pages with an append flag, platform info and
 * a filter, and closes its refresh indicator.
 */
package com.oblabex.broker.room.popularize.contract;

import com.oblabex.broker.room.common.data.RoomFilterEntity;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseInfo;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public class PopularizeHouseOpenedContract {
    public interface Presenter extends IPresenter {
        /**
         * Both arguments are plain strings; how an empty or null value is handled is left to the
         * implementation.
         */
        void loadOpenedPopularizeHouseInfo(String date, String nameOrTel);

        void setPageNumAdd();

        void setPageNumFirst();
    }

    public interface View extends IView<Presenter> {
        void showHouseInfo(PopularizeHouseInfo data, boolean append);

        void showPopularizePlatform(PopularizePlatformInfo data);

        void setFilter(RoomFilterEntity entity);

        void closeRefresh();
    }
}
