/*
 * Observer that ties an optional loading dialog to one subscription. The dialog is shown in
 * onStart and dismissed on completion or error, and cancelling it disposes the subscription. Every
 * Throwable is first turned into an ApiException, so subclasses override onError(ApiException) and
 * must call super to close the dialog.
 */
package com.garmetor.sdk.mghttp.subsciber;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garmetor.sdk.mghttp.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * 带加载框的订阅者：订阅时显示，完成或出错时关闭；加载框被取消时取消订阅。
 * 错误统一转为 ApiException 交给 onError(ApiException)。
 */
public abstract class ProgressSubscriber<T> extends DisposableObserver<T> {
    protected Context context;
    private IProgressDialog progressDialog;
    /**
     * Fetched lazily from the provider and then reused, so the cancel listener is attached only
     * once.
     */
    private Dialog dialog;

    public ProgressSubscriber(Context context, IProgressDialog progressDialog) {
        this.context = context;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    public void onError(ApiException e) {
        dismissProgress();
    }

    @Override
    public void onComplete() {
        dismissProgress();
    }

    /**
     * 加载框被取消：取消订阅并关闭加载框
     */
    public void onCancelProgress() {
        if (!isDisposed()) {
            dispose();
        }
        dismissProgress();
    }

    private void showProgress() {
        if (progressDialog == null) {
            return;
        }
        if (dialog == null) {
            dialog = progressDialog.getDialog();
            // The provider may return null; no dialog is shown then, dismissProgress does nothing,
            // and the next showProgress asks the provider again.
            if (dialog == null) {
                return;
            }
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onCancelProgress();
                }
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
