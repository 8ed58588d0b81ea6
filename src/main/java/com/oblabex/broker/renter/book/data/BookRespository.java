/*
 * Wraps three POST requests for appointment handling behind one lazily created shared instance.
 * Each method returns the request's Disposable so the caller can cancel it, and delivers the
 * result to the callback it was given.
 */
package com.oblabex.broker.renter.book.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.model.HttpParams;
import com.oblabex.commonlib.data.RenterEventItem;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class BookRespository {
    private volatile static BookRespository instance;

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static BookRespository getInstance() {
        if (instance == null) {
            synchronized (BookRespository.class) {
                if (instance == null)
                    instance = new BookRespository();
            }
        }
        return instance;
    }

    public Disposable callBack(String callLogId, String userPhone, String userName, SimpleCallBack<Object> callBack){
        return MGSimpleHttp.post("clue/callback")
                .params("calllogId", callLogId)
                .params("userPhone", userPhone)
                .params("userName", userName)
                .execute(callBack);
    }

    /**
     * Copies the whole caller map into HttpParams, so every key the screen put (id, type, optional
     * reason and appointTime) is sent unchanged.
     */
    public Disposable dealBook(Map<String, String> params, ProgressDialogCallBack<RenterEventItem> callBack){
        HttpParams httpParams=new HttpParams();
        httpParams.put(params);
        return MGSimpleHttp.post("clue/dealAppointment")
                .params(httpParams)
                .execute(callBack);
    }

    public Disposable savePhone(String roomId,String mobile,SimpleCallBack<Object> callBack){
        return MGSimpleHttp.post("room/addLandlordPhone")
                .params("phone", mobile)
                .params("brokerRoomId", roomId)
                .execute(callBack);
    }
}
