/*
 * Builds each home-module HTTP request as a POST through MGSimpleHttp and returns the Disposable
 * from execute, so callers can cancel a request by disposing it. Results reach the SimpleCallBack
 * or ProgressDialogCallBack passed in. The class keeps no state besides its lazy singleton, so
 * each call is independent. Only findBaseConfigInfo, getMemberTabInfo, spotAds and getHomeDataAuto
 * set cache options; the rest set none.
 */
package com.oblabex.broker.business.home.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.cache.model.CacheMode;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.oblabex.broker.account.data.model.RespHomeAdDia;
import com.oblabex.broker.business.home.data.model.HomeData;
import com.oblabex.broker.business.home.data.model.HomeLandRoom;
import com.oblabex.broker.business.home.data.model.HomeListData;
import com.oblabex.broker.business.home.data.model.HomeTopData;
import com.oblabex.broker.business.home.data.model.MemberLevelEntity;
import com.oblabex.broker.business.home.data.model.MemberTabInfo;
import com.oblabex.broker.business.home.data.model.PersonInfo;
import com.oblabex.broker.business.home.data.model.RespAd;
import com.oblabex.broker.business.home.data.model.RespBanners;
import com.oblabex.broker.business.home.data.model.RespSearch;
import com.oblabex.broker.business.home.data.model.RoomFilterData;
import com.oblabex.broker.config.HttpAction;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.BaseRemoteConfig;
import com.oblabex.commonlib.data.User;

import io.reactivex.disposables.Disposable;

public class HomeRepository {

    /**
     * volatile makes the fully constructed instance visible to other threads once getInstance
     * assigns it under the lock.
     */
    private static volatile HomeRepository instance;

    /**
     * The outer null check skips the lock after first creation. The inner check stops two threads
     * that both passed the outer one from building two instances.
     */
    public static HomeRepository getInstance() {
        if (instance == null) {
            synchronized (HomeRepository.class) {
                if (instance == null) {
                    instance = new HomeRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The broker id is sent under the key bokerId exactly as written, so the parameter name must
     * stay as it is.
     */
    public Disposable getBanner(String bokerId, SimpleCallBack<RespBanners> callBack) {
        return MGSimpleHttp.post("room/listBanners")
                .params("bokerId", bokerId)
                .execute(callBack);
    }

    public Disposable getAdList(SimpleCallBack<RespAd> callBack) {
        return MGSimpleHttp.post("broker/showSpeakerInfo")
                .execute(callBack);
    }

    public Disposable getAdDialogList(SimpleCallBack<RespHomeAdDia> callBack) {
        return MGSimpleHttp.post("advert/queryHomePopAdvert")
                .execute(callBack);
    }

    public Disposable findBrokerPersonInfo(SimpleCallBack<PersonInfo> simpleCallBack) {
        return MGSimpleHttp.post("broker/findBrokerPersonInfo")
                .execute(simpleCallBack);
    }

    /**
     * The cache key appends AppConfig.mUserId, so each user id gets its own cache entry. cacheTime
     * works out to 1000 × 60 × 12 × 50 = 36,000,000, in whatever unit the library takes.
     */
    public Disposable findBaseConfigInfo(SimpleCallBack<BaseRemoteConfig> simpleCallBack) {
        return MGSimpleHttp.post("broker/findBaseConfig")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheKey("broker/findBaseConfig" + AppConfig.mUserId)
                .cacheTime(1000 * 60 * 12 * 50)
                .execute(simpleCallBack);
    }

    public Disposable syncBroker(SimpleCallBack<User> simpleCallBack) {
        return MGSimpleHttp.post("broker/findBrokerInfo")
                .execute(simpleCallBack);
    }

    public Disposable getMemberTabInfo(SimpleCallBack<MemberTabInfo> simpleCallBack) {
        return MGSimpleHttp.post("member/loadPointMemberInfo").cacheMode(CacheMode.NO_CACHE)
                .execute(simpleCallBack);
    }

    public Disposable spotAds(String id, String type, SimpleCallBack<Object> simpleCallBack) {
        return MGSimpleHttp.post("advert/storeAdvertClicks").params("id", id).params("type", type).cacheMode(CacheMode.NO_CACHE)
                .execute(simpleCallBack);
    }

    public Disposable getHomeTopData(SimpleCallBack<HomeTopData> homeTopDataSimpleCallBack) {
        return MGSimpleHttp.post("home/countInfo")
                .execute(homeTopDataSimpleCallBack);
    }

    /**
     * Two overloads post home/taskInfo. The compiler picks one by the callback's static type, so a
     * ProgressDialogCallBack argument selects this one and a SimpleCallBack selects the one below.
     */
    public Disposable getHomeListData(ProgressDialogCallBack<HomeListData> homeListDataSimpleCallBack) {
        return MGSimpleHttp.post("home/taskInfo")
                .execute(homeListDataSimpleCallBack);
    }

    public Disposable loadMemberLevelUpgradeInfo(SimpleCallBack<MemberLevelEntity> homeListDataSimpleCallBack) {
        return MGSimpleHttp.post(HttpAction.loadMemberLevelUpgrade)
                .execute(homeListDataSimpleCallBack);
    }

    public Disposable getHomeListData(SimpleCallBack<HomeListData> homeListDataSimpleCallBack) {
        return MGSimpleHttp.post("home/taskInfo")
                .execute(homeListDataSimpleCallBack);
    }

    /**
     * Unlike findBaseConfigInfo, the cache key here is a fixed string with no user id, so it is
     * the same for every user; cacheTime is 28800.
     */
    public Disposable getHomeDataAuto(SimpleCallBack<HomeData> homeDataSimpleCallBack) {
        return MGSimpleHttp.post("home/homeInfo").cacheKey("home/homeInfo")
                .cacheTime(28800)
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT).execute(homeDataSimpleCallBack);
    }

    /**
     * Arguments are positional with cityId first, even though the request adds longitude and
     * latitude before it. All four go as strings, so numeric coordinates must be formatted by the
     * caller.
     */
    public Disposable getHomeRoom(String cityId, String brokerLng, String brokerLat, String adCode, SimpleCallBack<HomeLandRoom> roomSimpleCallBack) {
        return MGSimpleHttp.post("home/homeVieRoomInfo").params("brokerLng", brokerLng).params("brokerLat", brokerLat).params("cityId", cityId)
                .params("adCode", adCode).execute(roomSimpleCallBack);
    }

    /**
     * The search text is sent under the key queryStr.
     */
    public Disposable getRoomSearch(String q, SimpleCallBack<RespSearch> respSearchSimpleCallBack) {
        return MGSimpleHttp.post("room/searchRoom")
                .params("queryStr", q).execute(respSearchSimpleCallBack);
    }

    public Disposable getRoomFilter(SimpleCallBack<RoomFilterData> responseSimpleCallBack) {
        return MGSimpleHttp.post("room/queryRoomFilter")
                .execute(responseSimpleCallBack);
    }

}
