/*
 * Builds and sends the three delegation HTTP POST requests through MGSimpleHttp, each to a path
 * taken from EntrustHttpAction. Every method passes the caller's callback to execute and returns
 * the resulting Disposable, so presenters can collect it and cancel it when the view detaches.
 * addRoomDelegate turns a DeleInfo into form parameters: it always sends the room id and type, and
 * adds the optional fields only when they are present.
 */
package com.oblabex.broker.room.entrustment.data

import com.garmetor.sdk.mghttp.MGSimpleHttp
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack
import com.garmetor.sdk.mghttp.model.HttpParams
import com.garmetor.sdk.mghttp.request.PostRequest
import com.oblabex.broker.room.entrustment.EntrustHttpAction
import com.oblabex.broker.room.entrustment.data.model.DeleInfo

import io.reactivex.disposables.Disposable

class EntrustRepository {
    fun requestRoomDelegate(brokerRoomId: String, callback: ProgressDialogCallBack<DeleInfo>)
            : Disposable {
        return MGSimpleHttp.post(EntrustHttpAction.delegateRoom)
                .params("brokerRoomId", brokerRoomId)
                .execute(callback)
    }

    fun addRoomDelegate(
            info: DeleInfo,
            callback: ProgressDialogCallBack<Any>
    ): Disposable {
        val httpParams = HttpParams()
        // Room id and type are always sent as strings, e.g. brokerRoomId 12 and type 1 become "12"
        // and "1".
        val map = mapOf(Pair<String, String>(
                "brokerRoomId", info.brokerRoomId.toString()
        ), Pair<String, String>(
                "type", info.type.toString()
        ))

        // Optional fields are only sent when set
        val temp = map.toMutableMap()
        // -1 is the DeleInfo default and means no time was chosen, so the field is left out.
        if (info.delegateTime != -1L) {
            temp["delegateTime"] = info.delegateTime.toString()
        }
        // Each nullable string is added only when it is non-null, so an empty string is still
        // sent.
        info.protocolPicsStr?.run {
            temp.put("protocolPicsStr", this)
        }
        info.phone?.run {
            temp.put("phone", this)
        }
        info.idCardOppositePic?.run {
            temp.put("idCardOppositePic", this)
        }
        info.houseCardPicsStr?.run {
            temp.put("houseCardPicsStr", this)
        }
        info.idCardPositivePic?.run {
            temp.put("idCardPositivePic", this)
        }
        httpParams.put(temp)

        return MGSimpleHttp.post(EntrustHttpAction.addDelegate)
                .params(httpParams)
                .execute(callback)
    }

    fun addFollow(
            time: String,
            content: String,
            roomId: String,
            callback: ProgressDialogCallBack<Any>): Disposable {
        // Follow-ups send three plain parameters, and none of them is optional.
        return MGSimpleHttp.post(EntrustHttpAction.addFollow)
                .params("brokerRoomId", roomId)
                .params("followTime", time)
                .params("content", content)
                .execute(callback)
    }
}
