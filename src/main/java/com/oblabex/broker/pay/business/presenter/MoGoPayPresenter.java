/*
 * Runs the cash-desk payment screen for one goods id fixed at construction. start loads the cash
 * desk for that id; applyPayment then asks the server to create a payment for the chosen channel,
 * and aliPay or wXpay hand the returned order to MGPayment with the view's Activity. Each
 * request's Disposable goes to addDispose and every outcome is reported back through the view.
 */
package com.oblabex.broker.pay.business.presenter;

import com.garmetor.lib.payment.MGPayment;
import com.garmetor.lib.payment.callback.IPayCallback;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.pay.business.contract.MoGoPayContract;
import com.oblabex.broker.pay.business.data.data.PaymentRepository;
import com.oblabex.broker.pay.business.data.model.CashDeskVo;
import com.oblabex.broker.pay.business.data.model.PaymentApplyVo;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

public class MoGoPayPresenter extends BasePresenter<MoGoPayContract.View> implements MoGoPayContract.Presenter {

    private MoGoPayContract.View view;

    /**
     * 下单的商品id
     */
    private int mGoodsId;

    public MoGoPayPresenter(int goodsId, MoGoPayContract.View view) {
        super(view);
        this.mGoodsId = goodsId;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        getCashDesk(mGoodsId);
    }

    /**
     * 获取收银台
     *
     * @param goodsId
     */
    public void getCashDesk(int goodsId) {
        // On error the base callback runs first, then onGetCashDeskFailure receives the exception.
        addDispose(PaymentRepository.getInstance().getCashDesk(goodsId, new ProgressDialogCallBack<CashDeskVo>(ProgressHelper.getProgressDialog(view.getActivity())) {

            @Override
            public void onSuccess(CashDeskVo cashDeskVo) {
                view.onGetCashDeskSuccess(cashDeskVo);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                view.onGetCashDeskFailure(e);
            }
        }));
    }

    @Override
    public void applyPayment(int goodsId, int channelId) {
        // Success has two levels: a reply with reqResult false counts as failure and its reason
        // reaches the view, while a transport or server error passes the exception message
        // instead.
        addDispose(PaymentRepository.getInstance().applyPayment(goodsId, channelId, new ProgressDialogCallBack<PaymentApplyVo>(ProgressHelper.getProgressDialog(view.getActivity())) {

            @Override
            public void onSuccess(PaymentApplyVo paymentApplyVo) {
                if (paymentApplyVo.isReqResult()) {
                    view.onApplyPaymentSuccess(paymentApplyVo);
                } else {
                    view.onApplyPaymentFailure(paymentApplyVo.getReason());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                view.onApplyPaymentFailure(e.getMessage());
            }
        }));
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void aliPay(String payInfo, String orderNum, IPayCallback callback) {
        // Only forwards; the payment outcome arrives through the given callback, not through the
        // view.
        MGPayment.aliPay(view.getActivity(), payInfo, orderNum, callback);
    }

    @Override
    public void wXpay(String payInfo, String orderNum, IPayCallback callback) {
        MGPayment.wXpay(view.getActivity(), payInfo, orderNum, callback);
    }
}
