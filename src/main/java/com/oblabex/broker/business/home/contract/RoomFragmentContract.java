/*
 * Pairs the tabbed room list view with its presenter. The presenter exposes a page number and
 * requests lists with the tab map and JSON filter pair that RoomListRepository.getRoomList
 * accepts, and the view takes a RespRoom or an error string.
 */
package com.oblabex.broker.business.home.contract;

import com.oblabex.broker.business.home.data.model.RespRoom;
import com.oblabex.broker.business.home.data.model.RoomInfo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

import java.util.Map;

import org.json.JSONObject;

public interface RoomFragmentContract {
    interface Presenter extends IPresenter {

        int getPageNum();

        void setPageNum(int pageNum);

        void requestRoomList(Map<String, String> roomTabParmasMap, JSONObject jsonObject);

        /**
         * position arrives here as a String, but View.updateRoom takes it as an int.
         */
        void changeRoomStatus(String roomId, String rentStatus, String position);

        void savePhone(RoomInfo roomInfo, String phone);
    }

    interface View extends IView<Presenter> {
        void setRoomDate(RespRoom respRoomList);

        void setRoomError(String error);

        void updateRoom(RoomInfo roomInfo, int position);
    }
}
