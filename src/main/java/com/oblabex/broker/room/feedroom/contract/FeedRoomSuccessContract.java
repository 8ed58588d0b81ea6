/*
 * Pairs a view and presenter that add no methods beyond IView and IPresenter.
 */
package com.oblabex.broker.room.feedroom.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * desc:房间发布成功输入分机号页面
 */
public interface FeedRoomSuccessContract {

    interface View extends IView<Presenter> {

    }

    interface Presenter extends IPresenter {
    }
}
