/*
 * Presenter for one tab of the broker's room list. start subscribes to RespRoomList events on the
 * RxBus, and each matching event triggers a fresh getRoomList for the logged-in user. The other
 * methods send un-putaway, putaway, touch, phone-save and share-info requests through the
 * repositories and report each outcome back to the view. Every request's Disposable is stored in a
 * field and also passed to addDispose, so the base presenter holds all of them. The putaway and
 * un-putaway success paths remove the row at pos and post a MemberEvent for other subscribers,
 * while touch posts a RefreshRoomEvent instead.
 */
package com.oblabex.broker.business.home.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.contract.OldRoomFragmentContract;
import com.oblabex.broker.business.home.data.data.RoomListRepository;
import com.oblabex.broker.business.home.data.model.PutAwayRoomInfo;
import com.oblabex.broker.business.home.data.model.RespRoomList;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.RespEasyResult;
import com.oblabex.commonlib.data.event.MemberEvent;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.share.ShareInfo;
import com.oblabex.commonlib.share.ShareRepository;
import com.oblabex.commonlib.util.L;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class OldRoomListPresenter extends BasePresenter implements OldRoomFragmentContract.Presenter {

    private OldRoomFragmentContract.View mView;
    /**
     * Each field holds the most recent subscription for one kind of request, so a repeated call
     * replaces the previous reference.
     */
    private Disposable roomListDis, unPutawayDis, PutawayDis, savePhone, touchDis;
    /**
     * Last list delivered by getRoomList. It is written only on success, so after a failed reload
     * it still holds the previous response.
     */
    RespRoomList roomList ;


    public OldRoomListPresenter(OldRoomFragmentContract.View view) {
        super(view);
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        addDispose(RxBusManager.getInstance().registerEvent(RespRoomList.class, new Consumer<RespRoomList>() {
            @Override
            public void accept(RespRoomList object) throws Exception {
                // The event's own list content is not used; it only acts as a trigger. A tab
                // reloads when the event's type equals its own room type, or when the type is
                // "all", which reloads every instance. Events of any other type are ignored.
                if(mView.getRoomType().equals(object.type)){
                    getRoomList(AppConfig.getInstance().getUserId());
                }else if(object.type.equals("all")){
                    getRoomList(AppConfig.getInstance().getUserId());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors in the bus stream are only logged and never reach the view.
                L.e("TAG", "accept: "+throwable.getMessage());
            }
        }));
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void unPutawayRoom(final long id, final int pos) {
        if (unPutawayDis != null && unPutawayDis.isDisposed()) {
            unPutawayDis.dispose();
        }

        // The progress dialog is built from the view's context and is handed to the callback for
        // the length of the request.
        unPutawayDis = RoomListRepository.getInstance().unPutawayRoom(id,
                new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {

                    @Override
                    public void onSuccess(Object break_state) {
                        // On success the row is removed from this list by both id and adapter
                        // position. A confirmation string resource is then shown, and a
                        // MemberEvent is broadcast.
                        mView.deleteRoom(id, pos);
                        mView.showSuccess(mView.getContext().getString(R.string.home_room_unput_tip));
                        RxBusManager.getInstance().post(new MemberEvent());
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base callback's error handling runs first, and then the server
                        // message is toasted.
                        super.onError(e);
                        mView.showToast(e.getMessage());
                    }
                });

        addDispose(unPutawayDis);
    }

    @Override
    public void touchRoom(final long id, final int pos) {
        if (touchDis != null && touchDis.isDisposed()) {
            touchDis.dispose();
        }
        // Unlike putaway and un-putaway, touch leaves the row in place. It posts a
        // RefreshRoomEvent, and RoomPresenter reacts to that event by resetting its query data and
        // reloading the filter options.
        touchDis = RoomListRepository.getInstance().touchRoom(id,
                new ProgressDialogCallBack<RespEasyResult>(ProgressHelper.getProgressDialog(mView.getContext())) {

                    @Override
                    public void onSuccess(RespEasyResult result) {
                        RxBusManager.getInstance().post(new RefreshRoomEvent());
                        mView.showSuccess(mView.getContext().getString(R.string.home_room_touch_tip));
                    }
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mView.showToast(e.getMessage());
                    }
                });
        addDispose(touchDis);
    }

    @Override
    public void PutawayRoom(final long id, final int pos) {
        if (PutawayDis != null && PutawayDis.isDisposed()) {
            PutawayDis.dispose();
        }
        PutawayDis = RoomListRepository.getInstance().putawayRoom(id,
                new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {

                    @Override
                    public void onSuccess(Object break_state) {
                        mView.deleteRoom(id, pos);
                        RxBusManager.getInstance().post(new MemberEvent());
                        mView.showSuccess(mView.getContext().getString(R.string.home_room_put_tip));
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // An error code of exactly "401" is shown in a dialog, while every other
                        // code falls back to a toast.
                        if(e.getCode().equals("401")){
                            mView.showDialog(e.getMessage());
                        }else {
                            mView.showToast(e.getMessage());
                        }
                    }
                });

        addDispose(PutawayDis);
    }

    /**
     * 房间列表 请求
     */
    public void getRoomList(long userId) {
        if (roomListDis != null && roomListDis.isDisposed()) {
            roomListDis.dispose();
        }
        // No progress dialog is used here. On failure the view gets setError(null), so the
        // server's message is not passed on.
        roomListDis = RoomListRepository.getInstance().getRoomList(userId, new SimpleCallBack<RespRoomList>() {

            @Override
            public void onError(ApiException e) {
                mView.setError(null);
            }

            @Override
            public void onSuccess(RespRoomList room) {
                roomList = room;
                mView.setRoomDate(room);
            }
        });
        addDispose(roomListDis);
    }

    /**
     * 保存 修改的手机号码
     */
    @Override
    public void savePhone(final PutAwayRoomInfo info, final String phone) {
        if (savePhone != null && savePhone.isDisposed()) {
            savePhone.dispose();
        }
        // The row id is sent as a decimal string, so id 57 becomes "57".
        savePhone = RoomListRepository.getInstance().savePhone(String.valueOf(info.id), phone, new SimpleCallBack<Object>() {

            @Override
            public void onError(ApiException e) {
                mView.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                // The caller's info object is updated in place only after the server accepts the
                // change. On failure it keeps the old number, and only a toast is shown.
                info.ownerCellPhone = phone;
            }
        });
        addDispose(savePhone);
    }


    @Override
    public boolean isPayBond() {
       // Returns true only when the cached user's status equals 3.
       return AppConfig.getInstance().getUser().status == 3;
    }

    @Override
    public void getShareInfo(){
        // The share query is sent with an empty parameter map.
        HashMap<String,String> map = new HashMap<String,String>();
        // Failures are silently ignored, so the view's share data changes only when a response
        // succeeds.
        addDispose(ShareRepository.getInstance().queryShareInfo("2",map, new SimpleCallBack<ShareInfo>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(ShareInfo shareInfo) {
                mView.setShareInfo(shareInfo);
            }
        }));
    }


}
