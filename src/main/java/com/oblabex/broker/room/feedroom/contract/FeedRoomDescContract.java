/*
 * Contract for the room description step. The presenter builds a description from a RoomInfo and
 * returns the text through createRoomDescSuccess. setDesc gives the view existing RoomDesc entries
 * when editing or upgrading.
 */
package com.oblabex.broker.room.feedroom.contract;

import com.oblabex.broker.room.feedroom.data.model.RoomDesc;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.List;

/**
 * desc: 房间描述
 */
public interface FeedRoomDescContract {
    interface View extends IView<Presenter> {
        /**
         * 房源描述获取成功
         */
        void createRoomDescSuccess(String description);

        /**
         * 房源描述设置（用于编辑&升级发布）
         */
        void setDesc(List<RoomDesc> roomDesc);
    }

    interface Presenter extends IPresenter {
        /**
         * 自动生成房源描述
         */
        void createRoomDesc(RoomInfo roomInfo);
    }
}
