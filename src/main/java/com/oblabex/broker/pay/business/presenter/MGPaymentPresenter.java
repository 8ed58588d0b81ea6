/*
 * Drives the payment-center screen: each call fetches through PaymentRepository with a
 * progress-dialog callback built from the view's context and forwards a successful result to the
 * view. Before a new request, the previous one of the same kind is cancelled, so only the latest
 * order lookup and latest order placement can report back. Errors go only to the base callback;
 * the view gets no failure call.
 */
package com.oblabex.broker.pay.business.presenter;

import com.garmetor.lib.payment.business.model.PayData;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.pay.business.contract.MGPaymentContract;
import com.oblabex.broker.pay.business.data.data.PaymentRepository;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

public class MGPaymentPresenter extends BasePresenter implements MGPaymentContract.Presenter {
    private Disposable getPayDis, payDis;

    private MGPaymentContract.View view;

    public MGPaymentPresenter(MGPaymentContract.View view) {
        super(view);
        this.view = view;
        // Registers itself with the view at construction, so the view can call the presenter as
        // soon as it exists.
        this.view.setPresenter(this);
    }

    @Override
    public void getPayCenterInfo(String tradeNo) {
        MGSimpleHttp.cancelSubscription(getPayDis);
        getPayDis = PaymentRepository.getInstance().getPayCenterInfo(tradeNo, new ProgressDialogCallBack<PayData>(ProgressHelper.getProgressDialog(view.getContext())) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }

            @Override
            public void onSuccess(PayData data) {
                view.showPayCenterInfo(data);
            }
        });
        addDispose(getPayDis);
    }

    @Override
    public void payCenterOrder(final String payChannel, String tradeNo) {
        MGSimpleHttp.cancelSubscription(payDis);
        payDis = PaymentRepository.getInstance().payCenterOrder(payChannel, tradeNo, new ProgressDialogCallBack<String>(ProgressHelper.getProgressDialog(view.getContext())) {

            @Override
            public void onSuccess(String params) {
                // payChannel is final so the callback can hand back the requested channel together
                // with the server's parameters.
                view.showPayCenterParams(payChannel, params);
            }
        });
        addDispose(payDis);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
