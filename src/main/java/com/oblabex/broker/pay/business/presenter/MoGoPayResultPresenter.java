/*
 * Queries the payment result of one order number given at construction and reports it to the view.
 * start does nothing when the number is null or empty; otherwise it sends one order-paying request
 * whose Disposable is handed to addDispose. A result goes to onOrderPayingSuccess, and an error
 * first runs the base callback and then onOrderPayingFailure.
 */
package com.oblabex.broker.pay.business.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.pay.business.contract.MoGoPayResultContract;
import com.oblabex.broker.pay.business.data.data.PaymentRepository;
import com.oblabex.broker.pay.business.data.model.OrderPayingVo;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

public class MoGoPayResultPresenter extends BasePresenter<MoGoPayResultContract.View> implements MoGoPayResultContract.Presenter {

    private MoGoPayResultContract.View view;
    private String orderNum;

    public MoGoPayResultPresenter(String orderNum, MoGoPayResultContract.View view) {
        super(view);
        this.orderNum = orderNum;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        orderPaying(orderNum);
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * 支付结果查询
     *
     * @param orderNum
     */
    public void orderPaying(String orderNum) {
        // Public and takes its own number, so the query can be repeated with the same or a
        // different order apart from start.
        addDispose(PaymentRepository.getInstance().orderPaying(orderNum, new ProgressDialogCallBack<OrderPayingVo>(ProgressHelper.getProgressDialog(view.getActivity())) {

            @Override
            public void onSuccess(OrderPayingVo orderPayingVo) {
                view.onOrderPayingSuccess(orderPayingVo);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                view.onOrderPayingFailure(e);
            }
        }));
    }
}
