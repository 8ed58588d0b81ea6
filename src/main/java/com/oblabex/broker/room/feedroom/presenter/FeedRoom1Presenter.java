/*
 * Drives the first feed-room step. On start it subscribes to CommunityItem events on the RxBus and
 * forwards each chosen community to the view. requestIsSameRoom asks the repository whether the
 * entered room already exists, showing a progress dialog meanwhile and passing the result or error
 * back to the view. Both subscriptions go to addDispose for the base presenter to track.
 */
package com.oblabex.broker.room.feedroom.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.feedroom.contract.FeedRoom1Contract;
import com.oblabex.broker.room.feedroom.data.data.FeedRoomRepository;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.broker.room.select.data.model.CommunityItem;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.L;

public class FeedRoom1Presenter extends BasePresenter implements FeedRoom1Contract.Presenter {


    private FeedRoom1Contract.View view;

    /**
     * The view receives this presenter through setPresenter during construction.
     */
    public FeedRoom1Presenter(FeedRoom1Contract.View view){
        super(view);
        view.setPresenter(this);
        this.view = view;
    }

    @Override
    public void start() {
        // Exceptions thrown by the view are caught and printed inside the consumer, so a failing
        // view update does not reach the bus subscription; errors from the bus itself are only
        // logged.
        addDispose(RxBusManager.getInstance().registerEvent(CommunityItem.class, communityItem -> {
            try {
                view.getCommunityInfo(communityItem);
            }catch (Exception e){
                e.printStackTrace();
            }
        }, throwable -> L.e("TAG","accept: " + throwable.getMessage())));
    }



    @Override
    public void destroy() {
        super.destroy();
    }


    /**
     * 二次确认房源信息
     * @param roomInfo
     */
    @Override
    public void requestIsSameRoom(RoomInfo roomInfo) {
        // Builds the query from the community id converted with String.valueOf, the building, the
        // unit ("" when missing, through getUnit), the room number and the rent type as a string.
        addDispose(FeedRoomRepository.getInstance()
                .requestIsSameRoom(String.valueOf(roomInfo.getCommunityId()), roomInfo.getBuilding(),
                        roomInfo.getUnit(), roomInfo.getRoomNum(),
                        roomInfo.getRentType() + "", new ProgressDialogCallBack<RoomInfo>(ProgressHelper.getProgressDialog(view.getContext())) {
                    @Override
                    public void onError(ApiException e) {
                        // Base error handling runs first, then the view receives the ApiException.
                        super.onError(e);
                        view.onHttpFailure(e);
                    }

                    @Override
                    public void onSuccess(RoomInfo info) {
                        view.onHttpSuccess(info);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                }));
    }
}
