package com.oblabex.broker.business.home.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.account.data.model.HomeAdContent;
import com.oblabex.broker.account.data.model.RespHomeAdDia;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.data.HomeRepository;
import com.oblabex.broker.business.home.data.model.HomeData;
import com.oblabex.broker.business.home.data.model.HomeLandRoom;
import com.oblabex.broker.business.home.data.model.RespBanners;
import com.oblabex.broker.message.messagecenter.data.data.MessageRepository;
import com.oblabex.broker.message.messagecenter.data.model.MessageCategories;
import com.oblabex.broker.message.messagecenter.data.model.MessageCategory;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.ContactsInfo;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.location.LocationService;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.DateUtil;
import com.oblabex.commonlib.util.SPUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter implements HomeContract.HomePresenter {

    private static final String TAG = HomePresenter.class.getSimpleName();

    HomeContract.HomeView mView;

    private LocationService.OnLocationListener onLocationListener;

    private Disposable roomDis;
    private Disposable homeDis;
    private Disposable bannerDis;
    private Disposable userUpdateDis;

    public HomePresenter(HomeContract.HomeView view) {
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
                        try {
                            if (isEveryFirst(mView.getContext())) {
                                ContactsInfo info = new ContactsInfo("蘑菇租客来电", "", user.virtualNum);
                                mView.savePhone(info);
                            }
                        } catch (Exception e) {

                        }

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

    public static boolean isEveryFirst(Context context) {
        String s = (String) SPUtils.get(context, "SAVE_PHONE", "");
        if (!s.equals("")) {
            String today = DateUtil.getTodayDate();
            long s1 = DateUtil.getString2Date(s) * 1000L;
            long s2 = DateUtil.getString2Date(today) * 1000L;
            boolean flag = DateUtil.judgeTime2Time(s1, s2);
            if (flag) {
                SPUtils.put(context, "SAVE_PHONE", DateUtil.getTodayDate());
            }
            return flag;
        } else {
            SPUtils.put(context, "SAVE_PHONE", DateUtil.getTodayDate());
            return true;
        }
    }

    @Override
    public void reqHomeData() {
        reqHomeDataAuto();
    }

    @Override
    public void reqHomeDataAuto() {
        if (homeDis != null && homeDis.isDisposed()) {
            homeDis.dispose();
        }
        homeDis = HomeRepository.getInstance().getHomeDataAuto(new SimpleCallBack<HomeData>() {
            @Override
            public void onError(ApiException e) {
                mView.setRefresh(false);
            }

            @Override
            public void onSuccess(HomeData homeData) {
                mView.setHomeData(homeData);
                mView.setRefresh(false);
            }
        });
        addDispose(homeDis);
    }

    public void reqHomeRoom(String cityCode, String longitude, String latitude, String districtCode) {
        if (roomDis != null && roomDis.isDisposed()) {
            roomDis.dispose();
        }
        roomDis = HomeRepository.getInstance().getHomeRoom(cityCode, longitude, latitude, districtCode, new SimpleCallBack<HomeLandRoom>() {
            @Override
            public void onError(ApiException e) {
                mView.hideHomeRoom();
            }

            @Override
            public void onSuccess(HomeLandRoom homeLandRoom) {
                mView.setHomeRoom(homeLandRoom);
            }
        });

        addDispose(roomDis);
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
    public void getLoc() {
        if (onLocationListener != null) {
            LocationService.getInstance().removeOnLocationListener(onLocationListener);
            LocationService.getInstance().stop();
        }
        onLocationListener = new LocationService.OnLocationListener() {
            @Override
            public void onLocationSuccess(LocationService.MyLocation myLocation) {
                if (myLocation == null || myLocation.cityCode == null) {
                    return;
                }
                //定位成功，请求周边房源信息
                reqHomeRoom(myLocation.cityCode, String.valueOf(myLocation.getBDlng()), String.valueOf(myLocation.getBDlat()), myLocation.adCode);

            }

            @Override
            public void onLocationError(LocationService.LocationError error) {

            }
        };
        LocationService.getInstance().addOnLocationListener(onLocationListener).start();
    }


    @Override
    public void destroy() {
        super.destroy();
        LocationService.getInstance().removeOnLocationListener(onLocationListener);
        LocationService.getInstance().stop();
        onLocationListener = null;
    }

}
