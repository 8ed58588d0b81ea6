/*
 * Runs the withdrawal screen: start loads the page's display data into the view, and a withdrawal
 * goes through two chained requests. checkTradePsw first verifies the trade password and, only on
 * success, calls withDraw with the same amount and password; withDraw then reports success to the
 * view. pageInfo and withDraw are public, so withDraw can also be called without the check. Each
 * request's Disposable goes to the base presenter's addDispose.
 */
package com.oblabex.broker.wallet.wallet.presenter;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.wallet.wallet.contract.WithDrawalContract;
import com.oblabex.broker.wallet.wallet.data.data.WithDrawRepository;
import com.oblabex.broker.wallet.wallet.data.model.RespWithDrawPage;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

public class WithDrawalPresenter extends BasePresenter implements WithDrawalContract.Presenter {
    private WithDrawalContract.View mView;
    private Disposable withDrawDis;
    private Disposable checkPsw;
    private Disposable pageInfoDis;

    public WithDrawalPresenter(WithDrawalContract.View view) {
        super(view);
        this.mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        pageInfo();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void checkTradePsw(final String amount, final String psw) {
        if (null != checkPsw && checkPsw.isDisposed()) {
            checkPsw.dispose();
        }
        checkPsw = WithDrawRepository.getInstance().checkTradePsw(psw, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext()), true, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Code "201" shows the server's message as a toast and "202" passes it to the
                // view's set-password prompt; other codes get only the base handling.
                if (e.getCode().equals("201")) {
                    mView.showToast(e.getMessage());
                } else if (e.getCode().equals("202")) {
                    mView.showSetPsw(e.getMessage());
                }
            }

            @Override
            public void onSuccess(Object o) {
                // amount and psw are captured from the checkTradePsw call, so the withdrawal sends
                // exactly the values that were just checked.
                withDraw(amount, psw);
            }
        });
        addDispose(checkPsw);
    }

    public void pageInfo() {
        if (null != pageInfoDis && pageInfoDis.isDisposed()) {
            pageInfoDis.dispose();
        }
        pageInfoDis = WithDrawRepository.getInstance().pageInfo(new ProgressDialogCallBack<RespWithDrawPage>(ProgressHelper.getProgressDialog(mView.getContext()), true, false) {
            @Override
            public void onError(ApiException e) {
                // Failures here get only the base callback's handling, and setInfo is not called.
                super.onError(e);
            }

            @Override
            public void onSuccess(RespWithDrawPage respWithDrawPage) {
                mView.setInfo(respWithDrawPage);
            }
        });
        addDispose(pageInfoDis);
    }

    public void withDraw(String amount, String psw) {
        if (null != withDrawDis && withDrawDis.isDisposed()) {
            withDrawDis.dispose();
        }
        withDrawDis = WithDrawRepository.getInstance().withDraw(amount, psw, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext()), true, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Only code "201" adds a toast with the server's message; other failures get the
                // base handling alone.
                if (e.getCode().equals("201")) {
                    mView.showToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(Object o) {
                mView.withDrawSuccess();
            }
        });
        addDispose(withDrawDis);
    }
}
