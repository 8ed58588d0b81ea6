/*
 * Gives every screen the same plumbing: onCreate and onDestroy register and unregister the
 * activity with BKActivityManager. The helpers below wrap the toolbar, MaterialDialog, toasts, the
 * soft keyboard and window flags. The showBasicDialog overloads fill in defaults and funnel into
 * the static basicDialog, which BaseFragment also calls, so both show the same dialogs. Two static
 * methods are router targets that run with whatever Context the router passes in.
 */
package com.oblabex.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.commonlib.util.BKActivityManager;
import com.oblabex.commonlib.util.ToastUtil;

/**
 * Base of the app's activities: toolbar, dialogs, toasts, keyboard and status bar helpers. Every
 * instance is tracked by BKActivityManager while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and removed in onDestroy, so the manager holds the
        // activity only between these two calls.
        BKActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BKActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Uses the toolbar as action bar with the given title and a back arrow that acts as the back
     * key.
     */
    public void initToolBar(String title, Toolbar toolbar) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The arrow calls onBackPressed, so a subclass that overrides back handling gets the arrow
        // handled the same way.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /**
     * Back arrow drawn in the given colour.
     */
    public Drawable getArrowDrawable(int color) {
        DrawerArrowDrawable drawable = new DrawerArrowDrawable(this);
        drawable.setColor(color);
        // Progress 1 draws the drawable fully as an arrow instead of the menu icon.
        drawable.setProgress(1f);
        return drawable;
    }

    public void showBasicDialog(String title, String content, MaterialDialog.SingleButtonCallback onPositive,
                                MaterialDialog.SingleButtonCallback onNegative) {
        // Fills the positive text with the default string and delegates.
        showBasicDialog(title, content, getString(R.string.commonlib_dialog_ok), onPositive, onNegative);
    }

    public void showBasicDialog(String title, String content, String positiveText,
                                MaterialDialog.SingleButtonCallback onPositive,
                                MaterialDialog.SingleButtonCallback onNegative) {
        // Cancelable, and the negative button gets the default text whenever onNegative is given.
        showBasicDialog(title, content, positiveText, onPositive, null, true, onNegative);
    }

    /**
     * The negative button shows only with a negative callback; an empty negativeText gives it the
     * default text.
     */
    public void showBasicDialog(String title, String content, String positiveText,
                                MaterialDialog.SingleButtonCallback onPositive, String negativeText,
                                boolean cancelable, MaterialDialog.SingleButtonCallback onNegative) {
        basicDialog(this, title, content, positiveText, onPositive, negativeText, cancelable, onNegative);
    }

    /**
     * One-button dialog that the user has to confirm.
     */
    public void showConfirmDialog(String content, MaterialDialog.SingleButtonCallback onPositive) {
        // No title, default button text, no negative button and not cancelable, so the dialog
        // closes only through its button.
        basicDialog(this, null, content, null, onPositive, null, false, null);
    }

    public void showDialog(String message) {
        // A null callback means the button only dismisses the dialog.
        showConfirmDialog(message, null);
    }

    public void toast(String message) {
        ToastUtil.showShortToast(message);
    }

    public void hideInputMethod() {
        // Nothing happens when no view has focus, since the window token comes from the focused
        // view.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showInputMethod() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as not coming directly from the user.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists from API 21, so older devices keep their status bar
        // colour.
        if (isAndroid5()) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Route /common/dialog: a dialog whose positive button opens jumpUrl when there is one. The
     * negative button shows only when negativeText is set.
     */
    @MogoRoute("/common/dialog")
    public static void showRouteDialog(Context context, String title, String content, String positiveText,
                                       String negativeText, String jumpUrl) {
        // Unlike basicDialog, this dialog stays cancelable and its negative button has no
        // callback, so that button only dismisses.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(content == null ? "" : content)
                .positiveText(TextUtils.isEmpty(positiveText) ? context.getString(R.string.commonlib_dialog_ok) : positiveText)
                .onPositive((dialog, which) -> {
                    // An empty jumpUrl leaves the positive button to only close the dialog.
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        MogoRouter.getInstance().build(jumpUrl).open(context);
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.negativeText(negativeText);
        }
        builder.show();
    }

    /**
     * Route /app/settings: the system settings page of this app.
     */
    @MogoRoute("/app/settings")
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a Context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, e.g. when the router passes the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Shared by BaseActivity and BaseFragment. An empty title is left out, an empty positiveText
     * gives the default text.
     */
    static void basicDialog(Context context, String title, String content, String positiveText,
                            MaterialDialog.SingleButtonCallback onPositive, String negativeText,
                            boolean cancelable, MaterialDialog.SingleButtonCallback onNegative) {
        // Package-private and static so BaseFragment can reuse it with its own Context.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(content == null ? "" : content)
                .cancelable(cancelable)
                .positiveText(TextUtils.isEmpty(positiveText) ? context.getString(R.string.commonlib_dialog_ok) : positiveText);
        if (!TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        if (onPositive != null) {
            builder.onPositive(onPositive);
        }
        // The negative button is tied to its callback: with onNegative set and negativeText empty
        // it shows the cancel string, and negativeText without onNegative shows no button.
        if (onNegative != null) {
            builder.negativeText(TextUtils.isEmpty(negativeText) ? context.getString(R.string.commonlib_dialog_cancel) : negativeText)
                    .onNegative(onNegative);
        }
        builder.show();
    }
}
