/*
 * Contract for picking facilities, room features and house types. Each presenter load has a
 * matching view callback: loadFurnitrues(type) answers with getFurnitrues, loadRoomFeature answers
 * with getRoomFeatureSuccess as a list of strings, and loadHouseType answers with
 * loadHouseTypeSuccess. The house-type pair has the same signature as in FeedRoom2Contract.
 */
package com.oblabex.broker.room.feedroom.contract;

import com.oblabex.broker.room.feedroom.data.model.RespFurnitrues;
import com.oblabex.broker.room.feedroom.data.model.RoomHouseType;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

/**
 * desc: 配套&房间特色
 */
public interface FeedRoomMultiSelectContract {

    interface Presenter extends IPresenter {

        /**
         * 加载房间配置（内含配套设施&房间特色）
         */
        void loadFurnitrues(int type);

        /**
         * 加载特色标签
         */
        void loadRoomFeature();

        /**
         * 加载系统数据中的房型
         */
        void loadHouseType(String communityId, String commType);
    }


    interface View extends IView<Presenter> {

        /**
         * 加载房间配置（内含配套设施&房间特色）
         */
        void getFurnitrues(RespFurnitrues furnitrues);

        /**
         * 加载特色标签
         */
        void getRoomFeatureSuccess(List<String> roomFeature);

        /**
         * 加载系统数据中的房型
         */
        void loadHouseTypeSuccess(RoomHouseType roomHouseType);
    }
}
