/*
 * Builds and sends the room-editing POST requests, each handing the caller's progress-dialog
 * callback to the request and returning the Disposable for that request. queryBrokerRoom reads a
 * room. modifyRoomEffect and modifyRoom flatten a RoomDetailInfo into the identical parameter set
 * and post it to different paths. Optional text fields are added only when non-empty, while
 * numeric counts and prices are always sent. The only field is the shared instance reference.
 */
package com.oblabex.broker.room.edit.data.source;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.request.PostRequest;
import com.oblabex.broker.room.edit.data.RoomEffect;
import com.oblabex.broker.room.feedroom.data.model.RoomDetailInfo;

import io.reactivex.disposables.Disposable;

public class EditRoomRepository {

    /**
     * Volatile so a thread that sees a non-null reference also sees a fully constructed object;
     * the double-checked locking below depends on this.
     */
    private volatile static EditRoomRepository instance = null;

    /**
     * Checks once without the lock as the fast path, then again inside it so two threads racing
     * past the first check create only one instance.
     */
    public static EditRoomRepository getInstance() {
        if (instance == null) {
            synchronized (EditRoomRepository.class) {
                if (instance == null) {
                    instance = new EditRoomRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so code can also create its own instances; they behave the same because the class
     * keeps no fields besides the shared reference.
     */
    public EditRoomRepository() {
    }


    /**
     * Posts the id under brokerRoomId; the callback is typed to receive a RoomDetailInfo.
     */
    public Disposable queryBrokerRoom(String broker_room_id, ProgressDialogCallBack<RoomDetailInfo> callBack) {
        PostRequest request = MGSimpleHttp
                .post("room/queryBrokerRoom")
                .params("brokerRoomId", broker_room_id);
        return request.execute(callBack);
    }


    /**
     * Sends the whole edited room: identifier, furniture list, optional fields only when set, then
     * every numeric field unconditionally.
     */
    public Disposable modifyRoom(RoomDetailInfo req, ProgressDialogCallBack<Object> callBack) {
        PostRequest request = MGSimpleHttp
                .post("room/modifyRoom")
                .params("brokerRoomId", String.valueOf(req.getBrokerRoomId()));

        // roomFurnitures is always present. A non-empty list loses one trailing comma, so
        // "sofa,bed," becomes "sofa,bed" and "a,," becomes "a,". A null or empty list is sent as
        // an empty string.
        String furnitures = req.getRoomFurnitures();
        if (!TextUtils.isEmpty(furnitures)) {
            // drop a trailing separator
            if (furnitures.endsWith(",")) {
                furnitures = furnitures.substring(0, furnitures.length() - 1);
            }
            request.params("roomFurnitures", furnitures);
        } else {
            request.params("roomFurnitures", "");
        }


        // Skipped when null, since calling toString on it would throw.
        if (req.getRentStatus() != null) {
            request.params("rentStatus", req.getRentStatus().toString());
        }

        // A check-in time of 0 counts as unset and is left out; any other value is sent as its
        // decimal text.
        if ((req.getCheckInTime() != 0)) {
            request.params("checkInTime", req.getCheckInTime() + "");
        }
        // From here each text field is added only when non-empty, so a blank value is omitted
        // rather than sent as an empty string.
        String feature = req.getRoomFeature();
        if (!TextUtils.isEmpty(feature)) {
            request.params("roomFeature", feature);
        }

        String flatRoomJson = req.getFlatRoomJson();
        if (!TextUtils.isEmpty(flatRoomJson)) {
            request.params("flatRoomJson", flatRoomJson);
        }
        if (!TextUtils.isEmpty(req.getTitle())) {
            request.params("title", req.getTitle());
        }

        if (!TextUtils.isEmpty(req.getPictureJson())) {
            request.params("pictureJson", req.getPictureJson());
        }

        if (!TextUtils.isEmpty(req.getRoomNum())) {
            request.params("roomNum", req.getRoomNum());
        }

        if (!TextUtils.isEmpty(req.getOwnerName())) {
            request.params("ownerName", req.getOwnerName());
        }

        if (!TextUtils.isEmpty(req.getOwnerCellPhone())) {
            request.params("ownerCellPhone", req.getOwnerCellPhone());
        }
        if (!TextUtils.isEmpty(req.getRemark())) {
            request.params("remark", req.getRemark());
        }
        if (!TextUtils.isEmpty(req.getRoomDesc())) {
            request.params("roomDesc", req.getRoomDesc());
        }
        // Numeric fields are sent on every call, with a zero sent as "0", so the request always
        // carries the full set of counts, prices and rent type.
        request.params("area", String.valueOf(req.getArea()))
                .params("floorNum", String.valueOf(req.getFloorNum()))
                .params("floorCountNum", String.valueOf(req.getFloorCountNum()))
                .params("elevatorCount", String.valueOf(req.getElevatorCount()))
                .params("bedroomCount", String.valueOf(req.getBedroomCount()))
                .params("parlorCount", String.valueOf(req.getParlorCount()))
                .params("toiletCount", String.valueOf(req.getToiletCount()))
                .params("firstPayCount", String.valueOf(req.getFirstPayCount()))
                .params("depositCount", String.valueOf(req.getDepositCount()))
                .params("deposit", String.valueOf(req.getDeposit()))
                .params("rentPrice", String.valueOf(req.getRentPrice()))
                .params("renterServiceCharge", String.valueOf(req.getRenterServiceCharge()))
                .params("rentType", String.valueOf(req.getRentType()));
        return request.execute(callBack);
    }

    /**
     * Sends the first argument under roomId and the reason text under reason; the reason is passed
     * without an emptiness check.
     */
    public Disposable deleteRoom(long reasonId, String reason, ProgressDialogCallBack<Object> callBack) {
        PostRequest request = MGSimpleHttp
                .post("room/deleteRoom")
                .params("roomId", String.valueOf(reasonId))
                .params("reason", reason);
        return request.execute(callBack);
    }

    /**
     * Builds exactly the parameter set of modifyRoom but posts it to room/modifyRoomEffect. The
     * reply is typed as RoomEffect, whose content the presenter uses to decide between showing a
     * notice and saving.
     */
    public Disposable modifyRoomEffect(RoomDetailInfo req, ProgressDialogCallBack<RoomEffect> callBack) {
        PostRequest request = MGSimpleHttp
                .post("room/modifyRoomEffect")
                .params("brokerRoomId", String.valueOf(req.getBrokerRoomId()));

        // Furniture trimming and the empty-string default are the same as in modifyRoom.
        String furnitures = req.getRoomFurnitures();
        if (!TextUtils.isEmpty(furnitures)) {
            // drop a trailing separator
            if (furnitures.endsWith(",")) {
                furnitures = furnitures.substring(0, furnitures.length() - 1);
            }
            request.params("roomFurnitures", furnitures);
        } else {
            request.params("roomFurnitures", "");
        }


        if (req.getRentStatus() != null) {
            request.params("rentStatus", req.getRentStatus().toString());
        }

        if ((req.getCheckInTime() != 0)) {
            request.params("checkInTime", req.getCheckInTime() + "");
        }
        String feature = req.getRoomFeature();
        if (!TextUtils.isEmpty(feature)) {
            request.params("roomFeature", feature);
        }

        String flatRoomJson = req.getFlatRoomJson();
        if (!TextUtils.isEmpty(flatRoomJson)) {
            request.params("flatRoomJson", flatRoomJson);
        }
        if (!TextUtils.isEmpty(req.getTitle())) {
            request.params("title", req.getTitle());
        }

        if (!TextUtils.isEmpty(req.getPictureJson())) {
            request.params("pictureJson", req.getPictureJson());
        }

        if (!TextUtils.isEmpty(req.getRoomNum())) {
            request.params("roomNum", req.getRoomNum());
        }

        if (!TextUtils.isEmpty(req.getOwnerName())) {
            request.params("ownerName", req.getOwnerName());
        }

        if (!TextUtils.isEmpty(req.getOwnerCellPhone())) {
            request.params("ownerCellPhone", req.getOwnerCellPhone());
        }
        if (!TextUtils.isEmpty(req.getRemark())) {
            request.params("remark", req.getRemark());
        }
        if (!TextUtils.isEmpty(req.getRoomDesc())) {
            request.params("roomDesc", req.getRoomDesc());
        }
        request.params("area", String.valueOf(req.getArea()))
                .params("floorNum", String.valueOf(req.getFloorNum()))
                .params("floorCountNum", String.valueOf(req.getFloorCountNum()))
                .params("elevatorCount", String.valueOf(req.getElevatorCount()))
                .params("bedroomCount", String.valueOf(req.getBedroomCount()))
                .params("parlorCount", String.valueOf(req.getParlorCount()))
                .params("toiletCount", String.valueOf(req.getToiletCount()))
                .params("firstPayCount", String.valueOf(req.getFirstPayCount()))
                .params("depositCount", String.valueOf(req.getDepositCount()))
                .params("deposit", String.valueOf(req.getDeposit()))
                .params("rentPrice", String.valueOf(req.getRentPrice()))
                .params("renterServiceCharge", String.valueOf(req.getRenterServiceCharge()))
                .params("rentType", String.valueOf(req.getRentType()));
        return request.execute(callBack);
    }
}
