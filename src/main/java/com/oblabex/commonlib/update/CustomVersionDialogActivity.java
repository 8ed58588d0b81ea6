/*
 * Upgrade screen for the upgrade library that shows its own confirm dialog, draws its own
 * download-progress dialog and handles closing. Choosing upgrade hands off to the base class's
 * dealAPK, after which the library calls showLoadingDialog and onCheckerDownloadSuccess as the
 * download advances. In a forced update, any way of leaving shows a toast, then restarts this
 * activity after 500 ms in a cleared task with the "close" extra. onCreate sees that extra and
 * ends the whole process, so the app cannot be used without upgrading. Optional updates simply
 * finish the activity.
 */
package com.oblabex.commonlib.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.sdk.mgupgrade.VersionDialogActivity;
import com.garmetor.sdk.mgupgrade.callback.APKDownloadListener;
import com.garmetor.sdk.mgupgrade.callback.CommitClickListener;
import com.garmetor.sdk.mgupgrade.callback.DialogDismissListener;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.util.ToastUtil;

import java.io.File;

public class CustomVersionDialogActivity extends VersionDialogActivity implements APKDownloadListener, CommitClickListener, DialogDismissListener {
    /**
     * Static switch read by showLoadingDialog: true uses the custom progress layout, false the
     * base class's dialog.
     */
    public static boolean isCustomDownloading = true;

    /**
     * Read by showVersionDialog: 1 selects the custom dialog, and values other than 1 and 2 use
     * the base class's dialog.
     */
    public static int customVersionDialogIndex = 1;
    View loadingView;
    private MaterialDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setApkDownloadListener(this);
        setCommitClickListener(this);
        setDialogDimissListener(this);
        boolean isClose = getIntent().getBooleanExtra("close", false);
        // The "close" extra is set only by the forced-update exit paths in this class. When it is
        // present, the activity finishes and the process is killed, so System.exit never returns.
        if (isClose) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onDownloadFail() {

    }

    @Override
    public void onDownloadSuccess(File file) {
        Log.e("CustomVersionDialogActi", "文件下载成功回调");
    }

    @Override
    public void onDownloading(int progress) {

    }

    @Override
    public void onCommitClick() {
        Log.e("CustomVersionDialogActi", "确认按钮点击回调");
    }

    @Override
    public void showVersionDialog() {
        switch (customVersionDialogIndex) {
            case 1:
                customVersionDialogOne();
                break;
            case 2:

                break;
            default:
                super.showVersionDialog();
        }
    }

    private void customVersionDialogOne() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(getVersionTitle())
                .content(getVersionUpdateMsg())
                .positiveColor(getResources().getColor(R.color.colorAccent))
                .negativeColor(getResources().getColor(R.color.colorAccent))
                .neutralColor(getResources().getColor(R.color.colorAccent))
                .positiveText("立即升级")
                .negativeText("去应用商店")
                .neutralText("取消")
                .canceledOnTouchOutside(false)
                .cancelListener(this::dialogDismiss)
                .onPositive((dialog, which) -> {
                    CustomVersionDialogActivity.super.dealAPK();
                })
                .onNegative((dialog, which) -> {
                    // Opens this package's market page. If no app handles the market link,
                    // startActivity throws and a toast is shown instead.
                    String str = "market://details?id=" + getPackageName();
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast toast = Toast.makeText(getApplicationContext(), "没有可更新的商店", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                    }

                })
                .onNeutral((dialog, which) -> {
                    // Cancel goes through the same handling as dismissing the dialog, so a forced
                    // update still exits the app.
                    dialogDismiss(dialog);
                });
        // In a forced update, back and outside touches cannot cancel the dialog, which leaves only
        // the three buttons.
        if (getVersionParams().isForceUpdate) {
            builder.cancelable(false);
        }
        dialog = builder.show();
    }

    @Override
    public void showFailDialog() {
        super.showFailDialog();
    }

    @Override
    public void showLoadingDialog(int progress) {
        if (isCustomDownloading) {
            if (isDestroyed()) {
                return;
            }

            // The progress dialog and its view are built once and reused, so later progress calls
            // only update the bar and the text.
            if (loadingDialog == null) {
                loadingView = LayoutInflater.from(this).inflate(R.layout.custom_download_layout, null);
                loadingDialog = new AlertDialog.Builder(this)
                        .setTitle("")
                        .setView(loadingView)
                        .create();
                // Forced updates cannot cancel the progress dialog; optional ones treat a cancel
                // like dismissing the confirm dialog.
                if (getVersionParams().isForceUpdate) {
                    loadingDialog.setCancelable(false);
                } else {
                    loadingDialog.setOnCancelListener(this::dialogDismiss);
                }
                loadingDialog.setCanceledOnTouchOutside(false);
            }

            ProgressBar pb = (ProgressBar) loadingView.findViewById(R.id.pb);
            TextView tv = (TextView) loadingView.findViewById(R.id.tv_progress);
            // The percentage text comes from a format resource filled with progress; for example,
            // progress 42 inserts 42.
            tv.setText(String.format(getString(R.string.versionchecksdk_progress), progress));
            pb.setProgress(progress);
            VdsAgent.showDialog(loadingDialog);
        } else {

            super.showLoadingDialog(progress);
        }
    }

    @Override
    public void dialogDismiss(DialogInterface dialog) {
        // Forced: show a long toast, then after 500 ms restart this activity with NEW_TASK and
        // CLEAR_TASK plus "close". This clears the task, and the new instance kills the process in
        // onCreate.
        if (getVersionParams().getisForceUpdate()) {
            ToastUtil.showLongToast("请升级后再使用，谢谢");

            new Handler().postDelayed(() -> {

                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(this, CustomVersionDialogActivity.class);
                intent.putExtra("close", true);
                startActivity(intent);
                finish();
            }, 500);

        } else {
            Log.e("CustomVersionDialogActi", "dialog dismiss 回调");
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back is ignored entirely during a forced update.
        if (!getVersionParams().isForceUpdate) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckerDownloadSuccess(File apkFile) {
        if (isDestroyed()) {
            return;
        }
        // In a forced update the progress dialog stays open after the download, so the user cannot
        // return to the app. The other dialogs are closed if they are still showing.
        if (loadingDialog != null && loadingDialog.isShowing() && !getVersionParams().isForceUpdate) {
            loadingDialog.dismiss();
        }

        if (versionDialog != null && versionDialog.isShowing()) {
            versionDialog.dismiss();
        }

        if (failDialog != null && failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any destruction during a forced update, including the finish in dialogDismiss, repeats
        // the toast and the delayed restart with "close".
        if (getVersionParams().getisForceUpdate()) {
            ToastUtil.showLongToast("请升级后再使用，谢谢");
            new Handler().postDelayed(() -> {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setClass(this, CustomVersionDialogActivity.class);
                intent.putExtra("close", true);
                startActivity(intent);
                finish();
            }, 500);
        }
    }
}
