/*
 * Callback that receives the dialog whose dismissal is being reported.
 */
package com.garmetor.sdk.mgupgrade.callback;

import android.content.DialogInterface;

/**
 * dialog消失事件监听回调
 */
public interface DialogDismissListener {
    void dialogDismiss(DialogInterface dialog);
}
