/*
 * Declares both sides of the room-editing screen. The view receives the loaded room, an effect
 * notice or success signals, and the presenter issues the query, effect check, modify and delete
 * requests.
 */
package com.oblabex.broker.room.edit.contract;

import com.oblabex.broker.room.feedroom.data.model.RoomDetailInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public interface EditRoomContract {

    interface View extends IView<EditRoomContract.Presenter> {

        void showRoomInfo(RoomDetailInfo roomInfo);

        void RoomEffect(String content, RoomDetailInfo info);

        void modifyRoomSuccess();

        void deleteRoomSuccess();
    }

    interface Presenter extends IPresenter {
        void queryBrokerRoom(String broker_room_id);
        void modifyRoom(RoomDetailInfo roomInfo);
        void deleteRoom(int reason_id, String reason);
        void modifyRoomEffect(RoomDetailInfo info);
    }

}
