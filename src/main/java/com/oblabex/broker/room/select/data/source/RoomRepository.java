/*
 * Singleton that wraps the community, map-lookup and room-check endpoints used by the presenters,
 * each as a POST request built with MGSimpleHttp. Each method sets the path and form parameters.
 * Most methods hand the result to a callback supplied by the caller and return a Disposable that
 * the caller keeps so it can cancel the request. getCommunityListByName instead returns an
 * Observable that the caller subscribes to. The class holds no state besides its own instance, so
 * its methods can be called in any order.
 */
package com.oblabex.broker.room.select.data.source;

import com.baidu.mapapi.model.LatLng;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.cache.model.CacheMode;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.model.HttpParams;
import com.oblabex.broker.room.select.data.model.resp.RespAddCommunity;
import com.oblabex.broker.room.select.data.model.resp.RespAddress2LatLng;
import com.oblabex.broker.room.select.data.model.resp.RespFindBusinessAreaByLngLat;
import com.oblabex.broker.room.select.data.model.resp.RespFindCommHisList;
import com.oblabex.broker.room.select.data.model.resp.RespFindCommList;
import com.oblabex.broker.room.select.data.model.resp.RespLatLng2Address;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.BusinessAreaEnitys;
import com.oblabex.commonlib.data.FormListEntity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class RoomRepository {
    /**
     * volatile makes a thread that reads a non-null instance also see it fully constructed, which
     * the double-checked locking in getInstance relies on.
     */
    private static volatile RoomRepository instance;

    /**
     * The unlocked check skips synchronization once the instance exists; the second check inside
     * the lock stops two racing threads from each creating an instance.
     */
    public static RoomRepository getInstance() {
        if (instance == null) {
            synchronized (RoomRepository.class) {
                if (instance == null) {
                    instance = new RoomRepository();
                }
            }
        }

        return instance;
    }

    /**
     * 查询小区历史列表
     */
    public Disposable findCommHisList(ProgressDialogCallBack<RespFindCommHisList> callBack) {
        // The result arrives through callBack; RespFindCommHisList.getSearchResultBeanList then
        // prepares its items for display.
        return MGSimpleHttp.post("broker/community/findCommunityHisList")
                .execute(callBack);
    }

    /**
     * Callback form of the name search; getCommunityListByName posts to the same path but returns
     * an Observable instead.
     */
    public Disposable getCommunitysByName(String cityId, String searchWord, ProgressDialogCallBack<RespFindCommList> callBack) {
        return MGSimpleHttp.post("broker/community/getCommunitysByName")
                .params("cityId", cityId)
                .params("searchWord", searchWord)
                .execute(callBack);
    }

    /**
     * Returns an Observable mapped to RespFindCommList; nothing here tracks a subscription to it,
     * so the subscriber is responsible for disposing it.
     */
    public Observable<RespFindCommList> getCommunityListByName(String cityId, String searchWord) {
        return MGSimpleHttp.post("broker/community/getCommunitysByName")
                .params("cityId", cityId)
                .params("searchWord", searchWord)
                .execute(RespFindCommList.class);
    }


    //--------------Add------------------

    /**
     * 输入地址，精确定位
     *
     * @param city     当前用户所在城市
     * @param address  定位的地址关键字
     * @param callBack http回调
     * @return 返回值，可以解除订阅
     */
    public Disposable address2LatLng(String city, String address, ProgressDialogCallBack<RespAddress2LatLng> callBack) {
        return MGSimpleHttp.post("broker/bdmap/address2LatLng")
                .params("city", city)
                .params("address", address)
                .execute(callBack);
    }

    /**
     * 根据经纬度查询地址
     *
     * @param latLng   经纬度
     * @param callBack 回调
     * @return Disposable可以解除订阅
     */
    public Disposable latLng2Address(LatLng latLng, ProgressDialogCallBack<RespLatLng2Address> callBack) {
        // Coordinates are sent in their String.valueOf form, so a latitude of 31.2304 becomes
        // "31.2304"; latLng must be non-null because its fields are read directly.
        return MGSimpleHttp.post("broker/bdmap/latLng2Address")
                .params("lat", String.valueOf(latLng.latitude))
                .params("lng", String.valueOf(latLng.longitude))
                .execute(callBack);
    }

    public Disposable findBusinessAreaByLngAndLatNew(String lng, String lat, String districtName, String cityName, ProgressDialogCallBack<RespFindBusinessAreaByLngLat> callBack) {
        // Coordinates arrive here already as strings, unlike latLng2Address, which converts a
        // LatLng; the district and city names are sent with them.
        return MGSimpleHttp.post("broker/community/findBusinessAreaByLngAndLatNew")
                .params("lng", lng)
                .params("lat", lat)
                .params("districtName", districtName)
                .params("cityName", cityName)
                .execute(callBack);
    }

    public Disposable addCommunity(HttpParams params, ProgressDialogCallBack<RespAddCommunity> callBack) {
        // The caller builds the whole form in params; this method only attaches it to the
        // add-community request.
        return MGSimpleHttp.post("broker/community/addCommunity")
                .params(params)
                .execute(callBack);
    }

    public Disposable getUserPlateList(ProgressDialogCallBack<BusinessAreaEnitys> callBack) {
        return MGSimpleHttp.post("broker/community/findBusinessList")
                .execute(callBack);
    }

    public Disposable loadFalseReason(SimpleCallBack<FormListEntity> callBack) {
        // Cache mode FIRSTCACHE is used with a key that appends the current user ID, which keeps
        // one cached reason list per user; cacheTime sets how long an entry stays usable.
        return MGSimpleHttp.post("check/getFalseReasonList")
                .cacheMode(CacheMode.FIRSTCACHE)
                .cacheKey("check/getFalseReasonList" + AppConfig.mUserId)
                .cacheTime(10L)
                .execute(callBack);
    }

    public Disposable checkHouseId(String roomNo, SimpleCallBack<Object> callBack) {
        // Uses a SimpleCallBack rather than a progress-dialog callback, and the response body
        // stays untyped as Object.
        return MGSimpleHttp.post("check/checkRoomNo")
                .params("roomNo", roomNo)
                .execute(callBack);
    }

    public Disposable commitFalseHouse(String roomNo, String reason, String memo, String realBuildingNum,
                                  String realCellNum, String realRoomNum, String realPicturePaths, ProgressDialogCallBack<Object> callBack) {
        // Submits a room check as string form fields: the reason, the memo, the real building,
        // cell and room numbers, and the picture paths in one string.
        return MGSimpleHttp.post("check/submitRoomCheck")
                .params("roomNo", roomNo)
                .params("reason", reason)
                .params("memo", memo)
                .params("realBuildingNum", realBuildingNum)
                .params("realCellNum", realCellNum)
                .params("realRoomNum", realRoomNum)
                .params("realPicturePaths", realPicturePaths)
                .execute(callBack);
    }
}
