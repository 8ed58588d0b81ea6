/*
 * Contract for the first room-entry step. When a draft is restored or a room is edited, the
 * presenter runs requestIsSameRoom on a RoomInfo. The view gets the outcome in onHttpSuccess,
 * network errors as an ApiException in onHttpFailure, and community data in getCommunityInfo.
 */
package com.oblabex.broker.room.feedroom.contract;

import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.broker.room.select.data.model.CommunityItem;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 录入房间信息
 */
public interface FeedRoom1Contract {

    interface Presenter extends IPresenter {


        /**
         * 恢复草稿和编辑时判断是否为同一个小区同一个户型
         *
         * @param roomInfo 房源信息
         */
        void requestIsSameRoom(RoomInfo roomInfo);
    }

    /**
     * onHttpSuccess receives a RoomInfo back rather than a boolean.
     */
    interface View extends IView<Presenter> {

        /**
         * 判断是否为同一个小区同一个户型(恢复草稿和编辑用)
         */
        void onHttpSuccess(RoomInfo roomInfo);

        /**
         * 网络访问失败
         */
        void onHttpFailure(ApiException apiException);

        /**
         * 获取小区信息，判断填写信息页定位进入或者搜索进入
         */
        void getCommunityInfo(CommunityItem data);
    }

}
