/*
 * Contract for logging in with a code. The presenter sends the code string to scanCodeLogin, and
 * the view shows success through showScanSuccess or displays a RoomFeedSuccess through showInfo.
 */
package com.oblabex.broker.room.feedroom.contract;

import com.oblabex.broker.room.feedroom.data.model.RoomFeedSuccess;
import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * 输入PC版房源助手代码登录
 */
public interface RoomInputPcContract {

    interface Presenter extends IPresenter {

        void scanCodeLogin(String sn);
    }

    interface View extends IView<Presenter> {
        void showScanSuccess();

        void showInfo(RoomFeedSuccess success);
    }

}
