/*
 * Drives the room detail screen. It loads the room detail, its follow list and its share info
 * through repositories and passes each result to the view. Each returned Disposable is handed to
 * addDispose. refereshDetailInfo subscribes to RefreshRoomEvent on the event bus, so each such
 * event reloads the detail and follows for the given room. The view receives its presenter in the
 * constructor, and start asks the view to init.
 */
package com.oblabex.broker.room.detail.presenter;

import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.detail.contract.RoomDetailContract;
import com.oblabex.broker.room.detail.data.RoomDetailRepository;
import com.oblabex.broker.room.detail.data.model.RoomDetailResp;
import com.oblabex.broker.room.detail.data.model.RoomFollowResp;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.share.ShareInfo;
import com.oblabex.commonlib.share.ShareRepository;
import com.oblabex.commonlib.util.L;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

public class RoomDetailPresenter extends BasePresenter implements RoomDetailContract.Presenter {

    private RoomDetailContract.View view;

    public RoomDetailPresenter(RoomDetailContract.View view) {
        super(view);
        // The view field is still null at this point, because it is assigned on the next line. If
        // setPresenter called start here, view.init would hit that null.
        view.setPresenter(this);
        this.view = view;
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void destroy() {
        super.destroy();
    }


    @Override
    public void getDetailInfo(int id) {
        // The int id is sent as a string. On success the merged RoomDetailResp goes to the view,
        // and a failure of either request goes to showGetRoomDetailError.
        addDispose(RoomDetailRepository.getInstance().getRoomDetail(String.valueOf(id), new Consumer<RoomDetailResp>() {
            @Override
            public void accept(RoomDetailResp roomDetailResp) throws Exception {
                view.setRoomDetail(roomDetailResp);
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showGetRoomDetailError(throwable);
            }
        }));
    }

    @Override
    public void getShareInfo(int roomId) {
        Map<String, String> map = new HashMap<>();
        map.put("brokerRoomId", String.valueOf(roomId));
        // The room id is sent as brokerRoomId in the query map, and only a successful result
        // reaches the view.
        addDispose(ShareRepository.getInstance().queryShareInfo("1", map, new SimpleCallBack<ShareInfo>() {

            @Override
            public void onSuccess(ShareInfo shareInfo) {
                view.setShareInfo(shareInfo);
            }



            @Override
            public void onError(ApiException e) {

            }
        }));
    }

    @Override
    public void refereshDetailInfo(final int brokerRoomId) {

        addDispose(RxBusManager.getInstance().registerEvent(RefreshRoomEvent.class, new Consumer<RefreshRoomEvent>() {
            @Override
            public void accept(RefreshRoomEvent refreshRoomEvent) throws Exception {
                getDetailInfo(brokerRoomId);
                getFollow(brokerRoomId);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("TAG", "accept: " + throwable.getMessage());
            }
        }));

    }

    @Override
    public void getFollow(int brokerRoomId) {
        addDispose(RoomDetailRepository.getInstance().queryRoomFollow(brokerRoomId, new SimpleCallBack<RoomFollowResp>() {
            @Override
            public void onSuccess(RoomFollowResp roomFollowResp) {
                // Only the info list is passed on, not the RoomFollowResp wrapper.
                view.setFollow(roomFollowResp.info);
            }

            @Override
            public void onError(ApiException e) {

            }
        }));
    }
}
