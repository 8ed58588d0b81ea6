/*
 * Drives the room-details step. postRoomInfo saves a whole RoomInfo through the repository and
 * reports success or failure to the view. loadHouseType fetches layout types for a community and
 * room. Each request shows a progress dialog and is added to the base presenter's disposables.
 * start loads nothing, so work begins only when the view calls in.
 */
package com.oblabex.broker.room.feedroom.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.feedroom.contract.FeedRoom2Contract;
import com.oblabex.broker.room.feedroom.data.data.FeedRoomRepository;
import com.oblabex.broker.room.feedroom.data.model.RoomFeedSuccess;
import com.oblabex.broker.room.feedroom.data.model.RoomHouseType;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

public class FeedRoom2Presenter extends BasePresenter<FeedRoom2Contract.View> implements FeedRoom2Contract.Presenter{


    private FeedRoom2Contract.View mView;

    public FeedRoom2Presenter(FeedRoom2Contract.View view){
        super(view);
        view.setPresenter(this);
        this.mView = view;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void postRoomInfo(RoomInfo info) {
        // Each call starts a new save, and an earlier pending save is not cancelled.
        addDispose(FeedRoomRepository.getInstance()
                .saveRoomInfo(info,new ProgressDialogCallBack<RoomFeedSuccess>(ProgressHelper.getProgressDialog(mView.getContext())) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);

                        mView.postRoomInfoFailure(e);
                    }

                    @Override
                    public void onSuccess(RoomFeedSuccess roomFeedSuccess) {
                        mView.postRoomInfoSuccess(roomFeedSuccess);
                    }

                }));
    }

    /**
     * 请求户型
     */
    @Override
    public void loadHouseType(String communityId,String roomId) {
        addDispose(FeedRoomRepository.getInstance().loadHouseType(communityId,roomId,
                new ProgressDialogCallBack<RoomHouseType>(ProgressHelper.getProgressDialog(mView.getContext())){
            // Only the base callback's error handling runs; the view is called only on success.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(RoomHouseType houseTyps) {
                mView.loadHouseTypeSuccess(houseTyps);
            }
        }));
    }


    @Override
    public void start() {

    }
}
