package com.oblabex.broker.business.home.presenter;

import android.util.Log;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.business.home.contract.MemberContract;
import com.oblabex.broker.business.home.data.data.HomeRepository;
import com.oblabex.broker.business.home.data.model.MemberLevelEntity;
import com.oblabex.broker.business.home.data.model.MemberTabInfo;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.event.MemberEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class MemberPresenter extends BasePresenter implements MemberContract.Presenter {

    private static final String TAG = MemberPresenter.class.getSimpleName();

    private MemberContract.View mView;

    private MemberTabInfo memberTabInfo;

    public MemberPresenter(MemberContract.View view) {
        super(view);
        mView = view;
        mView.setPresenter(this);
        memberTabInfo = new MemberTabInfo();
    }

    @Override
    public void start() {
        registerMemberRefresh();
    }

    /**
     * 监听会员事件，刷新会员页数据
     **/
    private void registerMemberRefresh() {
        addDispose(RxBusManager.getInstance().registerEvent(MemberEvent.class,
                event -> {
                    try {
                        getMemberTabInfo();
                    } catch (Exception e) {
                        Log.e(TAG, "registerMemberRefresh: ", e);
                    }
                },
                e -> Log.e(TAG, "throwable: ", e)));
    }

    @Override
    public void getMemberTabInfo() {
        addDispose(HomeRepository.getInstance().getMemberTabInfo(new SimpleCallBack<MemberTabInfo>() {
            @Override
            public void onError(ApiException e) {
                mView.closeSwipeRefresh();
                if (Arrays.asList(AppConstants.DIALOG_TIPS) .contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else {
                    mView.toast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(MemberTabInfo memberTabInfo) {
                mView.closeSwipeRefresh();
                MemberPresenter.this.memberTabInfo = memberTabInfo;
                mView.showMemberInfo(memberTabInfo);
            }
        }));
    }

    private Disposable upgradeDisposable;

    @Override
    public MemberTabInfo getMember() {
        return memberTabInfo;
    }

    @Override
    public void loadMemberLevelUpgradeInfo() {
        MGSimpleHttp.cancelSubscription(upgradeDisposable);
        upgradeDisposable = HomeRepository.getInstance().loadMemberLevelUpgradeInfo(
                new SimpleCallBack<MemberLevelEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        if (Arrays.asList(AppConstants.DIALOG_TIPS) .contains(e.getCode())) {
                            mView.showDialog(e.getMessage());
                        } else {
                            mView.toast(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(MemberLevelEntity memberLevelEntity) {
                        if (memberLevelEntity.haveUpInfo) {
                            mView.showMemberUpgradeDialog(memberLevelEntity);
                        }
                    }
                });
        addDispose(upgradeDisposable);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
