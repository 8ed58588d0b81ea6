/*
 * Pairs the view of a broker's own room list with its presenter. The view receives a RespRoomList,
 * success or error text and row deletions by id and position, while the presenter acts on single
 * rooms and share info.
 */
package com.oblabex.broker.business.home.contract;

import com.oblabex.broker.business.home.data.model.PutAwayRoomInfo;
import com.oblabex.broker.business.home.data.model.RespRoomList;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.share.ShareInfo;

public interface OldRoomFragmentContract {
    interface Presenter extends IPresenter {
        void getShareInfo();

        /**
         * PutawayRoom, unPutawayRoom and touchRoom take a long id and an int type.
         * RoomListRepository's methods of similar names take only the long, which they send as
         * roomId.
         */
        void PutawayRoom(long brokerId, int type);

        void unPutawayRoom(long brokerId, int type);

        void touchRoom(long brokerId, int type);

        boolean isPayBond();

        void savePhone(PutAwayRoomInfo putAwayRoomInfo, String phone);
    }

    interface View extends IView<Presenter> {
        String getRoomType();

        void setRoomDate(RespRoomList respRoomList);

        void setError(String error);

        void deleteRoom(long brokerId, int position);

        void showSuccess(String message);

        void showToast(String msg);

        void setShareInfo(ShareInfo shareInfo);

        void showDialog(String message);
    }
}
