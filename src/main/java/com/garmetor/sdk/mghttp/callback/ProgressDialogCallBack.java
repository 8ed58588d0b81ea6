/*
 * Ties a progress dialog to a request's lifecycle. The dialog comes from IProgressDialog on the
 * first onStart and is reused afterwards, and onCompleted and onError dismiss it. When the dialog
 * is cancellable, its cancel listener disposes the Disposable that BaseRequest.execute hands in
 * through subscription.
 */
package com.garmetor.sdk.mghttp.callback;

import android.app.Dialog;
import android.content.DialogInterface;

import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghttp.subsciber.IProgressDialog;

import io.reactivex.disposables.Disposable;

/**
 * 带加载框的回调：开始时显示，完成或出错时关闭；可取消的加载框被取消时请求随之取消。
 * 子类重写 onError/onCompleted 时需调用 super 以关闭加载框。
 */
public abstract class ProgressDialogCallBack<T> extends CallBack<T> {
    private IProgressDialog progressDialog;
    /**
     * Created once, lazily; later starts reuse it together with its cancel settings.
     */
    private Dialog dialog;
    /**
     * true by default, so the one-argument constructor shows the dialog.
     */
    private boolean isShowProgress = true;
    /**
     * false by default, which makes the dialog non-cancellable.
     */
    private boolean isCancel;
    private Disposable disposable;

    /**
     * 显示不可取消的加载框；progressDialog 为 null 时不显示
     */
    public ProgressDialogCallBack(IProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * @param isShowProgress 是否显示加载框
     * @param isCancel       加载框能否被取消（取消即取消请求）
     */
    public ProgressDialogCallBack(IProgressDialog progressDialog, boolean isShowProgress, boolean isCancel) {
        this.progressDialog = progressDialog;
        this.isShowProgress = isShowProgress;
        this.isCancel = isCancel;
    }

    /**
     * 请求开始后由请求传入，取消加载框时用来取消请求
     */
    public void subscription(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onStart() {
        showProgress();
    }

    @Override
    public void onCompleted() {
        dismissProgress();
    }

    @Override
    public void onError(ApiException e) {
        dismissProgress();
    }

    private void showProgress() {
        if (!isShowProgress || progressDialog == null) {
            return;
        }
        if (dialog == null) {
            dialog = progressDialog.getDialog();
            // An IProgressDialog that returns no dialog leaves dialog null, so the next onStart
            // asks again.
            if (dialog == null) {
                return;
            }
            // setCancelable(false) also ignores the back key, so a non-cancellable dialog closes
            // only through dismissProgress.
            dialog.setCancelable(isCancel);
            if (isCancel) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        onCancelProgress();
                    }
                });
            }
        }
        // The isShowing check keeps a second onStart from showing the dialog twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onCancelProgress() {
        // Disposing the request stops all further events, so after a cancel neither onCompleted
        // nor onError runs.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
