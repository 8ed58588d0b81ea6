/*
 * Shows the signed-in broker's coupon details and reloads them each time a CouponEvent is posted.
 * start only registers the subscription and does not fetch anything itself. getBrokerDetail
 * requests BrokerInfo for AppConfig.mUserId and hands it to showCouponDetail; API errors go to a
 * dialog or a toast depending on DIALOG_TIPS.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.contract.CouponBookedContract;
import com.oblabex.broker.user.data.model.BrokerInfo;
import com.oblabex.broker.user.data.model.CouponEvent;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class CouponBookedPresenter extends BasePresenter implements CouponBookedContract.Presenter {

    CouponBookedContract.View mView;

    public CouponBookedPresenter(CouponBookedContract.View view) {
        super(view);
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // Each CouponEvent triggers a fresh fetch. Exceptions from getBrokerDetail are caught and
        // printed inside the consumer, so they do not reach the error handler and end the
        // subscription. Errors on the bus stream itself are ignored.
        addDispose(RxBusManager.getInstance().registerEvent(CouponEvent.class, couponSuccess -> {
            try {
                getBrokerDetail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> {

        }));
    }

    @Override
    public void getBrokerDetail() {
        // The broker id is read when the call is made, so it reflects whichever user is signed in
        // at that moment.
        final int brokerId = AppConfig.mUserId;
        Disposable disposable = UserRepository.getInstance().getBrokerDetail(brokerId, new ProgressDialogCallBack<BrokerInfo>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(BrokerInfo brokerInfo) {
                mView.showCouponDetail(brokerInfo);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else {
                    mView.toast(e.getMessage());
                }
            }
        });
        addDispose(disposable);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
