/*
 * Exposes each promotion-related backend endpoint as one method. Each method builds a POST request
 * on MGSimpleHttp with a relative path, attaches form parameters as strings and passes the
 * caller's callback to execute. Every method returns the Disposable from execute, so presenters
 * can cancel the request and register it for disposal. Results and errors reach the caller only
 * through the callback. The class keeps no request state, and getInstance hands out one shared
 * instance.
 */
package com.oblabex.broker.room.popularize.data.source;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.oblabex.broker.room.common.data.RoomFilterEntity;
import com.oblabex.broker.room.popularize.data.model.AlipayConditionInfo;
import com.oblabex.broker.room.popularize.data.model.ChannelInfo;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseInfo;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.commonlib.data.RespTips;

import io.reactivex.disposables.Disposable;

/**
 * 经纪人一键推广房源
 */
public class PopularizeHouseRepository {
    /**
     * volatile ensures that other threads see a fully constructed object once they see a non-null
     * reference, which the double-checked locking in getInstance depends on.
     */
    private volatile static PopularizeHouseRepository INSTANCE;

    public static PopularizeHouseRepository getInstance(){
        // The outer check skips locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (INSTANCE == null){
            synchronized (PopularizeHouseRepository.class){
                if (INSTANCE == null){
                    INSTANCE = new PopularizeHouseRepository();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 房源可推广渠道
     */
    public Disposable loadOpenablePopularizePlatformInfo(ProgressDialogCallBack<PopularizePlatformInfo> callBack) {
        return MGSimpleHttp.post("channel/list")
                .execute(callBack);
    }

    /**
     * 已开通渠道列表
     */
    public Disposable loadOpenedPopularizePlatformInfo(ProgressDialogCallBack<PopularizePlatformInfo> callBack) {
        return MGSimpleHttp.post("channel/brokerList")
                .execute(callBack);
    }

    /**
     * 一键推广可推广的房源列表
     * @param pageNum 页数
     * @param mgIds 社区id, 不传则表示全部社区
     * @param selectedChannelCodes 已选择的渠道
     * @param callBack 回调
     * @return Disposable
     */
    public Disposable loadPopularizeHouseInfo(int pageNum, String mgIds, String selectedChannelCodes, ProgressDialogCallBack<PopularizeHouseInfo> callBack) {
        // Every parameter is sent as text, so numeric arguments go through String.valueOf; for
        // example, page 3 is posted as "3".
        return MGSimpleHttp.post("room/queryOnekeyRoomList")
                .params("communityIds", mgIds)
                .params("channels", selectedChannelCodes)
                .params("pageNum", String.valueOf(pageNum))
                .execute(callBack);
    }

    /**
     * 可推广的渠道列表
     * @param brokerRoomId 房源编号
     * @param isPutaway 是否可上架
     * @param callBack 回调
     * @return Disposable
     */
    public Disposable loadPopularizePlatformList(String brokerRoomId, boolean isPutaway, ProgressDialogCallBack<ChannelInfo> callBack) {
        // The flag selects between two endpoints that take the same brokerRoomId key: true asks
        // for the putawayable channel list, false for the unputawayable one.
        String url = isPutaway ? "room/promote/queryPutawayableRoomChannels" : "room/promote/queryUnputawayableRoomChannels";
        return MGSimpleHttp.post(url)
                .params("brokerRoomId", brokerRoomId)
                .execute(callBack);
    }

    /**
     * 获取一键推广的站点房源
     * @param channelTab 渠道站点编号
     * @param pageNum 页数
     * @param deleteChannels 删除渠道的房源
     * @param callBack 回调
     * @return Disposable
     */
    public Disposable loadHouseList(int channelTab, int pageNum, String deleteChannels, ProgressDialogCallBack<PopularizeHouseInfo> callBack) {
        return MGSimpleHttp.post("room/queryMultiRoomList")
                .params("channelTab", String.valueOf(channelTab))
                .params("pageNum", String.valueOf(pageNum))
                .params("channel", deleteChannels)
                .execute(callBack);
    }

    /**
     * 平台账户绑定
     * @param webId 站点Id
     * @param userName 用户名
     * @param userKey 密码
     * @param callBack 回调
     * @return Disposable
     */
    public Disposable bindAccount(int webId, String userName, String userKey, ProgressDialogCallBack<Object> callBack) {
        // webId is the same site id that unBindAccount takes to undo the binding.
        return MGSimpleHttp.post("channel/websiteBind")
                .params("webId", String.valueOf(webId))
                .params("userName", userName)
                .params("userKey", userKey)
                .execute(callBack);
    }

    /**
     * 平台账户解绑
     * @param webId 站点Id
     * @param callBack 回调
     * @return Disposable
     */
    public Disposable unBindAccount(int webId, ProgressDialogCallBack<Object> callBack) {
        return MGSimpleHttp.post("channel/websiteUnBind")
                .params("webId", String.valueOf(webId))
                .execute(callBack);
    }

    /**
     * 信息管理获取概览
     * @param callBack 回调
     * @return Disposable
     */
    public Disposable loadPopularizeManage(ProgressDialogCallBack<PopularizePlatformInfo>callBack) {
        return MGSimpleHttp.post("channel/countInfo")
                .execute(callBack);
    }

    /**
     * 上下架房源
     * @param type 0 上架， 1 下架
     * @return Disposable
     */
    public Disposable dealHouse(int type, String roomIds, String channels, ProgressDialogCallBack<Object> callBack) {
        String url;
        // The URL starts out as the listing endpoint, so any type other than 0 or 1 also lists;
        // for example, type 2 posts to room/putawayRoomMultiChannel.
        url = "room/putawayRoomMultiChannel";//0 上架
        if (type == 0) {
            url = "room/putawayRoomMultiChannel";
        } else if (type == 1) {
            url = "room/unPutawayRoomMultiChannel";
        }

        // Uses the same two endpoints and the same channels and roomIds keys as dealPlatform,
        // which chooses with a boolean instead of an int code.
        return MGSimpleHttp.post(url)
                .params("channels", channels)
                .params("roomIds", roomIds)
                .execute(callBack);
    }

    /**
     * 拨打电话
     * @param brokerRoomId 房源对应的id
     * @param channel 渠道code
     * @param callBack 回调
     * @return  Disposable
     */
    public Disposable touchRoom(int brokerRoomId, int channel, ProgressDialogCallBack<Object> callBack) {
        // brokerRoomId is sent under the key roomId, and both ints are sent as decimal strings.
        return MGSimpleHttp.post("room/touchRoom")
                .params("roomId", String.valueOf(brokerRoomId))
                .params("channel", String.valueOf(channel))
                .execute(callBack);
    }

    /**
     * 房源筛选获取枚举
     */
    public Disposable getRoomFilter(SimpleCallBack<RoomFilterEntity> callBack) {
        return MGSimpleHttp.post("room/queryRoomFilter")
                .execute(callBack);
    }

    /**
     * 选择平台上下架房源
     * @param putaway 是否上架（true 上架；false 下架）
     * @param brokerRoomId 房源Id
     * @param selectedPlatformCodes 平台code
     * @param callBack 回调
     * @return Disposable
     */
    public Disposable dealPlatform(boolean putaway, String brokerRoomId, String selectedPlatformCodes, ProgressDialogCallBack<Object> callBack) {
        String url;
        if (putaway) {
            url = "room/putawayRoomMultiChannel";
        } else {
            url = "room/unPutawayRoomMultiChannel";
        }

        // roomIds receives the single brokerRoomId here, so one room is listed on or taken down
        // from the chosen platforms through the batch endpoint.
        return MGSimpleHttp.post(url)
                .params("channels", selectedPlatformCodes)
                .params("roomIds", brokerRoomId)
                .execute(callBack);
    }

    /**
     * 开通支付宝时间条件获取
     * @param callBack 回调
     * @return Disposable
     */
    public Disposable loadAlipayOpenCondition(ProgressDialogCallBack<AlipayConditionInfo> callBack) {
        return MGSimpleHttp.post("channel/tpSearch")
                .execute(callBack);

    }

    /* 请求开通支付宝渠道*/
    public Disposable requestOpenAlipayPlatform(ProgressDialogCallBack<RespTips> callBack) {
        return MGSimpleHttp.post("channel/tpApply")
                .execute(callBack);
    }

    /**
     * 保存绑定的手机号
     * @param brokerRoomId 房源Id
     * @param brokerPhone 手机号
     * @param callBack 回调
     * @return Disposable
     */
    public Disposable savePhone(String brokerRoomId, String brokerPhone, SimpleCallBack<Object> callBack) {
        // The brokerPhone argument is posted under the key phone, next to the room id.
        return MGSimpleHttp.post("room/addLandlordPhone")
                .params("phone", brokerPhone)
                .params("brokerRoomId", brokerRoomId)
                .execute(callBack);
    }
}
