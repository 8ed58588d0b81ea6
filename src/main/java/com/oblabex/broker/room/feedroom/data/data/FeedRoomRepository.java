/*
 * Sends the room-entry screen's server requests as POST calls: each method picks an endpoint path,
 * attaches form parameters taken from its arguments or a RoomInfo, and passes the caller's
 * callback to execute. It returns the RxJava Disposable so the caller can cancel the call. The
 * only shared state is the lazily created singleton, and no request depends on another, so any
 * ordering is left to callers. saveRoomInfo leaves out optional fields that are empty or zero,
 * while crateRoomDescription sends every field and turns nulls into empty strings through trim.
 */
package com.oblabex.broker.room.feedroom.data.data;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.CallBack;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.request.PostRequest;
import com.oblabex.broker.room.feedroom.data.model.RespFurnitrues;
import com.oblabex.broker.room.feedroom.data.model.RespRoomNo;
import com.oblabex.broker.room.feedroom.data.model.RoomDesc;
import com.oblabex.broker.room.feedroom.data.model.RoomDescList;
import com.oblabex.broker.room.feedroom.data.model.RoomFeature;
import com.oblabex.broker.room.feedroom.data.model.RoomFeedSuccess;
import com.oblabex.broker.room.feedroom.data.model.RoomHouseType;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;

import io.reactivex.disposables.Disposable;

public class FeedRoomRepository {


    /**
     * Marked volatile so a thread passing the unlocked null check in getInstance sees a fully
     * constructed object, which double-checked locking needs.
     */
    private static volatile FeedRoomRepository instance;

    /**
     * Creates the instance on first call; the outer check skips locking once it exists, and the
     * lock makes concurrent first calls share a single instance.
     */
    public static FeedRoomRepository getInstance() {

        if (instance == null) {

            synchronized (FeedRoomRepository.class) {

                // Checked again under the lock because another thread may have created the
                // instance after this one passed the outer check.
                if (instance == null) {
                    instance = new FeedRoomRepository();
                }

            }
        }

        return instance;
    }

    // 判断是不是同一个房源
    public Disposable requestIsSameRoom(String communityId, String building, String unit, String roomNum, String rentType, ProgressDialogCallBack<RoomInfo> callBack) {

        // All five values are sent unchanged as strings, and the response is mapped to a RoomInfo
        // for the callback.
        return MGSimpleHttp
                .post("room/querySameRoom")
                .params("communityId", communityId)
                .params("building", building)
                .params("unit", unit)
                .params("roomNum", roomNum)
                .params("rentType", rentType)
                .execute(callBack);

    }


    /**
     * 创建房源
     */
    public Disposable saveRoomInfo(RoomInfo requestBean, CallBack<RoomFeedSuccess> callBack) {

        // Built step by step rather than as one chain because several fields are only attached
        // when the RoomInfo has a value for them.
        PostRequest request = MGSimpleHttp.post("room/createRoom");

        request.params("communityId", String.valueOf(requestBean.getCommunityId()))
                .params("building", requestBean.getBuilding());

        String unit = requestBean.getUnit();

        // TextUtils.isEmpty is true for both null and "", so the unit parameter is omitted in
        // either case.
        if (!TextUtils.isEmpty(unit)) {
            request.params("unit", unit);
        }

        String roomFurnitures = requestBean.getRoomFurnitures();
        if (!TextUtils.isEmpty(roomFurnitures)) {

            // Drops a single trailing comma from the comma-joined list, e.g. "bed,sofa," becomes
            // "bed,sofa", while "bed,," would still end with one comma.
            if (roomFurnitures.endsWith(",")) {
                roomFurnitures = roomFurnitures.substring(0, roomFurnitures.length() - 1);
            }

            request.params("roomFurnitures", roomFurnitures);

        }

        // A null rentStatus is left out; any other value is sent through its toString().
        if (requestBean.getRentStatus() != null) {

            request.params("rentStatus", requestBean.getRentStatus().toString());

        }

        long checkInTime = requestBean.getCheckInTime();
        // Zero is treated as no check-in time and not sent; any other value goes as its decimal
        // string.
        if (checkInTime != 0) {
            request.params("checkInTime", String.valueOf(checkInTime));
        }


        String roomFeature = requestBean.getRoomFeature();
        if (!TextUtils.isEmpty(roomFeature)) {
            request.params("roomFeature", roomFeature);
        }


        String flatRoomJson = requestBean.getFlatRoomJson();
        if (!TextUtils.isEmpty(flatRoomJson)) {
            request.params("flatRoomJson", flatRoomJson);
        }

        if (!TextUtils.isEmpty(requestBean.getTitle())) {
            request.params("title", requestBean.getTitle());
        }

        if (!TextUtils.isEmpty(requestBean.getPictureJson())) {
            request.params("pictureJson", requestBean.getPictureJson());
        }


        // These fields are always attached, and numeric getters go through String.valueOf, so e.g.
        // a bedroom count of 2 is sent as "2" and an area of 89.5 as "89.5".
        request.params("roomNum", requestBean.getRoomNum())
                .params("area", String.valueOf(requestBean.getArea()))
                .params("floorNum", String.valueOf(requestBean.getFloorNum()))
                .params("floorCountNum", String.valueOf(requestBean.getFloorCountNum()))
                .params("elevatorCount", String.valueOf(requestBean.getElevatorCount()))
                .params("bedroomCount", String.valueOf(requestBean.getBedroomCount()))
                .params("parlorCount", String.valueOf(requestBean.getParlorCount()))
                .params("toiletCount", String.valueOf(requestBean.getToiletCount()))
                .params("firstPayCount", String.valueOf(requestBean.getFirstPayCount()))
                .params("depositCount", String.valueOf(requestBean.getDepositCount()))
                .params("deposit", String.valueOf(requestBean.getDeposit()))
                .params("rentPrice", String.valueOf(requestBean.getRentPrice()))
                .params("renterServiceCharge", String.valueOf(requestBean.getRenterServiceCharge()))
                .params("rentType", String.valueOf(requestBean.getRentType()))
                .params("ownerName", requestBean.getOwnerName())
                .params("ownerCellPhone", requestBean.getOwnerCellPhone())
                .params("roomDesc", requestBean.getRoomDesc());


        // Sends the assembled request; the callback receives a RoomFeedSuccess, which has fields
        // such as brokerRoomId and tip.
        return request.execute(callBack);
    }

