/*
 * Books a coupon for the signed-in broker. bookCoupon sends AppConfig.mUserId. A successful
 * booking shows a success dialog and posts a UserEvent with userDetail set; a rejected booking
 * shows the server's message and error code. A null response shows nothing, and API errors appear
 * as a dialog or a toast depending on DIALOG_TIPS. start does nothing, and destroy defers to
 * BasePresenter.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.CouponNotBookContract;
import com.oblabex.broker.user.data.model.CouponStatus;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class CouponNotBookPresenter extends BasePresenter implements CouponNotBookContract.Presenter {

    CouponNotBookContract.View mView;

    public CouponNotBookPresenter(CouponNotBookContract.View view) {
        super(view);
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void bookCoupon() {
        int brokerId = AppConfig.mUserId;
        Disposable disposable = UserRepository.getInstance().bookCoupon(brokerId, new ProgressDialogCallBack<CouponStatus>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(CouponStatus status) {
                // A null status returns at once, so the user sees neither success nor failure.
                if (status == null) return;
                if (status.successed) {
                    mView.showSuccessDialog(mView.getContext().getString(R.string.user_tips_coupon_booked), mView.getContext().getString(R.string.user_tips_booked_success));
                    // The UserEvent with userDetail true is posted only after the success dialog
                    // is shown, and only when successed is true.
                    UserEvent userDetail = new UserEvent();
                    userDetail.userDetail = true;
                    RxBusManager.getInstance().post(userDetail);
                } else {
                    // On failure, both the message and the server's errorcode go to the view,
                    // which decides how to present them.
                    mView.showMoreDialog(status.message, status.errorcode);
                }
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
