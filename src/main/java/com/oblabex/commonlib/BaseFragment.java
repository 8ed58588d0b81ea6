/*
 * Fragments share BaseActivity's dialog logic by calling its static basicDialog with getContext().
 * They also handle request outcomes: showErrorTips picks a dialog or a toast by error code.
 * showSuccessTips shows a dialog that hands off to the overridable onTipsCallBack.
 */
package com.oblabex.commonlib;

import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.commonlib.data.RespTips;
import com.oblabex.commonlib.util.ToastUtil;

/**
 * Base of the app's fragments: the same dialog and toast helpers as BaseActivity.
 */
public class BaseFragment extends Fragment {

    protected final String TAG = getClass().getSimpleName();

    public void showBasicDialog(String title, String content, MaterialDialog.SingleButtonCallback onPositive,
                                MaterialDialog.SingleButtonCallback onNegative) {
        // getString needs an attached fragment and throws IllegalStateException otherwise.
        showBasicDialog(title, content, getString(R.string.commonlib_dialog_ok), onPositive, onNegative);
    }

    public void showBasicDialog(String title, String content, String positiveText,
                                MaterialDialog.SingleButtonCallback onPositive,
                                MaterialDialog.SingleButtonCallback onNegative) {
        // Needs the fragment attached, since getContext() returns null before attach and after
        // detach.
        BaseActivity.basicDialog(getContext(), title, content, positiveText, onPositive, null, true, onNegative);
    }

    public void showConfirmDialog(String content, MaterialDialog.SingleButtonCallback onPositive) {
        BaseActivity.basicDialog(getContext(), null, content, null, onPositive, null, false, null);
    }

    public void showDialog(String message) {
        showConfirmDialog(message, null);
    }

    public void toast(String message) {
        ToastUtil.showShortToast(message);
    }

    /**
     * A failed request: codes in AppConstants.DIALOG_TIPS get a dialog, others a toast.
     */
    public void showErrorTips(ApiException e) {
        for (String code : AppConstants.DIALOG_TIPS) {
            // The constant is on the left, so a null code falls through to the toast; e.g. "403"
            // gives a dialog, "500" a toast.
            if (code.equals(e.getCode())) {
                showDialog(e.getMessage());
                return;
            }
        }
        toast(e.getMessage());
    }

    /**
     * A request that succeeded with a message for the user; confirming it calls onTipsCallBack().
     */
    public void showSuccessTips(RespTips tips) {
        // Not cancelable, so onTipsCallBack runs when the user confirms; a missing title is left
        // out and the button keeps the default text.
        BaseActivity.basicDialog(getContext(), tips.title, tips.note, null,
                (dialog, which) -> onTipsCallBack(), null, false, null);
    }

    /**
     * Called when the user confirms the dialog of showSuccessTips.
     */
    protected void onTipsCallBack() {
    }

    /**
     * Ends a pull-to-refresh; fragments with one override it.
     */
    public void closeRefresh() {
    }
}