    /**
     * Sends no parameters; the callback receives the entries as a RoomDescList.
     */
    public Disposable requestRoomDEsc(ProgressDialogCallBack<RoomDescList> callBack) {
        return MGSimpleHttp.post("sys/queryRoomDescExample")
                .execute(callBack);
    }


    /**
     * Sends no parameters and reuses the RoomFeedSuccess model for the reply.
     */
    public Disposable queryPcRoomEntrance(ProgressDialogCallBack<RoomFeedSuccess> callBack) {
        return MGSimpleHttp.post("room/queryPcRoomEntrance")
                .execute(callBack);
    }


    /**
     * Forwards sid unchanged; the callback is typed Object, so the reply is not mapped to a model
     * class here.
     */
    public Disposable scanCodeLogin(String sid, ProgressDialogCallBack<Object> callBack) {
        return MGSimpleHttp.post("broker/scanCodeLogin")
                .params("sid", sid)
                .execute(callBack);
    }


    // 创建房间描述
    public Disposable crateRoomDescription(RoomInfo roomInfo, ProgressDialogCallBack<RoomDesc> callBack) {

        // Unlike saveRoomInfo, every parameter is always attached. Each passes through trim, so a
        // missing value is sent as an empty string rather than dropped, and numbers such as area
        // go as their toString() text.
        return MGSimpleHttp.post("room/generateRoomDesc")
                .params("brokerRoomId", trim(roomInfo.getBrokerRoomId()))
                .params("communityId", trim(roomInfo.getCommunityId()))
                .params("communityName", trim(roomInfo.getCommunityName()))
                .params("districtName", trim(roomInfo.getDistrictName()))
                .params("businessName", trim(roomInfo.getBusinessName()))
                .params("building", trim(roomInfo.getBuilding()))
                .params("unit", trim(roomInfo.getUnit()))
                .params("roomNum", trim(roomInfo.getRoomNum()))
                .params("area", trim(roomInfo.getArea()))
                .params("floorNum", trim(roomInfo.getFloorNum()))
                .params("floorCountNum", trim(roomInfo.getFloorCountNum()))
                .params("elevatorCount", trim(roomInfo.getElevatorCount()))
                .params("bedroomCount", trim(roomInfo.getBedroomCount()))
                .params("parlorCount", trim(roomInfo.getParlorCount()))
                .params("toiletCount", trim(roomInfo.getToiletCount()))
                .params("deposit", trim(roomInfo.getDeposit()))
                .params("rentPrice", trim(roomInfo.getRentPrice()))
                .params("renterServiceCharge", trim(roomInfo.getRenterServiceCharge()))
                .params("rentType", trim(roomInfo.getRentType()))
                .params("payTypeDesc", trim(roomInfo.getPayTypeDesc()))
                .execute(callBack);
    }

    /**
     * Turns any value into request text: null gives "", a String comes back as the same text, and
     * any other object gives toString(), e.g. an Integer 3 gives "3"; surrounding whitespace is
     * not removed.
     */
    private String trim(Object o) {

        if (o == null) {
            return "";
        }

        if (o instanceof String) {
            return TextUtils.isEmpty(o.toString()) ? "" : o.toString();
        }

        return o.toString();
    }

    public Disposable getRoomFeatures(ProgressDialogCallBack<RoomFeature> callBack) {
        return MGSimpleHttp.post("room/loadRoomFeatrue")
                .execute(callBack);
    }


    /**
     * 房屋内的家具 请求
     */
    public Disposable loadFurnitrues(int type, ProgressDialogCallBack<RespFurnitrues> callback) {
        // The int type is concatenated onto "" to become the parameter text, e.g. 2 gives "2".
        return MGSimpleHttp.post("room/loadFurnitrues")
                .params("type", "" + type)
                .execute(callback);

    }


    public Disposable queryFlatRoomByRoomId(String id, ProgressDialogCallBack<RespRoomNo> callBack) {

        // The id is sent under the name brokerRoomId.
        return MGSimpleHttp.post("room/queryFlatRoomByRoomId")
                .params("brokerRoomId", id)
                .execute(callBack);

    }

    // 获取户型
    public Disposable loadHouseType(String communityId, String flatsId, ProgressDialogCallBack<RoomHouseType> callback) {

        // Both branches call the same endpoint; flatsId is attached only when non-empty, otherwise
        // the request carries communityId alone.
        if (!TextUtils.isEmpty(flatsId)) {
            return MGSimpleHttp.post("room/loadHouseType")
                    .params("communityId", communityId)
                    .params("flatsId", flatsId)
                    .execute(callback);
        }
        return MGSimpleHttp.post("room/loadHouseType")
                .params("communityId", communityId)
                .execute(callback);
    }
}
