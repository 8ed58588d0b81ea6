/*
 * Presenter for the home activity. start subscribes to two bus events, clue status counts and tab
 * switches, and forwards them to the view as a badge count and a tab change. It then requests the
 * remote base configuration and stores it in the static AppConfig.baseRemoteConfig, which other
 * code can read without holding this presenter. loadMemberLevelUpgradeInfo is a separate request
 * the view triggers, and it shows an upgrade dialog or an error. Each request's Disposable is kept
 * in a field and given to addDispose.
 */
package com.oblabex.broker.business.home.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.data.HomeRepository;
import com.oblabex.broker.business.home.data.model.MemberLevelEntity;
import com.oblabex.broker.business.home.data.model.RespClueStatus;
import com.oblabex.broker.business.home.view.activity.HomeActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.BaseRemoteConfig;
import com.oblabex.commonlib.data.event.TabEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.L;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class HomeActivityPresenter extends BasePresenter<HomeActivity> implements HomeContract.Presenter {

    private Disposable upgradeDisposable;
    private Disposable baseConfigDis;

    public HomeActivityPresenter(HomeActivity homeActivity) {
        super(homeActivity);
        homeActivity.setPresenter(this);
    }

    @Override
    public void start() {
        // Null status events are ignored; otherwise the badge shows getCount.
        addDispose(RxBusManager.getInstance().registerEvent(RespClueStatus.class, respClueStatus -> {
            if (respClueStatus != null) {
                iView.setBadge(respClueStatus.getCount());
            }
        }, throwable -> L.e("TAG", "accept: " + throwable.getMessage())));
        addDispose(RxBusManager.getInstance().registerEvent(TabEvent.class, tabEvent -> {
            iView.toHomeTab(tabEvent);
        }, throwable -> L.e("TAG", "accept: " + throwable.getMessage())));
        reqBaseConfig();
    }

    @Override
    public void loadMemberLevelUpgradeInfo() {
        // The previous upgrade subscription is handed to cancelSubscription before a new request
        // starts.
        MGSimpleHttp.cancelSubscription(upgradeDisposable);
        upgradeDisposable = HomeRepository.getInstance().loadMemberLevelUpgradeInfo(new SimpleCallBack<MemberLevelEntity>() {
            @Override
            public void onError(ApiException e) {
                // Error codes listed in AppConstants.DIALOG_TIPS are shown in a dialog and all
                // other codes as a toast. Matching uses equals on the code object, so the element
                // types of the list must match the type of getCode.
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    iView.showDialog(e.getMessage());
                } else {
                    iView.toast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(MemberLevelEntity memberLevelEntity) {
                // Nothing is shown when the response reports no upgrade info.
                if (memberLevelEntity.haveUpInfo) {
                    iView.showMemberUpgradeDialog(memberLevelEntity);
                }
            }
        });
        addDispose(upgradeDisposable);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    public void reqBaseConfig() {
        if (baseConfigDis != null && baseConfigDis.isDisposed()) {
            baseConfigDis.dispose();
        }
        baseConfigDis = HomeRepository.getInstance().findBaseConfigInfo(new SimpleCallBack<BaseRemoteConfig>() {
            @Override
            public void onError(ApiException e) {
                // After a failure the config still becomes a fresh default object, so readers of
                // AppConfig.baseRemoteConfig do not find null from this request.
                AppConfig.baseRemoteConfig = new BaseRemoteConfig();
            }

            @Override
            public void onSuccess(BaseRemoteConfig baseRemoteConfig) {
                // A null success body is handled the same way as an error and replaced with a
                // default instance.
                if (baseRemoteConfig != null) {
                    AppConfig.baseRemoteConfig = baseRemoteConfig;
                } else {
                    AppConfig.baseRemoteConfig = new BaseRemoteConfig();
                }
            }
        });
        addDispose(baseConfigDis);
    }
}
