/*
 * Wraps the clue endpoints as POSTs through MGSimpleHttp. Each method returns the Disposable for
 * cancellation and reports through the given callback. searchRenterList flattens a JSONObject of
 * filter values into form params beside the paging values, while the other methods send fixed
 * keys. A double-checked singleton is the only state.
 */
package com.oblabex.broker.business.home.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.cache.model.CacheMode;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.model.HttpParams;
import com.oblabex.broker.business.home.data.model.RespClueStatus;
import com.oblabex.broker.business.home.data.model.RespFilterSection;
import com.oblabex.broker.business.home.data.model.RespRenterEvent;
import com.oblabex.commonlib.data.RenterEventItem;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;

import org.json.JSONObject;

public class RenterRespository {

    private static volatile RenterRespository instance;

    public static RenterRespository getInstance() {
        if (instance == null) {
            synchronized (RenterRespository.class) {
                if (instance == null) {
                    instance = new RenterRespository();
                }
            }
        }
        return instance;
    }

    /**
     * callLogId goes under the key calllogId as spelled, both here and in callBack, and the second
     * argument goes under brokerRoomId.
     */
    public Disposable addRemark(String callLogId, String brokerRoomId, String remark, ProgressDialogCallBack<Object> simpleCallBack) {
        return MGSimpleHttp.post("clue/addClueRemark")
                .params("calllogId", callLogId)
                .params("brokerRoomId", brokerRoomId)
                .params("remark", remark)
                .execute(simpleCallBack);
    }

    public Disposable callBack(String callLogId, String userPhone, String userName, SimpleCallBack<RenterEventItem> simpleCallBack) {
        return MGSimpleHttp.post("clue/callback")
                .params("calllogId", callLogId)
                .params("userPhone", userPhone)
                .params("userName", userName)
                .execute(simpleCallBack);
    }

    public Disposable queryRenterStatus(SimpleCallBack<RespClueStatus> simpleCallBack) {
        return MGSimpleHttp.post("clue/statistics")
                .execute(simpleCallBack);
    }

    public Disposable queryRenterFilters(SimpleCallBack<RespFilterSection> respFilterSectionSimpleCallBack) {
        return MGSimpleHttp.post("clue/searchDefinition")
                .cacheKey("clue/searchDefinition")
                .cacheMode(CacheMode.NO_CACHE)
                .cacheTime(3600)
                .execute(respFilterSectionSimpleCallBack);
    }

    /**
     * Paging values are added first, then every key of jsonObject with its getString value. For
     * example, {"status":"1"} with page "2" and size "20" sends pageNum=2, pageSize=20 and
     * status=1.
     */
    public Disposable searchRenterList(JSONObject jsonObject, String pageNum, String pageSize, SimpleCallBack<RespRenterEvent> respRenterEventSimpleCallBack) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("pageNum", pageNum);
        httpParams.put("pageSize", pageSize);
        // Any exception while copying is swallowed and the request still goes out with whatever
        // was already added. A null jsonObject throws at length(), so only pageNum and pageSize
        // are sent.
        try {
            if (jsonObject.length() > 0) {
                // keys() is used as a raw Iterator, which is why each key is cast to String.
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = jsonObject.getString(key);
                    httpParams.put(key, value);
                }
            }
        } catch (Exception e) {
        }
        return MGSimpleHttp.post("clue/search")
                .params(httpParams)
                .execute(respRenterEventSimpleCallBack);
    }
}
