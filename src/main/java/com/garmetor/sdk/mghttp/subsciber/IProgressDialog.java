/*
 * Supplies the Dialog that ProgressSubscriber shows while a request runs.
 */
package com.garmetor.sdk.mghttp.subsciber;

import android.app.Dialog;

/**
 * 提供请求时显示的加载框
 */
public interface IProgressDialog {
    Dialog getDialog();
}
