/*
 * Contract for the room-type and upgrade step. The presenter posts a RoomInfo, used for
 * publishing, upgrading and editing, and loads system house types for a community id and type. The
 * view gets a RoomFeedSuccess or an ApiException for the post, and a RoomHouseType for the load.
 */
package com.oblabex.broker.room.feedroom.contract;

import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.feedroom.data.model.RoomFeedSuccess;
import com.oblabex.broker.room.feedroom.data.model.RoomHouseType;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * desc: 房型，升级信息填写
 */
public interface FeedRoom2Contract {

    interface View extends IView<Presenter> {
        /**
         * 房间发布成功 - 返回发布成功的实体类
         */
        void postRoomInfoSuccess(RoomFeedSuccess roomFeedSuccess);

        /**
         * 房间发布失败
         */
        void postRoomInfoFailure(ApiException exception);

        /**
         * 加载系统数据中的房型
         *
         * @param roomHouseType 房型
         */
        void loadHouseTypeSuccess(RoomHouseType roomHouseType);
    }

    /**
     * Each request is answered through a View callback rather than a return value.
     */
    interface Presenter extends IPresenter {

        /**
         * @param RoomInfo 房源信息实体类
         *                 发布房型&升级发布&修改房源
         */
        void postRoomInfo(RoomInfo RoomInfo);

        /**
         * 加载系统数据中的房型
         */
        void loadHouseType(String communityId, String commType);
    }
}
