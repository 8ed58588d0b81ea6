/*
 * Loads the signed-in user's coupon data and passes it to the coupon view, keeping the last
 * successful result for later reads. start() sends the request. getUrlInfo and
 * getSuccessCouponInfo both read that cached CouponAllInfo, so they depend on a load having
 * already succeeded. The request's disposable is registered with the base presenter through
 * addDispose, so the base destroy() can release it.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.contract.CouponContract;
import com.oblabex.broker.user.data.model.CouponAllInfo;
import com.oblabex.broker.user.data.model.UrlInfo;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class CouponPresenter extends BasePresenter implements CouponContract.Presenter {

    CouponContract.View mView;

    private Disposable couponDisposable;

    /**
     * Set only in the success callback, and null until the first load succeeds.
     */
    CouponAllInfo couponAllInfo;

    public CouponPresenter(CouponContract.View view) {
        super(view);
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        getCouponAllInfo();
    }

    public void getCouponAllInfo() {

        int userId = AppConfig.mUserId;

        // Cancels the previous request, if there is one, before starting a new one, so only the
        // latest response reaches the view.
        MGSimpleHttp.cancelSubscription(this.couponDisposable);
        this.couponDisposable = UserRepository.getInstance().getCouponAllInfo(userId, new ProgressDialogCallBack<CouponAllInfo>(ProgressHelper.getProgressDialog(mView.getContext())) {

            @Override
            public void onSuccess(CouponAllInfo couponAllInfo) {

                CouponPresenter.this.couponAllInfo = couponAllInfo;
                mView.showCouponStatus(couponAllInfo);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Errors whose code is listed in AppConstants.DIALOG_TIPS are shown in a dialog;
                // every other error is shown as a toast.
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage());
                } else mView.toast(e.getMessage());
            }
        });
        addDispose(this.couponDisposable);
    }

    @Override
    public UrlInfo getUrlInfo() {
        return couponAllInfo.showItems;
    }

    @Override
    public CouponAllInfo getSuccessCouponInfo() {
        // Sets the flag on the cached instance itself rather than on a copy, so any later read of
        // couponAllInfo also sees hasPromoted as true.
        couponAllInfo.hasPromoted = true;
        return couponAllInfo;
    }


    @Override
    public void destroy() {
        super.destroy();
    }
}
