/*
 * Lazily created singleton that builds POST requests for the member and credit-point screens with
 * MGSimpleHttp and passes each to a caller-supplied callback, returning the Disposable so the
 * caller can cancel the request. The requests differ only in path, parameters and cache handling.
 * The credit record list and open-member requests use FIRSTCACHE with a cache key ending in
 * AppConfig.mUserId, so each user gets a separate cache entry. The member tab request turns
 * caching off, and the other requests keep the library's default mode.
 */
package com.oblabex.broker.member.data.data;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.cache.model.CacheMode;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.oblabex.broker.member.data.CreditRecordListEntity;
import com.oblabex.broker.member.data.CreditTaskListEntity;
import com.oblabex.broker.member.data.MemberInfo;
import com.oblabex.broker.member.data.MemberTabInfo;
import com.oblabex.broker.member.data.OpenMember;
import com.oblabex.broker.member.data.model.MemberPaymentEntity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.PayEntity;
import com.oblabex.commonlib.data.ResultVo;

import io.reactivex.disposables.Disposable;

public class MemberRepository {

    /**
     * volatile is needed for double-checked locking, so a thread that sees a non-null value also
     * sees a fully constructed object.
     */
    private volatile static MemberRepository instance;


    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static MemberRepository getInstance() {
        if (instance == null) {
            synchronized (MemberRepository.class) {
                if (instance == null) {
                    instance = new MemberRepository();
                }
            }
        }


        return instance;
    }

    public Disposable loadCreditGetList(ProgressDialogCallBack<CreditTaskListEntity> callBack) {


        return MGSimpleHttp.post("broker/point/findPointTaskList")
                .execute(callBack);
    }

    public Disposable loadCreditRecordList(int pageNum, SimpleCallBack<CreditRecordListEntity> callBack) {


        // pageNum is sent as a string form parameter, for example page 3 becomes "3".
        return MGSimpleHttp.post("broker/point/findPointDetlList")
                .params("pageNum", String.valueOf(pageNum))
                .cacheMode(CacheMode.FIRSTCACHE)
                .cacheTime(2)
                .cacheKey("broker/point/findPointDetlList" + AppConfig.mUserId)
                .execute(callBack);
    }

    public Disposable getMemberTabInfo(SimpleCallBack<MemberTabInfo> callBack) {

        // NO_CACHE makes every call reach the server, so the tab always reflects the current
        // member state.
        return MGSimpleHttp.post("member/loadPointMemberInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(callBack);
    }

    public Disposable loadMemberInfoForV6(ProgressDialogCallBack<MemberInfo> callBack) {

        return MGSimpleHttp.post("member/loadMemberInfoForV6")
                .execute(callBack);
    }

    public Disposable openMember(ProgressDialogCallBack<OpenMember> callBack) {
        return MGSimpleHttp.post("member/openMember")
                .cacheMode(CacheMode.FIRSTCACHE)
                .cacheTime(2)
                .cacheKey("member/openMember" + AppConfig.mUserId)
                .execute(callBack);
    }

    /**
     * 会员提升卡片页面
     * @param callBack
     * @return
     */
    public Disposable loadVipStateInfo(ProgressDialogCallBack<MemberPaymentEntity> callBack) {
        return MGSimpleHttp.post("member/loadMemberPayment").
                execute(callBack);
    }

    /**
     * 领取免费拓展权益
     * @param goodsId
     * @param callBack
     * @return
     */
    public Disposable openFreeVip(int goodsId,ProgressDialogCallBack<ResultVo> callBack) {
        // goodsId is sent as a string form parameter; the callback receives a ResultVo rather than
        // payment data.
        return MGSimpleHttp.post("rights/openRights").
                params("goodsId",String.valueOf(goodsId)).
                execute(callBack);
    }

    /**
     *  付费权益
     * @param goodsId
     * @param callBack
     * @return
     */
    public Disposable openPayVip(int goodsId,ProgressDialogCallBack<PayEntity> callBack) {
        // Unlike openFreeVip, this request returns a PayEntity, which the caller uses to continue
        // the payment.
        return MGSimpleHttp.post("pay/apply").
                params("goodsId",String.valueOf(goodsId)).
                execute(callBack);
    }

}
