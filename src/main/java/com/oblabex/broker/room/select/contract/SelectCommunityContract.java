/*
 * Presenter and view pair for picking a community. The presenter searches by city and word and
 * loads history and the user's plate list. The view shows results, empty states or an error
 * message.
 */
package com.oblabex.broker.room.select.contract;

import com.oblabex.broker.room.select.data.model.resp.RespFindCommHisList;
import com.oblabex.broker.room.select.data.model.resp.RespFindCommList;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import io.reactivex.Observable;

/**
 * 添加小区契约类
 */
public interface SelectCommunityContract {
    interface Presenter extends IPresenter {
        void getCommunitysByName(String cityId, String searchWord);

        /**
         * Unlike getCommunitysByName, hands back an Observable so the caller subscribes and
         * handles the result itself.
         */
        Observable<RespFindCommList> getCommunityListByName(String cityId, String searchWord);

        void findCommHisList();

        void getUserPlateList();
    }

    interface View extends IView<Presenter> {
        void setSearchData(RespFindCommList data);

        void showSearchEmpty();

        void setHistoryData(RespFindCommHisList data);

        void showHistoryEmpty();

        void showError(String msg);
    }
}
