/*
 * Drives the room-editing screen by calling the shared repository and routing each reply back to
 * the view. Every request shows a progress dialog built from the view's context and is registered
 * with addDispose. Saving is two-step: modifyRoomEffect checks first, and then either hands a
 * notice to the view or, when there is no notice or the check fails, calls modifyRoom directly.
 */
package com.oblabex.broker.room.edit.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.edit.contract.EditRoomContract;
import com.oblabex.broker.room.edit.data.RoomEffect;
import com.oblabex.broker.room.edit.data.source.EditRoomRepository;
import com.oblabex.broker.room.feedroom.data.model.RoomDetailInfo;
import com.oblabex.broker.room.popularize.data.model.HouseRefresh;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.ToastUtil;

public class EditRoomPresenter extends BasePresenter implements EditRoomContract.Presenter {

    private EditRoomContract.View view;

    public EditRoomPresenter(EditRoomContract.View view) {
        super(view);
        this.view = view;
        // Registers itself on the view, so the view has no presenter to call until this
        // constructor has run.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void queryBrokerRoom(String broker_room_id) {

        addDispose(EditRoomRepository.getInstance()
                .queryBrokerRoom(broker_room_id, new ProgressDialogCallBack<RoomDetailInfo>(ProgressHelper.getProgressDialog(view.getContext()), true, true) {
                    @Override
                    public void onSuccess(RoomDetailInfo brokerRoomEntity) {
                        view.showRoomInfo(brokerRoomEntity);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Runs the base callback's error handling first, then toasts the message
                        // carried by the exception.
                        ToastUtil.showShortToast(e.getMessage());
                    }
                }));
    }

    @Override
    public void modifyRoom(RoomDetailInfo roomInfo) {
        addDispose(EditRoomRepository.getInstance()
                .modifyRoom(roomInfo, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(view.getContext()), true, true) {
                    @Override
                    public void onSuccess(Object o) {
                        view.modifyRoomSuccess();
                        // The HouseRefresh event is posted only on success, after the view has
                        // been told.
                        RxBusManager.getInstance().post(new HouseRefresh(2));
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtil.showShortToast(e.getMessage());
                    }
                }));
    }

    @Override
    public void deleteRoom(int reason_id, String reason) {
        addDispose(EditRoomRepository.getInstance().deleteRoom(reason_id, reason, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(view.getContext()), true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Unlike the other requests, a deletion failure shows a fixed text instead of the
                // exception's message.
                ToastUtil.showShortToast("删除出错");
            }

            @Override
            public void onSuccess(Object o) {
                // No refresh event is posted here, unlike after a successful modify.
                view.deleteRoomSuccess();

            }
        }));
    }

    @Override
    public void modifyRoomEffect(final RoomDetailInfo req) {
        addDispose(EditRoomRepository.getInstance()
                .modifyRoomEffect(req, new ProgressDialogCallBack<RoomEffect>(ProgressHelper.getProgressDialog(view.getContext()), true, true) {
                    @Override
                    public void onSuccess(RoomEffect roomInfo) {
                        // show the effect notice if any, otherwise save directly
                        if (!TextUtils.isEmpty(roomInfo.content)) {
                            // The view receives the notice and the original req, and no save is
                            // sent here in this case.
                            view.RoomEffect(roomInfo.content, req);
                        }else {
                            modifyRoom(req);
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed effect check still saves: the base handling runs, then
                        // modifyRoom is sent with the same data, so the check's failure never
                        // blocks the edit.
                        modifyRoom(req);
                    }
                }));
    }

}
