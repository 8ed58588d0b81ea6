/*
 * Presenter for the promotion-management screen. It loads the platform and account summary on
 * start, again whenever a PopularizeManageEvent arrives on the bus, and again after a successful
 * unbind. The latest summary is kept in popularizePlatformInfo, which is never null because the
 * constructor sets a default and a null response is replaced by an empty object. getRuleContent
 * can therefore read its channelManageTip directly and falls back to the string resource read in
 * the constructor when the tip is empty.
 */
package com.oblabex.broker.room.popularize.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.contract.PopularizeManageContract;
import com.oblabex.broker.room.popularize.data.model.PopularizeManageEvent;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.broker.room.popularize.data.source.PopularizeHouseRepository;
import com.oblabex.broker.room.popularize.view.PopularizeManageActivity;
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

public class PopularizeManagePresenter extends BasePresenter<PopularizeManageActivity> implements PopularizeManageContract.Presenter {
    private Disposable manageDisposable;
    private Disposable unBindDisposable;
    /**
     * Rule text read once from resources in the constructor; used only when the server sends no
     * tip.
     */
    private String rules;
    /**
     * Never null: set in the constructor and replaced with an empty object when a response is
     * null.
     */
    private PopularizePlatformInfo popularizePlatformInfo;

    public PopularizeManagePresenter(PopularizeManageActivity iView) {
        super(iView);
        rules = iView.getString(R.string.house_rule_popularize);
        iView.setPresenter(this);
        // Set here so getRuleContent works before the first load returns.
        this.popularizePlatformInfo = new PopularizePlatformInfo();
    }

    @Override
    public void start() {
        loadPopularizeManage();
        initPopularizeManageRefreshEvent();
    }

    private void initPopularizeManageRefreshEvent() {
        // The subscription handle goes straight to addDispose and is not kept in a field.
        addDispose(RxBusManager.getInstance().registerEvent(PopularizeManageEvent.class, new Consumer<PopularizeManageEvent>() {
            @Override
            public void accept(PopularizeManageEvent popularizeManageEvent) throws Exception {
                // Caught so an exception from the reload does not end the bus subscription.
                try {
                    loadPopularizeManage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Bus errors are only logged; no message is shown to the user.
                Log.d("PopularizeManageEvent", "initPopularizeManageRefreshEvent: " + throwable.toString());
            }
        }));
    }

    /**
     * 推广管理信息
     */
    private void loadPopularizeManage() {
        // Drops an earlier summary request so only the latest response updates the screen.
        MGSimpleHttp.cancelSubscription(manageDisposable);
        manageDisposable = PopularizeHouseRepository.getInstance().loadPopularizeManage(
                new ProgressDialogCallBack<PopularizePlatformInfo>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(PopularizePlatformInfo platformInfo) {
                        // Keeps the non-null rule: a null response becomes an empty
                        // PopularizePlatformInfo before it is stored and shown.
                        popularizePlatformInfo = platformInfo != null ? platformInfo : new PopularizePlatformInfo();
                        iView.showPopularizeManageInfo(popularizePlatformInfo);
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
        addDispose(manageDisposable);
    }

    @Override
    public void unBindPlatform(int accountId) {
        MGSimpleHttp.cancelSubscription(unBindDisposable);
        unBindDisposable = PopularizeHouseRepository.getInstance().unBindAccount(
                accountId, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(Object o) {
                        iView.toast("解绑成功");
                        // Reloads the summary after unbinding so the removed account no longer
                        // appears.
                        loadPopularizeManage();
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
        addDispose(unBindDisposable);
    }

    @Override
    public String getRuleContent() {
        // A null or empty tip returns the resource text; any non-empty tip from the server is
        // returned as is.
        return TextUtils.isEmpty(popularizePlatformInfo.channelManageTip) ? rules : popularizePlatformInfo.channelManageTip;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
