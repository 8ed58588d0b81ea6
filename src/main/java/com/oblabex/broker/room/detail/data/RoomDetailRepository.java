/*
 * Fetches room-detail data over HTTP through the shared MGSimpleHttp client and returns it either
 * as Observables or through callbacks. queryBrokerRoom and findCommunityById each build a cached
 * POST for one room id. getRoomDetail runs both, merges their results into one RoomDetailResp and
 * subscribes the caller's consumers. queryRoomFollow is a separate request without cache settings
 * whose result goes to a SimpleCallBack. One lazily created instance is shared by all callers.
 */
package com.oblabex.broker.room.detail.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.cache.model.CacheMode;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.utils.RxUtil;
import com.oblabex.broker.room.detail.data.model.BrokerRoomResp;
import com.oblabex.broker.room.detail.data.model.Community;
import com.oblabex.broker.room.detail.data.model.RoomDetailResp;
import com.oblabex.broker.room.detail.data.model.RoomFollowResp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

public class RoomDetailRepository {
    /**
     * volatile lets the double-checked lock below publish a fully constructed instance to other
     * threads.
     */
    private static volatile RoomDetailRepository instance = null;

    public static RoomDetailRepository getInstance() {
        if (instance == null)
            synchronized (RoomDetailRepository.class) {
                // Checked again under the lock so that two threads that both saw null still create
                // only one repository.
                if (instance == null)
                    instance = new RoomDetailRepository();
            }
        return instance;
    }

    public Observable<BrokerRoomResp> queryBrokerRoom(String brokerRoomId) {
        // The cache key adds the room id to the path, so each room gets its own cache entry
        // instead of sharing one.
        return MGSimpleHttp.post("room/queryBrokerRoom").params("brokerRoomId", brokerRoomId).cacheMode(CacheMode.FIRSTCACHE).cacheTime(10L).cacheKey("room/queryBrokerRoom" + brokerRoomId)
                .execute(BrokerRoomResp.class);
    }

    public Observable<Community> findCommunityById(String brokerRoomId) {
        return MGSimpleHttp.post("broker/community/findCommunityById").params("brokerRoomId", brokerRoomId).cacheMode(CacheMode.FIRSTCACHE).cacheTime(10L)
                .cacheKey("broker/community/findCommunityById"+brokerRoomId).execute(Community.class);
    }

    public Disposable getRoomDetail(String brokerRoomId, Consumer<RoomDetailResp> onSuccess, Consumer<Throwable> onError) {
        // zip pairs the items of both requests, so a RoomDetailResp is built only once both have
        // emitted. An error from either request goes to onError.
        return Observable.zip(queryBrokerRoom(brokerRoomId), findCommunityById(brokerRoomId)
                , new BiFunction<BrokerRoomResp, Community, RoomDetailResp>() {
                    @Override
                    public RoomDetailResp apply(BrokerRoomResp brokerRoomResp, Community community) throws Exception {
                        RoomDetailResp roomDetailResp = new RoomDetailResp();
                        roomDetailResp.brokerRoomResp = brokerRoomResp;
                        roomDetailResp.community = community;
                        return roomDetailResp;
                    }
                }).compose(RxUtil.<RoomDetailResp>io_main())
                .subscribe(onSuccess, onError);
    }


    public Disposable queryRoomFollow(int brokerRoomId,SimpleCallBack<RoomFollowResp> callBack){

        return  MGSimpleHttp.post("room/followList").params("brokerRoomId",String.valueOf(brokerRoomId)).execute(callBack);

    }

}
