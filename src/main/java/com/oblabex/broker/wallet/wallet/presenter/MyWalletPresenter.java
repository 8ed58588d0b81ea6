/*
 * Drives the wallet screen: requestMyWallet loads the wallet summary, caches it and hands it to
 * the view, and the boolean and text getters answer the screen's checks from that cache. Until a
 * load succeeds, every check returns false and each text getter returns its built-in fallback
 * message. After a successful quit cancellation, refresh events are broadcast and the wallet is
 * reloaded. Each request's Disposable is passed to the base presenter's addDispose.
 */
package com.oblabex.broker.wallet.wallet.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.wallet.wallet.contract.MyWalletContract;
import com.oblabex.broker.wallet.wallet.data.data.MyWalletRespository;
import com.oblabex.broker.wallet.wallet.data.model.RespDpstQuit;
import com.oblabex.broker.wallet.wallet.data.model.RespMyWallet;
import com.oblabex.commonlib.data.PayEntity;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;

public class MyWalletPresenter extends BasePresenter implements MyWalletContract.Presenter {

    private MyWalletContract.View mView;
    private Disposable walletDis;
    private Disposable quitDis;
    private Disposable cancelquitDis;

    /**
     * Last summary from a successful load; a later success overwrites it and a failure leaves it
     * in place, so the getters can answer from older data.
     */
    private RespMyWallet myWalllet;

    public MyWalletPresenter(MyWalletContract.View view) {
        super(view);
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void start() {

    }

    @Override
    public void requestMyWallet() {
        if (walletDis != null && walletDis.isDisposed()) {
            walletDis.dispose();
        }
        walletDis = MyWalletRespository.getInstance().queryMyWallet(new ProgressDialogCallBack<RespMyWallet>(ProgressHelper.getProgressDialog(mView.getContext()), true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.loadFailed();
            }

            @Override
            public void onSuccess(RespMyWallet walllet) {
                // Cache before notifying the view, so any getter called from inside setData
                // already sees this response.
                myWalllet = walllet;
                mView.setData(walllet);
            }
        });
        addDispose(walletDis);
    }

    @Override
    public void quitApply() {
        if (quitDis != null && quitDis.isDisposed()) {
            quitDis.dispose();
        }
        quitDis = MyWalletRespository.getInstance().quitApply(new ProgressDialogCallBack<RespDpstQuit>(ProgressHelper.getProgressDialog(mView.getContext()), true, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Error code "201" shows the server's message in a dialog; every other code shows
                // a fixed quit-failed toast.
                if (e.getCode().equals("201")) {
                    mView.showDialog(e.getMessage());
                } else {
                    mView.showToast("申请退出失败！");
                }
            }

            @Override
            public void onSuccess(RespDpstQuit quit) {
                mView.quitReason(quit);
            }
        });
        addDispose(quitDis);
    }

    @Override
    public void cancelQuit() {
        if (cancelquitDis != null && cancelquitDis.isDisposed()) {
            cancelquitDis.dispose();
        }
        cancelquitDis = MyWalletRespository.getInstance().cancelQuit(new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext()), true, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Failures are split just as in quitApply: "201" shows the server message in a
                // dialog, anything else shows the same toast.
                if (e.getCode().equals("201")) {
                    mView.showDialog(e.getMessage());
                } else {
                    mView.showToast("申请退出失败！");
                }
            }

            @Override
            public void onSuccess(Object o) {
                // Broadcast a user event and a room refresh event on the RxBus, then reload so the
                // cached summary and the view reflect the cancelled quit.
                RxBusManager.getInstance().post(new UserEvent(false, true));
                RxBusManager.getInstance().post(new RefreshRoomEvent());
                requestMyWallet();
            }
        });
        addDispose(cancelquitDis);
    }

    @Override
    public boolean hasBankCard() {
        if (myWalllet != null) {
            return myWalllet.haveBankCard;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasAccount() {
        if (myWalllet != null) {
            // An empty or null amount counts as 0, so the result is true only for a positive
            // balance: "12.50" gives true, while "0", "-3" or "" give false. Text that is not a
            // number makes parseDouble throw NumberFormatException.
            return Double.valueOf(TextUtils.isEmpty(myWalllet.amount) ? 0 : Double.parseDouble(myWalllet.amount)) > 0 ? true : false;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasTradePsw() {
        if (myWalllet != null) {
            return myWalllet.havePwd;
        } else {
            return false;
        }
    }

    @Override
    public boolean hasRealName() {
        if (myWalllet != null) {
            return myWalllet.realName;
        } else {
            return false;
        }
    }

    @Override
    public boolean canWithdraw() {
        if (myWalllet != null) {
            return myWalllet.canWithdraw;
        } else {
            return false;
        }
    }

    @Override
    public String withdrawReason() {
        if (myWalllet != null) {
            // A null or empty server reason is replaced by the same fallback message that is
            // returned when no summary has loaded.
            return TextUtils.isEmpty(myWalllet.withdrawReason) ? "暂时无法提现，请联系客服" : myWalllet.withdrawReason;
        } else {
            return "暂时无法提现，请联系客服";
        }
    }

    @Override
    public boolean severFeePay() {
        if (myWalllet != null) {
            return myWalllet.severFeePaying;
        } else {
            return false;
        }
    }

    @Override
    public String severFeeToast() {
        if (myWalllet != null) {
            return TextUtils.isEmpty(myWalllet.severFeeToast) ? "会员费支付处理中，请稍后再试" : myWalllet.severFeeToast;
        } else {
            return "会员费支付处理中，请稍后再试";
        }
    }

    /**
     * Holds the latest membership order request, so a repeat call can cancel the earlier one
     * first.
     */
    Disposable payVipDis;

    @Override
    public void openPayVip(int goodsId) {
        // Cancel any earlier order request still in flight before starting another, so only the
        // latest reply reaches the view.
        MGSimpleHttp.cancelSubscription(payVipDis);
        payVipDis = MyWalletRespository.getInstance().openPayVip(goodsId, new ProgressDialogCallBack<PayEntity>(ProgressHelper.getProgressDialog(mView.getContext())) {
            @Override
            public void onSuccess(PayEntity o) {
                // A null PayEntity is ignored, so payment starts only when the server returned
                // order data.
                if (o != null) {
                    mView.goToPay(o);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Besides the base handling, the server's message is shown as a short toast.
                ToastUtil.showShortToast(e.getMessage());
            }
        });
        addDispose(payVipDis);
    }
}
