/*
 * Drives the VIP purchase screen: start loads the current VIP state and subscribes to
 * payment-success events. openFreeVip and openPayVip each send the chosen card to the repository,
 * and a successful paid order stores its trade number in tradeNo. When a PaymentSuccessEvent later
 * carries that same trade number, the presenter routes to the member page and closes the activity.
 * Each request cancels its own predecessor before starting and is handed to addDispose, and
 * destroy defers to the base presenter.
 */
package com.oblabex.broker.member.presenter;

import android.text.TextUtils;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.member.activity.PayForVipActivity;
import com.oblabex.broker.member.contract.PayForVipContract;
import com.oblabex.broker.member.data.data.MemberRepository;
import com.oblabex.broker.member.data.model.MemberPaymentEntity;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.PayEntity;
import com.oblabex.commonlib.data.ResultVo;
import com.oblabex.commonlib.data.event.PaymentSuccessEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class PayForVipPresenter extends BasePresenter<PayForVipActivity> implements PayForVipContract.Presenter {

    /**
     * There is one handle per request kind, so starting an operation cancels only an earlier call
     * of that same operation.
     */
    Disposable payVipDis,freeVipDis,vipStateDis,payEventDis;
    /**
     * Trade number of the latest paid order; it links an incoming payment-success event to the
     * order this screen created.
     */
    String tradeNo = "";

    public PayForVipPresenter(PayForVipActivity activity) {
        super(activity);
        activity.setPresenter(this);
    }

    @Override
    public void start() {
        loadVipStateInfo();
        addPaymentSuccessEvent();
    }

    private void addPaymentSuccessEvent() {
        MGSimpleHttp.cancelSubscription(payEventDis);
        payEventDis = RxBusManager.getInstance().registerEvent(PaymentSuccessEvent.class, paymentSuccessEvent -> {
            try {
                // TextUtils.equals compares by content and accepts nulls, so an event for a
                // different order is ignored and this screen stays open.
                if (TextUtils.equals(paymentSuccessEvent.tradeNo, tradeNo)) {
                    // Navigates to the member page first and then finishes this activity.
                    MogoRouter.getInstance().build("/home/memberPage").open(iView.getContext());
                    iView.finish();
                }
            } catch (Exception e) {

            }
        }, throwable -> {

        });
        addDispose(payEventDis);
    }

    public void loadVipStateInfo(){
        MGSimpleHttp.cancelSubscription(vipStateDis);
        vipStateDis = MemberRepository.getInstance().loadVipStateInfo(new ProgressDialogCallBack<MemberPaymentEntity>(ProgressHelper.getProgressDialog(iView.getContext())){
            @Override
            public void onSuccess(MemberPaymentEntity memberPaymentEntity) {
                // A null body is ignored and the view is not updated.
                if (memberPaymentEntity != null){
                    iView.showVipInfo(memberPaymentEntity);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // After the callback's own onError runs, codes in AppConstants.DIALOG_TIPS get a
                // dialog and other errors a toast.
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())){
                    iView.showDialog(e.getMessage());
                } else {
                    iView.toast(e.getMessage());
                }
            }
        });
        addDispose(vipStateDis);
    }

    @Override
    public void openFreeVip(int card) {
        MGSimpleHttp.cancelSubscription(freeVipDis);
        // card is passed unchanged to the repository, and the view receives the ResultVo as it is
        // returned.
        freeVipDis = MemberRepository.getInstance().openFreeVip(card,new ProgressDialogCallBack<ResultVo>(ProgressHelper.getProgressDialog(iView.getContext())){
            @Override
            public void onSuccess(ResultVo resultVo) {
                iView.showOpenFreeVipState(resultVo);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())){
                    iView.showDialog(e.getMessage());
                } else {
                    iView.toast(e.getMessage());
                }
            }
        });
        addDispose(freeVipDis);
    }

    @Override
    public void openPayVip(int card) {
        MGSimpleHttp.cancelSubscription(payVipDis);
        payVipDis = MemberRepository.getInstance().openPayVip(card,new ProgressDialogCallBack<PayEntity>(ProgressHelper.getProgressDialog(iView.getContext())){
            @Override
            public void onSuccess(PayEntity payEntity) {
                // A null PayEntity leaves tradeNo unchanged, so events for an earlier order, if
                // there was one, still match.
                if (payEntity != null){
                    tradeNo = payEntity.tradeNo;
                    iView.showPayVipInfo(payEntity);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())){
                    iView.showDialog(e.getMessage());
                } else {
                    iView.toast(e.getMessage());
                }
            }
        });
        addDispose(payVipDis);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
