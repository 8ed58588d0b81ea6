/*
 * Presenter for the broker's personal center. start first fills in the name, avatar and hotline
 * from the user cached in AppConfig. It then subscribes to OpenVipEvent and UserEvent on the
 * RxBus, and finally loads the broker's details from the server. The user field read in start is
 * shared with both event handlers, which reuse it to re-derive the displayed name and to store a
 * new avatar URL. findBrokerPersonInfo is called by start, by UserEvent detail events and by the
 * view, and it replaces the hotline once the server answers.
 */
package com.oblabex.broker.business.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.data.HomeRepository;
import com.oblabex.broker.business.home.data.model.PersonInfo;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.event.OpenVipEvent;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 经纪人信息 Presenter
 */

public class PersonalPresenter extends BasePresenter implements HomeContract.PersonalPresenter {

    private static final String TAG = "PersonalPresenter";
    HomeContract.PersonalView mView;

    /**
     * Read from AppConfig in start and then kept. The event handlers read it and write its image
     * field rather than reading AppConfig again.
     */
    User user;
    private Disposable personInfoDisposable;
    /**
     * Shown by start until the broker's info brings the server's hotline.
     */
    private String serviceTel = "400-000-0000";

    public PersonalPresenter(HomeContract.PersonalView view) {
        super(view);
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        user = AppConfig.getInstance().getUser();
        String userName = "";

        // With no cached user, or one whose hasRealName is false, the name becomes a placeholder
        // string resource. The avatar is shown only when a user exists.
        if (user != null) {
            if (!user.hasRealName) {
                userName = mView.getContext().getString(R.string.home_not_real_name);
            } else {
                userName = user.name;
            }
            mView.showUserImage(user.image);
        } else {
            userName = mView.getContext().getString(R.string.home_not_real_name);
        }

        mView.showUserName(userName);
        // At this point the default hotline is displayed; it is replaced when findBrokerPersonInfo
        // succeeds.
        mView.showServiceTel(serviceTel);
        subscribeRealName();
        subscribeUser();
        findBrokerPersonInfo();
    }

    /**
     * 启动 个人中心 广播
     */
    private void subscribeRealName() {
        addDispose(RxBusManager.getInstance().registerEvent(OpenVipEvent.class, new Consumer<OpenVipEvent>() {
            @Override
            public void accept(OpenVipEvent openVipEvent) throws Exception {
                // Only events with realName set cause an update. The name is recomputed from the
                // user object cached by start, using the same placeholder rule.
                if (openVipEvent.realName) {
                    if (mView != null) {
                        String userName = "";
                        if (!user.hasRealName) {
                            userName = mView.getContext().getString(R.string.home_not_real_name);
                        } else {
                            userName = user.name;
                        }
                        mView.showUserName(userName);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("TAG", "OpenVipEvent: " + throwable.getMessage());
            }
        }));
    }

    private void subscribeUser() {
        addDispose(RxBusManager.getInstance().registerEvent(UserEvent.class, new Consumer<UserEvent>() {
            @Override
            public void accept(UserEvent userEvent) {
                // Any exception in this handler is caught and logged. With RxJava, an exception
                // thrown from the consumer would otherwise end the bus subscription and stop later
                // UserEvents.
                try {
                    // userInfo is checked before userDetail, so an event with both flags set only
                    // refreshes the name and avatar, without re-fetching.
                    if (userEvent.userInfo) {
                        // An empty or null imageUrl keeps the previously cached avatar.
                        if (!TextUtils.isEmpty(userEvent.imageUrl)) {
                            user.image = userEvent.imageUrl;
                        }
                        String userName = "";
                        if (!user.hasRealName) {
                            userName = mView.getContext().getString(R.string.home_not_real_name);
                        } else {
                            userName = user.name;
                        }
                        mView.showUserName(userName);
                        mView.showUserImage(user.image);
                    } else if (userEvent.userDetail) {
                        // A detail event re-runs the server query for the broker's info.
                        findBrokerPersonInfo();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "subscribeUser: ", e);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e(TAG, "throwable: ", throwable);
            }
        }));
    }

    @Override
    public String getServiceTel() {
        return serviceTel;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void findBrokerPersonInfo() {
        // The previous info request is handed to MGSimpleHttp.cancelSubscription before a new one
        // replaces the field.
        MGSimpleHttp.cancelSubscription(personInfoDisposable);
        personInfoDisposable = HomeRepository.getInstance().findBrokerPersonInfo(new SimpleCallBack<PersonInfo>() {
            @Override
            public void onError(ApiException e) {
                // Both paths close the swipe-refresh indicator, so a pull-to-refresh ends whether
                // the request fails or succeeds.
                mView.closeSwpeRefresh();
                mView.toast(e.getMessage());
            }

            @Override
            public void onSuccess(PersonInfo info) {
                mView.closeSwpeRefresh();
                mView.setInfo(info);
                // From here on, getServiceTel returns the server's value instead of the default.
                serviceTel = info.serviceTel;
                mView.showServiceTel(serviceTel);
            }
        });

        addDispose(personInfoDisposable);
    }
}
