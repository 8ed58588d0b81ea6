/*
 * Pairs the presenter requests for a room's detail, follow records and share info with the view
 * callbacks that receive each result; a failed detail load goes to showGetRoomDetailError.
 */
package com.oblabex.broker.room.detail.contract;

import com.oblabex.broker.room.detail.data.model.RoomDetailResp;
import com.oblabex.broker.room.detail.data.model.RoomFollowEntity;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;
import com.oblabex.commonlib.share.ShareInfo;

import java.util.List;

public interface RoomDetailContract {

    interface Presenter extends IPresenter {
        void getDetailInfo(int roomId);

        void refereshDetailInfo(int roomId);

        void getFollow(int houseId);

        void getShareInfo(int houseId);
    }

    /**
     * IView is typed with this contract's Presenter, so the view and presenter are each declared
     * against the other.
     */
    interface View extends IView<RoomDetailContract.Presenter> {
        void setRoomDetail(RoomDetailResp detailResp);

        void showGetRoomDetailError(Throwable e);

        void setFollow(List<RoomFollowEntity> follow);

        void setShareInfo(ShareInfo shareInfo);
    }
}
