/*
 * Presenter for one promotion list page whose mode (0 or 1 per the field comment) and channel id
 * are fixed at construction. start() loads the current page and subscribes to HouseRefresh bus
 * events, reloading only when an event's tab equals this presenter's mode, so instances for
 * different tabs can listen on the same bus. dealHouse and touchHouse send an action and then
 * reset to page 1 and reload; dealHouse reloads on failure too, touchHouse only on success.
 * savePhone stores a phone number for a room and then asks the view to dial it. depositPrompts is
 * cached from each successful list load for the view to read back through getDepositPrompts.
 */
package com.oblabex.broker.room.popularize.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.popularize.contract.PopularizeHouseContract;
import com.oblabex.broker.room.popularize.data.model.HouseRefresh;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseEntity;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseInfo;
import com.oblabex.broker.room.popularize.data.source.PopularizeHouseRepository;
import com.oblabex.broker.room.popularize.view.PopularizeHouseFragment;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

/**
 * 推广管理
 *
 */

public class PopularizeHousePresenter extends BasePresenter<PopularizeHouseFragment> implements PopularizeHouseContract.Presenter {
    /**
     * Sent to the server as pagerMode + 1, so mode 0 is sent as 1 and mode 1 as 2; also matched
     * against HouseRefresh.tab.
     */
    private int pagerMode = 0;//0:开启推广 1:下架房间
    /**
     * Sent as a string in list and deal requests but as an int in touchRoom.
     */
    private int channelId = 0; // 渠道的id
    private Disposable refreshDisposable;
    private Disposable houseDisposable;
    private Disposable dealDisposable;
    private Disposable savePhoneDisposable;
    private Disposable touchDisposable;
    private int pageNum = 1;

    /**
     * Null until a load succeeds with a non-null result; each later successful page load
     * overwrites it.
     */
    public List<String> depositPrompts;

    public PopularizeHousePresenter(PopularizeHouseFragment iView, int mode, int channelId) {
        super(iView);
        this.pagerMode = mode;
        this.channelId = channelId;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        loadHouseList();
        registerHouseRefresh();
    }

    @Override
    public void setPageNumFirst() {
        pageNum = 1;
    }

    @Override
    public void setPageNumAdd() {
        pageNum++;
    }

    private void registerHouseRefresh() {
        // Cancels an earlier registration so a second start() does not leave two bus listeners.
        MGSimpleHttp.cancelSubscription(refreshDisposable);
        refreshDisposable = RxBusManager.getInstance().registerEvent(HouseRefresh.class, new Consumer<HouseRefresh>() {
            @Override
            public void accept(HouseRefresh houseRefresh) throws Exception {
                try {
                    // Only events for this tab trigger a reload, and the reload uses the current
                    // pageNum without resetting it.
                    if (houseRefresh.tab == pagerMode) {
                        loadHouseList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        addDispose(refreshDisposable);
    }

    @Override
    public void loadHouseList() {
        MGSimpleHttp.cancelSubscription(houseDisposable);
        // Mode is shifted by one and the channel id turned into a string before the request.
        houseDisposable = PopularizeHouseRepository.getInstance().loadHouseList(pagerMode + 1, pageNum, channelId + "", new ProgressDialogCallBack<PopularizeHouseInfo>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(PopularizeHouseInfo pagerInfo) {
                iView.closeRefresh();
                // A null result only closes refresh; the view's list and depositPrompts keep their
                // previous values.
                if (pagerInfo != null) {
                    depositPrompts = pagerInfo.depositPrompts;
                    iView.showPagerInfo(pagerInfo, pageNum > 1);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                iView.closeRefresh();
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode()))
                    iView.showDialog(e.getMessage());
                else
                    iView.toast(e.getMessage());
            }
        });
        addDispose(houseDisposable);
    }

    /**
     * 推广/下架
     */
    @Override
    public void dealHouse(int type, String ids) {
        // type 0 toasts a promotion message and type 1 a withdrawal message; any other type shows
        // no toast but still reloads.
        MGSimpleHttp.cancelSubscription(dealDisposable);
        dealDisposable = PopularizeHouseRepository.getInstance().dealHouse(type, ids, channelId + "", new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(Object o) {
                if (type == 0)
                    iView.toast("推广完成");
                else if (type == 1)
                    iView.toast("下架成功");
                // Back to page 1 so the reloaded list replaces the old one and shows the changed
                // rooms' new state from the top.
                setPageNumFirst();
                loadHouseList();

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode()))
                    iView.showDialog(e.getMessage());
                else
                    iView.toast(e.getMessage());
                // Reloading on failure as well keeps the list in line with whatever the server
                // actually applied.
                setPageNumFirst();
                loadHouseList();
            }
        });
        addDispose(dealDisposable);
    }

    @Override
    public void touchHouse(int roomId) {
        MGSimpleHttp.cancelSubscription(touchDisposable);
        // Success resets to page 1 and reloads; failure only reports the error and leaves the list
        // as is.
        touchDisposable = PopularizeHouseRepository.getInstance().touchRoom(roomId, channelId, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(Object o) {
                iView.toast("更新房态完成");
                setPageNumFirst();
                loadHouseList();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode()))
                    iView.showDialog(e.getMessage());
                else
                    iView.toast(e.getMessage());
            }
        });
        addDispose(touchDisposable);
    }

    @Override
    public void savePhone(PopularizeHouseEntity roomInfo, final String phoneNum) {
        // Disposes an unfinished save request before sending a new one.
        if (savePhoneDisposable != null && !savePhoneDisposable.isDisposed()) {
            savePhoneDisposable.dispose();
        }
        savePhoneDisposable = PopularizeHouseRepository.getInstance().savePhone(roomInfo.id + "", phoneNum, new SimpleCallBack<Object>() {
            @Override
            public void onError(ApiException e) {
                // Errors go to showErrorTips, not the dialog/toast choice used by the other
                // requests.
                iView.showErrorTips(e);
            }

            @Override
            public void onSuccess(Object o) {
                // The passed entity is updated in place so it holds the saved number, then the
                // view dials it with the owner's name.
                roomInfo.ownerCellPhone = phoneNum;
                iView.callPhone(phoneNum, roomInfo.ownerName);
            }
        });
        addDispose(savePhoneDisposable);
    }

    @Override
    public List<String> getDepositPrompts() {
        // May be null if no list load has succeeded yet.
        return depositPrompts;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
