/*
 * Presenter for the opened-promotion tab. On start it resets to page 1 and fires three independent
 * requests: the platform summary, the house list and the filter options, and each result is pushed
 * to the fragment. The house query's house ids and channels are kept in fields so a later start()
 * repeats the last filter. Paging is driven by calling setPageNumFirst or setPageNumAdd before
 * loadOpenedPopularizeHouseInfo, and pageNum > 1 tells the view to append rather than replace.
 * Each load drops its previous request before starting a new one and hands the new one to
 * addDispose; error codes listed in AppConstants.DIALOG_TIPS show a dialog, others a toast.
 */
package com.oblabex.broker.room.popularize.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.common.data.RoomFilterEntity;
import com.oblabex.broker.room.popularize.contract.PopularizeHouseOpenedContract;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseInfo;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.broker.room.popularize.data.source.PopularizeHouseRepository;
import com.oblabex.broker.room.popularize.view.PopularizeHouseOpenedFragment;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * 推广
 *
 */

public class PopularizeHouseOpenedPresenter extends BasePresenter<PopularizeHouseOpenedFragment> implements PopularizeHouseOpenedContract.Presenter {

    /**
     * One handle per request kind; each is replaced on every new call, so at most one request of
     * each kind is pending.
     */
    private Disposable filterDis;
    private Disposable platformInfoDisposable;
    private Disposable houseInfoDisposable;

    private int tabType = 1;//标识是开启推广tab

    /**
     * Page sent with the house query; 1 is the first page.
     */
    private int pageNum = 1;
    /**
     * Last house-id and channel filter; both are empty strings until loadOpenedPopularizeHouseInfo
     * is first called with other values.
     */
    private String houseIds = "";
    private String channels = "";

    public PopularizeHouseOpenedPresenter(PopularizeHouseOpenedFragment iView) {
        super(iView);
        // Links the view back to this presenter so view callbacks can reach it before start()
        // runs.
        iView.setPresenter(this);
    }

    @Override
    public void setPageNumFirst() {
        pageNum = 1;
    }

    @Override
    public void setPageNumAdd() {
        pageNum++;
    }

    @Override
    public void start() {
        // Resetting first makes a restart always fetch page 1, so the view replaces its list
        // instead of appending to it.
        setPageNumFirst();
        loadOpenedPopularizePlatformInfo();
        loadOpenedPopularizeHouseInfo(houseIds, channels);
        loadRoomFilter();
    }

    /**
     * 已开启推广平台信息
     */
    private void loadOpenedPopularizePlatformInfo() {
        // Drops any earlier platform request so an older response cannot overwrite a newer one.
        MGSimpleHttp.cancelSubscription(platformInfoDisposable);
        platformInfoDisposable = PopularizeHouseRepository.getInstance().loadOpenedPopularizePlatformInfo(
                new ProgressDialogCallBack<PopularizePlatformInfo>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(PopularizePlatformInfo platformInfo) {
                        iView.showPopularizePlatform(platformInfo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Codes listed in DIALOG_TIPS get a dialog with the server message; any
                        // other code only gets a toast.
                        if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode()))
                            iView.showDialog(e.getMessage());
                        else
                            iView.toast(e.getMessage());
                    }
                });
        addDispose(platformInfoDisposable);
    }

    /**
     * 已开启推广房源
     */
    @Override
    public void loadOpenedPopularizeHouseInfo(String houseIds, String channels) {
        // Stored before the request is sent so start() reuses this filter even if the request
        // fails.
        this.channels = channels;
        this.houseIds = houseIds;
        MGSimpleHttp.cancelSubscription(houseInfoDisposable);
        houseInfoDisposable = PopularizeHouseRepository.getInstance().loadPopularizeHouseInfo(pageNum, houseIds, channels,
                new ProgressDialogCallBack<PopularizeHouseInfo>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(PopularizeHouseInfo houseInfo) {
                        // Refresh is closed on both success and error, so the pull-to-refresh
                        // indicator does not stay on.
                        iView.closeRefresh();
                        // Append flag: after setPageNumAdd moves pageNum from 1 to 2, this is true
                        // and the view adds page 2 under page 1.
                        iView.showHouseInfo(houseInfo, pageNum > 1);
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
        addDispose(houseInfoDisposable);
    }

    public void loadRoomFilter() {
        // Same effect as cancelSubscription elsewhere: an unfinished filter request is disposed
        // before a new one starts.
        if (filterDis != null && !filterDis.isDisposed()) {
            filterDis.dispose();
        }
        // Uses a SimpleCallBack rather than a ProgressDialogCallBack, so no progress dialog is
        // passed, and errors go to a global short toast instead of the view's dialog/toast choice.
        filterDis = PopularizeHouseRepository.getInstance().getRoomFilter(new SimpleCallBack<RoomFilterEntity>() {
            @Override
            public void onError(ApiException e) {
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onSuccess(RoomFilterEntity roomFilterEntity) {
                iView.setFilter(roomFilterEntity);
            }
        });
        addDispose(filterDis);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
