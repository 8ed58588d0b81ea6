/*
 * Contract for looking up rooms by room id. The presenter's queryFlatRoomByRoomId request is
 * answered with a RespRoomNo in gotBrokerAssignableRoomNo.
 */
package com.oblabex.broker.room.feedroom.contract;

import com.oblabex.broker.room.feedroom.data.model.RespRoomNo;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

public interface FeedRoomInfoContract {

    interface View extends IView<Presenter> {

        void gotBrokerAssignableRoomNo(RespRoomNo roomList);
    }

    interface Presenter extends IPresenter {
        void queryFlatRoomByRoomId(String roomId);
    }
}
