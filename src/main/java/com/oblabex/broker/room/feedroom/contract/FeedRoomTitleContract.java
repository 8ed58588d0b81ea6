/*
 * Pairs a view and presenter that add no methods beyond IView and IPresenter.
 */
package com.oblabex.broker.room.feedroom.contract;

import com.oblabex.commonlib.IPresenter;
import com.oblabex.commonlib.IView;

/**
 * describe: 标题&首图填写页面
 */
public interface FeedRoomTitleContract {

    interface View extends IView<Presenter> {

    }

    interface Presenter extends IPresenter {

    }
}
