/*
 * Drives redeeming a coupon against a room. checkCoupon or getCouponDetail fills mCoupon, and
 * accountCoupon then reads couponId and userId from it, so one of those calls must succeed first.
 * checkCouponHouseUse decides whether the view may go on to house selection. start loads the
 * community tree and, if the view already has a room id, reports where that room sits. API errors
 * whose code is in DIALOG_TIPS are shown as a dialog, others as a toast; a successful redemption
 * posts RefreshRoomEvent and closes the screen.
 */
package com.oblabex.broker.user.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.CouponAccountContract;
import com.oblabex.broker.user.data.model.Communities;
import com.oblabex.broker.user.data.model.Coupon;
import com.oblabex.broker.user.data.model.CouponStatus;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class CouponAccountPresenter extends BasePresenter implements CouponAccountContract.Presenter {

    /**
     * Last coupon returned by checkCoupon or getCouponDetail; it is null until one succeeds, and
     * accountCoupon dereferences it.
     */
    Coupon mCoupon;

    CouponAccountContract.View mView;

    public CouponAccountPresenter(CouponAccountContract.View view) {
        super(view);
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        getCommunityList();
    }


    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void checkCoupon(String code) {
        Disposable disposable = UserRepository.getInstance().checkCoupon(code, new ProgressDialogCallBack<Coupon>(ProgressHelper.getProgressDialog(mView.getContext())) {

            @Override
            public void onSuccess(Coupon coupon) {
                // The coupon is stored even when the check fails, so a rejected coupon stays in
                // mCoupon; a null coupon is stored as null and nothing is shown.
                mCoupon = coupon;
                if (coupon != null && coupon.checkResult) {
                    mView.showErrorView(false);
                    mView.showCoupon(mCoupon);

                } else if (coupon != null) {
                    mView.showErrorView(true);
                    mView.showDialog(coupon.reason, true);

                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The error view is switched on for every failed check, before the dialog or
                // toast.
                mView.showErrorView(true);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage(), true);
                } else {
                    mView.toast(e.getMessage());
                }
            }
        });
        addDispose(disposable);
    }

    @Override
    public void accountCoupon(String roomId) {
        // Depends on mCoupon being set by an earlier check or detail call; userId is sent as a
        // string.
        Disposable disposable = UserRepository.getInstance().accountCoupon(mCoupon.couponId, roomId, String.valueOf(mCoupon.userId), new ProgressDialogCallBack<CouponStatus>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(CouponStatus status) {
                // Three outcomes: a null status shows the generic network-error text, result false
                // shows the server's reason, and result true confirms, refreshes rooms and closes.
                if (status != null) {
                    if (status.result) {
                        mView.toast(mView.getContext().getString(R.string.user_tips_account_coupon_success));
                        RxBusManager.getInstance().post(new RefreshRoomEvent());
                        mView.closeActivity();
                    } else {
                        mView.toast(status.reason);
                    }
                } else {
                    mView.toast(mView.getContext().getString(R.string.user_error_net));
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage(), false);
                } else {
                    mView.toast(e.getMessage());
                }
            }
        });

        addDispose(disposable);
    }

    @Override
    public void getCouponDetail(String couponId) {
        Disposable disposable = UserRepository.getInstance().getCouponDetail(couponId, new ProgressDialogCallBack<Coupon>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(Coupon coupon) {
                mCoupon = coupon;
                mView.showCoupon(coupon);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage(), false);
                } else {
                    mView.toast(e.getMessage());
                }
            }
        });
        addDispose(disposable);

    }

    @Override
    public void checkCouponHouseUse() {
        Disposable disposable = UserRepository.getInstance().checkCouponHouseUse(new ProgressDialogCallBack<CouponStatus>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(CouponStatus status) {
                // The view moves on to selectHouse only when the status is present and result is
                // true; otherwise the server's reason or a generic exception message is shown.
                if (status != null && status.result) {
                    mView.selectHouse();
                } else if (status != null) {
                    mView.toast(status.reason);
                } else {
                    mView.toast(mView.getContext().getString(com.oblabex.commonlib.R.string.status_view_exception_message));
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    mView.showDialog(e.getMessage(), false);
                } else {
                    mView.toast(e.getMessage());
                }
            }
        });
        addDispose(disposable);

    }

    public void getCommunityList() {
        // Uses SimpleCallBack, so no progress dialog appears, and errors are ignored without any
        // message.
        Disposable disposable = UserRepository.getInstance().getCommunityList(new SimpleCallBack<Communities>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(Communities communities) {
                // Searches biz, then sections, then rooms for the room id the view already holds.
                // The break leaves only the innermost loop, so the search goes on; if the id also
                // appears elsewhere, setSection is called again and the last match wins. For
                // example, matches at (0,1,2) and (1,0,0) lead to two calls, ending with (1,0,0).
                if (!TextUtils.isEmpty(mView.getRoomId())) {
                    for (int i = 0; i < communities.couponBiz.size(); i++) {
                        for (int j = 0; j < communities.couponBiz.get(i).getSections().size(); j++) {
                            for (int k = 0; k < communities.couponBiz.get(i).getSections().get(j).rooms.size(); k++) {
                                if (communities.couponBiz.get(i).getSections().get(j).rooms.get(k).roomId.equals(mView.getRoomId())) {
                                    mView.setSection(i, j, k, communities.couponBiz.get(i).getSections().get(j).rooms.get(k));
                                    break;
                                }

                            }
                        }
                    }
                }
            }
        });
        addDispose(disposable);
    }

    @Override
    public Coupon getCoupon() {
        return mCoupon;
    }

}
