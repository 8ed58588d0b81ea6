/*
 * Presenter for a paged room list. The view sets the page through setPageNum, and requestRoomList
 * then sends the caller's filter map and search type together with that page number. The resulting
 * list goes to setRoomDate, and errors go to setRoomError. changeRoomStatus updates one row
 * through updateRoom, and savePhone stores a new owner phone number on the given RoomInfo. start
 * is empty, so this presenter registers no bus subscriptions.
 */
package com.oblabex.broker.business.home.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.business.home.contract.RoomFragmentContract;
import com.oblabex.broker.business.home.data.data.RoomListRepository;
import com.oblabex.broker.business.home.data.model.RespRoom;
import com.oblabex.broker.business.home.data.model.RoomInfo;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONObject;

public class RoomListPresenter extends BasePresenter implements RoomFragmentContract.Presenter {

    private RoomFragmentContract.View mView;
    /**
     * Starts at 1 and changes only through setPageNum; this class never advances it itself.
     * requestRoomList sends it as a string, so page 3 goes out as "3".
     */
    private int currentPage = 1;

    private Disposable roomListDis, roomStatusDis, savePhone;


    public RoomListPresenter(RoomFragmentContract.View view) {
        super(view);
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void setPageNum(int pageNum) {
        currentPage = pageNum;
    }

    @Override
    public int getPageNum() {
        return currentPage;
    }

    @Override
    public void start() {

    }

    /**
     * 保存 修改的手机号码
     */
    @Override
    public void savePhone(final RoomInfo info, final String phone) {
        if (savePhone != null && savePhone.isDisposed()) {
            savePhone.dispose();
        }
        // Failures are shown as a global toast, and info.ownerCellPhone is set only after a
        // success.
        savePhone = RoomListRepository.getInstance().savePhone(String.valueOf(info.id), phone, new SimpleCallBack<Object>() {

            @Override
            public void onError(ApiException e) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onSuccess(Object o) {
                info.ownerCellPhone = phone;
            }
        });
        addDispose(savePhone);
    }

    /**
     * 房间列表查询(按当前页码)
     */
    @Override
    public void requestRoomList(Map<String, String> filter, JSONObject searchType) {
        // A list request that is still running is disposed before a new one starts. A response for
        // an earlier filter or page then no longer reaches setRoomDate.
        if (roomListDis != null && !roomListDis.isDisposed()) {
            roomListDis.dispose();
        }
        roomListDis = RoomListRepository.getInstance().getRoomList(filter, searchType, String.valueOf(currentPage), new SimpleCallBack<RespRoom>() {
            @Override
            public void onError(ApiException e) {
                // Errors are passed to the view for its error state and also shown as a toast.
                mView.setRoomError(e.getMessage());
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onSuccess(RespRoom room) {
                mView.setRoomDate(room);
            }
        });
        addDispose(roomListDis);
    }

    @Override
    public void changeRoomStatus(String roomId, String roomStatus, final String position) {
        if (roomStatusDis != null && roomStatusDis.isDisposed()) {
            roomStatusDis.dispose();
        }

        roomStatusDis = RoomListRepository.getInstance().changeRoomStatus(roomId, roomStatus, new ProgressDialogCallBack<RoomInfo>(ProgressHelper.getProgressDialog(mView.getContext()), true, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onSuccess(RoomInfo info) {
                // The returned RoomInfo replaces the row at position. The position arrives as a
                // string and is parsed with Integer.valueOf, so "4" becomes row 4, and it must be
                // a decimal integer string.
                mView.updateRoom(info, Integer.valueOf(position));
            }
        });

        addDispose(roomStatusDis);
    }
}
