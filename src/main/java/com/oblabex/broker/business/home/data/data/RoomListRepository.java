/*
 * Sends room-listing and room-state requests as POSTs through MGSimpleHttp, returning each call's
 * Disposable and reporting through the caller's callback. The broker's own room list is fetched by
 * broker id. The tabbed list merges a tab param map, a page number and a JSONObject of filters
 * into one HttpParams. Single-room actions take the room id either as a long, which is turned into
 * text, or as a string.
 */
package com.oblabex.broker.business.home.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.model.HttpParams;
import com.oblabex.broker.business.home.data.model.RespRoom;
import com.oblabex.broker.business.home.data.model.RespRoomList;
import com.oblabex.broker.business.home.data.model.RoomInfo;
import com.oblabex.commonlib.data.RespEasyResult;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class RoomListRepository {

    private static volatile RoomListRepository instance;

    public static RoomListRepository getInstance() {
        if (instance == null) {
            synchronized (RoomListRepository.class) {
                if (instance == null) {
                    instance = new RoomListRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The long id becomes decimal text through String.valueOf, e.g. 1024L becomes "1024", and is
     * sent under roomId; unPutawayRoom and touchRoom do the same.
     */
    public Disposable putawayRoom(long brokerRoomId, ProgressDialogCallBack<Object> simpleCallBack) {
        return MGSimpleHttp.post("room/putawayRoom")
                .params("roomId", String.valueOf(brokerRoomId))
                .execute(simpleCallBack);
    }

    public Disposable unPutawayRoom(long brokerRoomId, ProgressDialogCallBack<Object> objectSimpleCallBack) {
        return MGSimpleHttp.post("room/unPutawayRoom")
                .params("roomId", String.valueOf(brokerRoomId))
                .execute(objectSimpleCallBack);
    }

    public Disposable touchRoom(long brokerRoomId, ProgressDialogCallBack<RespEasyResult> respEasyResultProgressDialogCallBack) {
        return MGSimpleHttp.post("room/touchRoom")
                .params("roomId", String.valueOf(brokerRoomId))
                .execute(respEasyResultProgressDialogCallBack);
    }

    /**
     * This overload posts room/listRooms by broker id; the one taking a map and a JSONObject posts
     * room/queryRoomTabList.
     */
    public Disposable getRoomList(long brokerId, SimpleCallBack<RespRoomList> simpleCallBack) {
        return MGSimpleHttp.post("room/listRooms")
                .params("brokerId", String.valueOf(brokerId))
                .execute(simpleCallBack);
    }

    public Disposable savePhone(String brokerRoomId, String phone, SimpleCallBack<Object> simpleCallBack) {
        return MGSimpleHttp.post("room/addLandlordPhone").params("phone", phone).params("brokerRoomId", brokerRoomId).execute(simpleCallBack);
    }

    /**
     * Tab params go in first, then pageNum, then each JSON key with its getString value, so all
     * three sources land in one parameter set.
     */
    public Disposable getRoomList(Map<String, String> roomTabParmasMap, JSONObject jsonObject, String pageNum, SimpleCallBack<RespRoom> simpleCallBack) {
        HttpParams httpParams = new HttpParams();
        httpParams.put(roomTabParmasMap);
        httpParams.put("pageNum", pageNum);
        // Any exception during the copy is swallowed and the request still goes out. A null
        // jsonObject fails at length(), which leaves only the tab params and pageNum.
        try {
            if (jsonObject.length() > 0) {
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = jsonObject.getString(key);
                    httpParams.put(key, value);
                }
            }
        } catch (Exception e) {

        }
        return MGSimpleHttp.post("room/queryRoomTabList").params(httpParams).execute(simpleCallBack);
    }

    /**
     * The callback receives a RoomInfo, the type that RoomFragmentContract.View.updateRoom takes
     * along with a position.
     */
    public Disposable changeRoomStatus(String brokerRoomId, String rentStatus, ProgressDialogCallBack<RoomInfo> simpleCallBack) {
        return MGSimpleHttp.post("room/changeRentStatus").params("brokerRoomId", brokerRoomId).params("rentStatus", rentStatus).execute(simpleCallBack);
    }
}
