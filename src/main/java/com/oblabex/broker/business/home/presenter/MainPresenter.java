package com.oblabex.broker.business.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.account.data.model.HomeAdContent;
import com.oblabex.broker.account.data.model.RespHomeAdDia;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.data.HomeRepository;
import com.oblabex.broker.business.home.data.model.HomeListData;
import com.oblabex.broker.business.home.data.model.HomeTopData;
import com.oblabex.broker.business.home.data.model.RespAd;
import com.oblabex.broker.business.home.data.model.RespBanners;
import com.oblabex.broker.message.messagecenter.data.data.MessageRepository;
import com.oblabex.broker.message.messagecenter.data.model.MessageCategories;
import com.oblabex.broker.message.messagecenter.data.model.MessageCategory;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.ContactsInfo;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.DateUtil;
import com.oblabex.commonlib.util.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends BasePresenter implements HomeContract.MainPresenter {

    private static final String TAG = MainPresenter.class.getSimpleName();

    HomeContract.MainView mView;

    private Disposable adListDis;
    private Disposable topDis;
    private Disposable listDis;
    private Disposable bannerDis;
    private Disposable userUpdateDis;

    public MainPresenter(HomeContract.MainView view) {
        super(view);
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        reqBanner();
        reqAdDialogInfo();
    }

    @Override
    public void reqBanner() {
        if (bannerDis != null && bannerDis.isDisposed()) {
            bannerDis.dispose();
        }
        bannerDis = HomeRepository.getInstance().getBanner(String.valueOf(AppConfig.getInstance().getUserId()),new SimpleCallBack<RespBanners>() {
            @Override
            public void onError(ApiException e) {
                mView.hideBanner();
            }

            @Override
            public void onSuccess(RespBanners respBanners) {
                mView.showBanner(respBanners.result);
            }
        });
        addDispose(bannerDis);
    }

    @Override
    public void refreshMessageUnread() {
        addDispose(MessageRepository.getInstance().getMessageCategoryList(new SimpleCallBack<MessageCategories>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(MessageCategories messageCategories) {
                int unreadTotal = 0;
                if (messageCategories != null) {
                    List<MessageCategory> categories = messageCategories.getMesgCategorys();
                    if (categories != null && !categories.isEmpty()) {
                        for (MessageCategory category : categories) {
                            if (category.getUnreadCount() > 0) {
                                unreadTotal += category.getUnreadCount();
                            }
                        }
                    }
                }
                mView.showMessageUnread(unreadTotal);
            }
        }));
    }

    @Override
    public void reqAdInfo() {
        if (adListDis != null && adListDis.isDisposed()) {
            adListDis.dispose();
        }
        adListDis = HomeRepository.getInstance().getAdList(new SimpleCallBack<RespAd>() {
            @Override
            public void onSuccess(RespAd respAd) {
                mView.showAd(respAd);
            }

            @Override
            public void onError(ApiException e) {
                mView.hideAd();
            }
        });
        addDispose(adListDis);
    }

    @Override
    public void getHomeTopData() {
        if (topDis != null && topDis.isDisposed()) {
            topDis.dispose();
        }
        topDis = HomeRepository.getInstance().getHomeTopData(new SimpleCallBack<HomeTopData>() {
            @Override
            public void onError(ApiException e) {
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onSuccess(HomeTopData homeTopData) {
                if (homeTopData != null) {
                    mView.setHomeTopData(homeTopData);
                }
            }
        });


        addDispose(topDis);
    }

    @Override
    public void getHomeListData() {
        if (listDis != null && listDis.isDisposed()) {
            listDis.dispose();
        }

        listDis = HomeRepository.getInstance().getHomeListData(new ProgressDialogCallBack<HomeListData>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.setRefresh(false);
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onSuccess(HomeListData homeListData) {
                mView.setRefresh(false);
                if (homeListData != null) {
                    mView.setHomeListData(homeListData);
                }
            }
        });

        addDispose(listDis);
    }

    @Override
    public void getHomeListDataAuto() {
        if (listDis != null && listDis.isDisposed()) {
            listDis.dispose();
        }

        listDis = HomeRepository.getInstance().getHomeListData(new SimpleCallBack<HomeListData>() {
            @Override
            public void onError(ApiException e) {
                mView.setRefresh(false);
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onSuccess(HomeListData homeListData) {
                mView.setRefresh(false);
                if (homeListData != null) {
                    mView.setHomeListData(homeListData);
                }
            }
        });

        addDispose(listDis);
    }

    @Override
    public void reqBrokerInfo() {
        if (userUpdateDis != null && userUpdateDis.isDisposed()) {
            userUpdateDis.dispose();
        }
        userUpdateDis = HomeRepository.getInstance().syncBroker(new SimpleCallBack<User>() {
            @Override
            public void onError(ApiException e) {
                Log.e(TAG, "onError: " + e.getMessage());
            }

            @Override
            public void onSuccess(User user) {
                if (user != null) {
                    user.token = AppConfig.TOKEN;
                    AppConfig.getInstance().saveUser(mView.getContext(),user);
                    if (!TextUtils.isEmpty(user.virtualNum)) {
                        ContactsInfo info=new ContactsInfo("蘑菇租客来电","",user.virtualNum);
                        mView.savePhone(info);
                    }
                    // 强制刷新
                    if (AppConfig.getInstance().isVipUpdae) {
                        RxBusManager.getInstance().post(new RefreshRoomEvent());
                        AppConfig.getInstance().isVipUpdae = false;
                    }
                }
            }
        });
        addDispose(userUpdateDis);
    }


    private Disposable adDialogDis;

    public void reqAdDialogInfo() {
        if (adDialogDis != null && adDialogDis.isDisposed()) {
            adDialogDis.dispose();
        }
        adDialogDis = HomeRepository.getInstance().getAdDialogList(new SimpleCallBack<RespHomeAdDia>() {
            @Override
            public void onSuccess(RespHomeAdDia respHomeAdDia) {
                saveAdInfo(respHomeAdDia);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
        addDispose(adDialogDis);
    }

    @Override
    public void clickAds(String advertId, String type) {
        Disposable disposable = HomeRepository.getInstance()
                .spotAds(advertId, type, new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {

                    }

                    @Override
                    public void onSuccess(Object data) {

                    }
                });

        addDispose(disposable);
    }

    private void saveAdInfo(RespHomeAdDia respHomeAdDia) {
        try {
            if (respHomeAdDia != null && (respHomeAdDia.adverts != null && respHomeAdDia.adverts.size() > 0)) {
                List<HomeAdContent> temp = new ArrayList<>();
                for (int i = 0; i < respHomeAdDia.adverts.size(); i++) {
                    HomeAdContent homeAdContent = respHomeAdDia.adverts.get(i);
                    Long aLong = (Long) SPUtils.get(mView.getContext(), "home_ad_dialog_id" + homeAdContent.advertId, -100001l);
                    if (aLong == -100001l) {
                        //SP中没有数据，即：从未弹出
                        if (homeAdContent.nextPopTime == -1) {
                            //只弹出一次，之后不再弹出
                            temp.add(homeAdContent);
                            SPUtils.put(mView.getContext(), "home_ad_dialog_id" + homeAdContent.advertId, -10000l);
                        } else if (homeAdContent.nextPopTime == -2) {
                            //登录首页时弹出,需要判断当前处于登录的状态
                            if (AppConfig.isLogin2Home) {
                                temp.add(homeAdContent);
                            }
                            SPUtils.put(mView.getContext(), "home_ad_dialog_id" + homeAdContent.advertId, homeAdContent.nextPopTime);
                        } else {
                            temp.add(homeAdContent);
                            SPUtils.put(mView.getContext(), "home_ad_dialog_id" + homeAdContent.advertId, homeAdContent.nextPopTime);
                        }
                    } else {
                        //SP中有数据，即：曾经弹出过
                        if (aLong == -2) {
                            //上次记录为登录首页时弹出
                            if (AppConfig.isLogin2Home) {
                                temp.add(homeAdContent);
                            }

                            SPUtils.put(mView.getContext(), "home_ad_dialog_id" + homeAdContent.advertId, homeAdContent.nextPopTime);
                        } else if (aLong == -10000) {
                            //已设为不再弹出，配置变更时更新记录
                            if (homeAdContent.nextPopTime != -1) {
                                SPUtils.put(mView.getContext(), "home_ad_dialog_id" + homeAdContent.advertId, homeAdContent.nextPopTime);
                            }
                        } else {
                            boolean b = DateUtil.judgeTime2Time(aLong, homeAdContent.currDate);
                            if (b) {
                                temp.add(homeAdContent);
                            }
                            SPUtils.put(mView.getContext(), "home_ad_dialog_id" + homeAdContent.advertId, homeAdContent.nextPopTime);
                        }
                    }
                }
                mView.showAdDialog(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
