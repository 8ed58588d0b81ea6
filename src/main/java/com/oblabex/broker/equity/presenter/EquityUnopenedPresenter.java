/*
 * Presenter for the screen of a user without rights: it runs three repository requests, a deposit
 * purchase check, a VIP pay check and opening rights, each behind a progress dialog built from the
 * view's context. Successes go to the view; failures and refused deposits are shown as short
 * toasts. Each request's Disposable is handed to addDispose, and destroy defers to the base
 * presenter.
 */
package com.oblabex.broker.equity.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.equity.contract.EquityUnopenedContract;
import com.oblabex.broker.equity.data.data.EquityRepository;
import com.oblabex.broker.equity.data.model.CanBuyCheck;
import com.oblabex.broker.equity.data.model.ServiceFee;
import com.oblabex.commonlib.data.ResultVo;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;

public class EquityUnopenedPresenter extends BasePresenter<EquityUnopenedContract.View> implements EquityUnopenedContract.Presenter {

    public EquityUnopenedPresenter(EquityUnopenedContract.View iView) {
        super(iView);
        // Constructing the presenter is what wires it into the view, so callers only need new
        // EquityUnopenedPresenter(view).
        iView.setPresenter(this);
    }

    @Override
    public void canBuyDeposit(final int goodsId) {
        Disposable disposable = EquityRepository.getInstance().canBuyCheck(new ProgressDialogCallBack<CanBuyCheck>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(CanBuyCheck response) {

                // The deposit flow continues only when the server allows it; otherwise its remark
                // text is toasted and goodsId is dropped.
                if (response.isCanBuy()) {
                    iView.showDepositStatus(goodsId);
                } else {
                    ToastUtil.showShortToast(response.getRemark());
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtil.showShortToast(e.getMessage());
            }
        });
        // Registered so the base presenter can release the request.
        addDispose(disposable);

    }

    @Override
    public void canBuyVip(final ServiceFee mServiceFee) {
        // Only goodsId goes to the pay check; on success the same ServiceFee's goodsId, operType
        // and showTile reach the view together with the server result.
        Disposable disposable = EquityRepository.getInstance().payCheck(mServiceFee.goodsId, new ProgressDialogCallBack<ResultVo>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(ResultVo response) {
                iView.onVipPayCheckSuccess(mServiceFee.goodsId, mServiceFee.operType, mServiceFee.showTile, response);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtil.showShortToast(e.getMessage());
            }
        });
        addDispose(disposable);

    }

    @Override
    public void openRights(int goodsId) {
        // On success the view receives the server's ResultVo unchanged.
        Disposable disposable = EquityRepository.getInstance().openRights(goodsId, new ProgressDialogCallBack<ResultVo>(ProgressHelper.getProgressDialog(iView.getContext())) {
            @Override
            public void onSuccess(ResultVo response) {
                iView.onOpenRightSuccess(response);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                ToastUtil.showShortToast(e.getMessage());
            }
        });
        addDispose(disposable);
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        super.destroy();

    }
}
