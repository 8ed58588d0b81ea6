/*
 * Builds loading and success dialogs for the HTTP layer and for screens. getProgressDialog holds
 * the context only weakly and creates the loading dialog lazily on each getDialog call. If the
 * context has been collected by then, it falls back to the current activity from
 * BKActivityManager. The success variants show the ic_success icon with the given text, and one of
 * them also sets whether the dialog can be cancelled.
 */
package com.oblabex.commonlib.net;

import android.app.Dialog;
import android.content.Context;

import com.garmetor.sdk.mghttp.subsciber.IProgressDialog;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.util.BKActivityManager;
import com.oblabex.commonlib.widget.dialog.MGLoadingDialog;

import java.lang.ref.WeakReference;

public class ProgressHelper {
    public static IProgressDialog getProgressDialog(Context context) {
        final WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        return new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                // A new dialog is built on every call; nothing is cached.
                if (null != contextWeakReference.get()) {
                    return new MGLoadingDialog(contextWeakReference.get());
                }
                WeakReference<Context> weakReference = new WeakReference<>(BKActivityManager.getInstance().getCurrentActivity());
                return new MGLoadingDialog(weakReference.get());
            }
        };
    }

    /**
     * 提交成功状态
     */
    public static Dialog getSuccessProgressDialog(Context context, String content) {
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        // The context is wrapped and unwrapped right away, so the dialog keeps a strong reference
        // to it.
        return new MGLoadingDialog(contextWeakReference.get(),R.drawable.ic_success,content);
    }

    /**
     * 提交成功状态
     */
    public static Dialog getSuccessProgressDialog(Context context, String content, boolean isCancelable) {
        WeakReference<Context> contextWeakReference = new WeakReference<Context>(context);
        return new MGLoadingDialog(contextWeakReference.get(),R.drawable.ic_success,content,isCancelable);
    }
}
