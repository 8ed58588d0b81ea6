/*
 * Shows a password-entry dialog anchored to the bottom of the screen, built from an inflated
 * layout holding a GridPasswordView, a close icon, a title and a find-password link. Callers set
 * an OnPasswordListener, then call show with a Config. show stores the config before adding the
 * fragment, so onCreateDialog can apply the title and the link's visibility. When the grid reports
 * finished input, the password is checked for emptiness and a minimum length of six before the
 * listener receives it and the dialog dismisses. Click handlers report to VdsAgent before they
 * act.
 */
package com.garmetor.widget.mgpassworddialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgpassworddialog.gridpasswordview.GridPasswordView;

public class PasswordDialog extends DialogFragment {
    /**
     * Returns a new instance on each call, so the listener and config must be set on the returned
     * object.
     */
    public static PasswordDialog getInstance() {
        return new PasswordDialog();
    }

    private GridPasswordView pswView;
    private ImageView ivClose;
    private TextView tvTitle, tvFindPassword;
    /**
     * Receives both valid finished entries and find-password taps; while it is null, both events
     * are silently ignored.
     */
    private OnPasswordListener onPasswordListener;
    /**
     * Stays null until show is called; when it is null, onCreateDialog leaves the layout's default
     * title and link visibility.
     */
    private Config config;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the Dialog becomes the view's container through
        // setContentView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.mgpassworddialog_popup_password, null);
        Dialog dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        dialog.setContentView(view);

        pswView = view.findViewById(R.id.pswView);
        ivClose = view.findViewById(R.id.iv_close);
        tvTitle = view.findViewById(R.id.tv_password_tag);
        tvFindPassword = view.findViewById(R.id.tvFindPassword);
        if (config != null) {
            // A null or empty title keeps the layout's default text rather than blanking it.
            if (!TextUtils.isEmpty(config.mTitle)) {
                tvTitle.setText(config.mTitle);
            }
            // GONE rather than INVISIBLE, so a hidden link takes no space in the layout.
            tvFindPassword.setVisibility(config.showFindPwd ? View.VISIBLE : View.GONE);
        }

        tvFindPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onPasswordListener != null) {
                    onPasswordListener.onFindPassword();
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        pswView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onInputFinish(String psw) {
                if (TextUtils.isEmpty(pswView.getPassWord())) {
                    Toast toast = Toast.makeText(getActivity(), "交易密码不能为空", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    return;
                }
                // Entries shorter than six characters, such as five digits, show a toast and
                // return, so the dialog stays open for more input.
                if (pswView.getPassWord().length() < 6) {
                    Toast toast = Toast.makeText(getActivity(), "请输入完整的交易密码", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                    return;
                }
                if (onPasswordListener != null) {
                    onPasswordListener.onInputFinish(pswView.getPassWord());
                }
                // Reached only after both checks pass, so an invalid entry never closes the
                // dialog.
                dismiss();
            }

            @Override
            public void onTextChanged(String psw) {
            }
        });
        return dialog;
    }

    /**
     * config must be stored before the add, because adding the fragment leads to onCreateDialog
     * reading it. commitAllowingStateLoss lets the add go ahead even after the activity has saved
     * its state.
     */
    public void show(Activity context, Config config) {
        this.config = config;
        FragmentTransaction transaction = context.getFragmentManager().beginTransaction();
        transaction.add(this, "");
        transaction.commitAllowingStateLoss();
        transaction.show(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here rather than in onCreateDialog, so they apply to the
        // dialog already created: a transparent background, full width and wrapped height at the
        // bottom.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clicks the password grid 500 ms after resume; the null check skips the click if no view
        // has been bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != pswView) {
                    pswView.performClick();
                }
            }
        }, 500);
    }

    public void setOnPasswordListener(OnPasswordListener onPasswordListener) {
        this.onPasswordListener = onPasswordListener;
    }

    public interface OnPasswordListener {
        void onInputFinish(String passWord);
        void onFindPassword();
    }

    /**
     * Each setter returns the same Config so calls can chain, for example new
     * Config().setTitle(t).setShowFindPwd(true).
     */
    public static class Config {
        public CharSequence mTitle;
        public boolean showFindPwd;

        public Config setTitle(CharSequence title) {
            this.mTitle = title;
            return this;
        }

        public Config setShowFindPwd(boolean showFindPwd) {
            this.showFindPwd = showFindPwd;
            return this;
        }
    }
}
