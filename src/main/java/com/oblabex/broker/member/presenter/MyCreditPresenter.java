/*
 * Keeps the member tab info for a MyCredit view and reloads it whenever a MemberEvent arrives on
 * the RxBus. start only subscribes to that event. Each event, or a direct call to
 * getMemberTabInfo, cancels the pending request and starts a new one, then stores the result
 * before showing it. Both disposables are passed to addDispose, and destroy defers to the base
 * presenter.
 */
package com.oblabex.broker.member.presenter;

import android.util.Log;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.member.contract.MyCreditContract;
import com.oblabex.broker.member.data.MemberTabInfo;
import com.oblabex.broker.member.data.data.MemberRepository;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.event.MemberEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class MyCreditPresenter extends BasePresenter implements MyCreditContract.Presenter {

    private static final String TAG = MyCreditPresenter.class.getSimpleName();

    private MyCreditContract.View mView;
    private Disposable memberDisposable;
    private Disposable infoDisposable;
    /**
     * Starts as an empty MemberTabInfo, so getMember returns an object before the first load
     * succeeds; each successful load replaces it.
     */
    private MemberTabInfo memberTabInfo;

    public MyCreditPresenter(MyCreditContract.View view) {
        super(view);
        mView = view;
        view.setPresenter(this);
        memberTabInfo = new MemberTabInfo();
    }

    @Override
    public void start() {
        registerMemberRefresh();
    }

    private void registerMemberRefresh() {
        MGSimpleHttp.cancelSubscription(memberDisposable);
        memberDisposable = RxBusManager.getInstance().registerEvent(MemberEvent.class, event -> {
            // The try block keeps an exception thrown while starting the request inside this
            // handler, where it is logged, instead of letting it reach the event subscription.
            try {
                getMemberTabInfo();
            } catch (Exception e) {
                Log.e(TAG, "registerMemberRefresh: ", e);
            }
        }, throwable -> Log.e(TAG, "throwable: ", throwable));
        addDispose(memberDisposable);
    }

    @Override
    public void getMemberTabInfo() {
        MGSimpleHttp.cancelSubscription(infoDisposable);
        infoDisposable = MemberRepository.getInstance().getMemberTabInfo(new SimpleCallBack<MemberTabInfo>() {
            @Override
            public void onError(ApiException apiException) {
                mView.closeSwipeRefresh();
                // Codes in AppConstants.DIALOG_TIPS are shown in a dialog and other errors as a
                // toast; in both cases the swipe refresh is closed first.
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(apiException.getCode())) {
                    mView.showDialog(apiException.getMessage());
                } else {
                    mView.toast(apiException.getMessage());
                }
            }

            @Override
            public void onSuccess(MemberTabInfo memberTabInfo) {
                mView.closeSwipeRefresh();
                // Qualified with the outer class because the parameter shadows the field.
                MyCreditPresenter.this.memberTabInfo = memberTabInfo;
                mView.showMemberInfo(memberTabInfo);
            }
        });
        addDispose(infoDisposable);
    }

    @Override
    public MemberTabInfo getMember() {
        return memberTabInfo;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
