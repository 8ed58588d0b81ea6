/*
 * Registers itself as its view's presenter and does nothing else of its own: start is empty and
 * destroy only hands teardown to BasePresenter.
 */
package com.oblabex.broker.room.feedroom.presenter;

import com.oblabex.broker.room.feedroom.contract.FeedRoomTitleContract;
import com.oblabex.commonlib.mvp.BasePresenter;

/**
 * @文件描述：整套房源发布填写标题界面的主持人类
 */
public class FeedRoomTitlePresenter extends BasePresenter implements FeedRoomTitleContract.Presenter {


    public FeedRoomTitlePresenter(FeedRoomTitleContract.View view) {
        super(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
