/*
 * Loads the list of room descriptions on start and can ask the server to generate a description
 * for a RoomInfo, passing each result to the view. Both requests share the Dis field, and each
 * cancels whatever Dis holds before starting, so a new call replaces a pending list load or
 * generation. Each request is also registered with addDispose.
 */
package com.oblabex.broker.room.feedroom.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.feedroom.contract.FeedRoomDescContract;
import com.oblabex.broker.room.feedroom.data.data.FeedRoomRepository;
import com.oblabex.broker.room.feedroom.data.model.RoomDesc;
import com.oblabex.broker.room.feedroom.data.model.RoomDescList;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

/**
 * 描述
 */

public class FeedRoomDescPresenter extends BasePresenter implements FeedRoomDescContract.Presenter {

    private FeedRoomDescContract.View mView;
    /**
     * Holds the latest request of either kind and is reassigned by both requestDesc and
     * createRoomDesc.
     */
    private Disposable Dis;
    public FeedRoomDescPresenter(FeedRoomDescContract.View view) {
        super(view);
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        requestDesc();
    }

    public void requestDesc() {
        // Cancels the previous request, whether a list load or a generation, so only the newest
        // result reaches the view.
        MGSimpleHttp.cancelSubscription(Dis);
        Dis = FeedRoomRepository.getInstance().requestRoomDEsc(
                new ProgressDialogCallBack<RoomDescList>(ProgressHelper
                        .getProgressDialog(mView.getContext())) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(RoomDescList roomDesc) {
                        mView.setDesc(roomDesc.list);
                    }

                });
        addDispose(Dis);
    }

    @Override
    public void createRoomDesc(RoomInfo roomInfo) {
        MGSimpleHttp.cancelSubscription(Dis);
        Dis = FeedRoomRepository.getInstance().crateRoomDescription(roomInfo, new ProgressDialogCallBack<RoomDesc>(ProgressHelper
                .getProgressDialog(mView.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(RoomDesc roomDesc) {
                // A null body becomes an empty string instead of being dereferenced; a body whose
                // roomDesc is null still passes null on.
                String simpleDesc = roomDesc == null ? "" : roomDesc.roomDesc;
                mView.createRoomDescSuccess(simpleDesc);
            }

        });
        addDispose(Dis);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
