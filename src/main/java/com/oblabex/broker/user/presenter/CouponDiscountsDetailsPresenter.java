/*
 * Loads the discount list when start runs and hands its couponTitles to the view. On an API error,
 * the view first receives an empty list and then a dialog or toast, depending on whether the error
 * code is in DIALOG_TIPS. destroy only defers to BasePresenter.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.contract.CouponDiscountsDetailsContract;
import com.oblabex.broker.user.data.model.Coupons;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;

public class CouponDiscountsDetailsPresenter extends BasePresenter implements CouponDiscountsDetailsContract.Presenter {

    private CouponDiscountsDetailsContract.View mView ;

    public CouponDiscountsDetailsPresenter(CouponDiscountsDetailsContract.View view) {
        super(view);
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        getDiscountsList();
    }

    @Override
    public void getDiscountsList() {

        Disposable disposable = UserRepository.getInstance().getDiscountsList(new ProgressDialogCallBack<Coupons>(ProgressHelper.getProgressDialog(mView.getContext())) {

            @Override
            public void onSuccess(Coupons coupons) {
                // Relies on a non-null Coupons, because couponTitles is read from it directly.
                mView.showDatas(coupons.couponTitles);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The empty list is shown before the message, so the view displays no entries
                // instead of whatever it showed before.
                mView.showDatas(new ArrayList<>());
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
