/*
 * Lazily created singleton that wraps four POST endpoints through MGSimpleHttp. Each method starts
 * its request, hands the parsed result to the given CallBack, and returns a Disposable the caller
 * can dispose to cancel delivery. openRights and payCheck send goodsId as a string form parameter,
 * while the other two send no parameters.
 */
package com.oblabex.broker.equity.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.CallBack;
import com.oblabex.broker.equity.data.model.CanBuyCheck;
import com.oblabex.broker.equity.data.model.EquityInfo;
import com.oblabex.commonlib.data.ResultVo;

import io.reactivex.disposables.Disposable;

public class EquityRepository {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile EquityRepository instance;

    public static EquityRepository getInstance() {
        if (instance == null) {
            synchronized (EquityRepository.class) {
                if (instance == null) {
                    instance = new EquityRepository();
                }
            }
        }
        return instance;
    }

    public Disposable getMyRights(CallBack<EquityInfo> callBack){
        return MGSimpleHttp.post("rights/myRights")
                .execute(callBack);
    }

    public Disposable canBuyCheck(CallBack<CanBuyCheck> callBack){
        return MGSimpleHttp.post("rights/canBuyCheck")
                .execute(callBack);
    }

    public Disposable openRights(int goodsId, CallBack<ResultVo> callBack){
        return MGSimpleHttp.post("rights/openRights")
                .params("goodsId", String.valueOf(goodsId))
                .execute(callBack);
    }

    public Disposable payCheck(int goodsId, CallBack<ResultVo> callBack){
        return MGSimpleHttp.post("pay/payCheck")
                .params("goodsId", String.valueOf(goodsId))
                .execute(callBack);
    }

}
