/*
 * Binds the success view to a presenter with no work of its own: the constructor registers it with
 * the view, start does nothing and destroy only runs BasePresenter's cleanup.
 */
package com.oblabex.broker.room.feedroom.presenter;

import com.oblabex.broker.room.feedroom.contract.FeedRoomSuccessContract;
import com.oblabex.commonlib.mvp.BasePresenter;

public class FeedRoomSuccessPresenter extends BasePresenter implements FeedRoomSuccessContract.Presenter{


    private FeedRoomSuccessContract.View mView;

    public FeedRoomSuccessPresenter(FeedRoomSuccessContract.View view){
        super(view);
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void start() {

    }
}
