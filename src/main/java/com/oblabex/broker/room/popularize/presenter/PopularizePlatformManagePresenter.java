/*
 * Presenter for choosing the platforms a single room is promoted on or withdrawn from; roomId and
 * push are fixed at construction. start() loads the room's platform list for that direction and
 * reloads it on each PopularizeManageEvent from the bus. dealPlatform sends the chosen channels
 * for the room and, on success, shows a toast and closes the activity. On failure the error is
 * shown as a dialog or toast and the screen stays open so the user can retry.
 */
package com.oblabex.broker.room.popularize.presenter;

import android.util.Log;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.popularize.contract.PopularizePlatformManageContract;
import com.oblabex.broker.room.popularize.data.model.ChannelInfo;
import com.oblabex.broker.room.popularize.data.model.PopularizeManageEvent;
import com.oblabex.broker.room.popularize.data.source.PopularizeHouseRepository;
import com.oblabex.broker.room.popularize.view.PopularizePlatformManageActivity;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;

/**
 * 推广管理
 *
 */

public class PopularizePlatformManagePresenter extends BasePresenter<PopularizePlatformManageActivity> implements PopularizePlatformManageContract.Presenter {
    /**
     * Room whose platforms are listed and changed; used by both the list request and dealPlatform.
     */
    private String roomId;
    /**
     * Direction of the screen: true for promoting, false for withdrawing; passed to the list
     * request.
     */
    private boolean push;
    private Disposable disposable;
    private Disposable dealDisposable;

    public PopularizePlatformManagePresenter(PopularizePlatformManageActivity iView, String roomId, boolean push) {
        super(iView);
        this.roomId = roomId;
        this.push = push;
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        loadPopularizePlatformList(roomId, push);
        initPopularizeManageRefreshEvent();
    }

    private void initPopularizeManageRefreshEvent() {
        // The subscription handle goes straight to addDispose and is not kept in a field.
        addDispose(RxBusManager.getInstance().registerEvent(PopularizeManageEvent.class, new Consumer<PopularizeManageEvent>() {
            @Override
            public void accept(PopularizeManageEvent popularizeManageEvent) throws Exception {
                try {
                    // Reloads with the fields, so the list keeps the room and direction the screen
                    // was opened with.
                    loadPopularizePlatformList(roomId, push);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Bus errors are only logged.
                Log.d("PopularizeManageEvent", "initPopularizeManageRefreshEvent: " + throwable.toString());
            }
        }));
    }

    /**
     * 房间的推广平台列表
     */
    private void loadPopularizePlatformList(String roomId, boolean push) {
        // Drops an earlier list request so only the latest response updates the list.
        MGSimpleHttp.cancelSubscription(disposable);
        disposable = PopularizeHouseRepository.getInstance().loadPopularizePlatformList(
                roomId, push, new ProgressDialogCallBack<ChannelInfo>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(ChannelInfo channelInfo) {
                        iView.showPopularizePlatformList(channelInfo);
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
        addDispose(disposable);
    }

    /**
     * 推广/下架
     */
    @Override
    public void dealPlatform(boolean push, String channels) {
        // The push argument shadows the field, so the request and the toast use the argument, not
        // the screen's mode.
        MGSimpleHttp.cancelSubscription(dealDisposable);
        dealDisposable = PopularizeHouseRepository.getInstance().dealPlatform(
                push, roomId, channels, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(Object o) {
                        if (push) {
                            iView.toast("推广完成");
                        } else {
                            iView.toast("下架成功");
                        }
                        // After success the activity is closed and the list is not reloaded here.
                        iView.finish();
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
        addDispose(dealDisposable);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
