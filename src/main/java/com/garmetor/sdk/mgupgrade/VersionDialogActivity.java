/*
 * Transparent activity that runs one update. onCreate reads VersionParams from the intent and
 * shows the version dialog, and its confirm button leads to dealAPK. dealAPK gets storage
 * permission, then installs an APK downloaded earlier or starts DownloadManager with this activity
 * as the listener, whose callbacks switch between the loading and failure dialogs. The static
 * instance gives outside code the live page, and onDestroy clears it and cancels the download.
 */
package com.garmetor.sdk.mgupgrade;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garmetor.sdk.mgupgrade.callback.APKDownloadListener;
import com.garmetor.sdk.mgupgrade.callback.CommitClickListener;
import com.garmetor.sdk.mgupgrade.callback.DialogDismissListener;
import com.garmetor.sdk.mgupgrade.callback.DownloadListener;

import java.io.File;

/**
 * 版本更新页面（透明）：显示更新对话框，确认后取得存储权限、下载安装包并交给安装器；
 * 下载中显示进度，失败时可重试。子类可重写各对话框。
 */
public class VersionDialogActivity extends AppCompatActivity implements DownloadListener {
    /**
     * Ties the storage request in dealAPK to its answer in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 291;

    /**
     * 当前的更新页面，没有时为 null
     */
    public static VersionDialogActivity instance;

    protected Dialog versionDialog;
    protected Dialog loadingDialog;
    protected Dialog failDialog;
    /**
     * Inflated together with loadingDialog and kept, so each progress update can reach its bar and
     * text.
     */
    private View loadingView;

    private VersionParams versionParams;
    private APKDownloadListener apkDownloadListener;
    private CommitClickListener commitClickListener;
    private DialogDismissListener dialogDismissListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_dialog);
        instance = this;
        versionParams = (VersionParams) getIntent().getSerializableExtra("VERSION_PARAMS_KEY");
        // Without the extra a default VersionParams is built, so later code reads it without null
        // checks.
        if (versionParams == null) {
            versionParams = new VersionParams.Builder().build();
        }
        showVersionDialog();
    }

    public VersionParams getVersionParams() {
        return versionParams;
    }

    public String getVersionTitle() {
        // title and text are plain intent extras; an empty title falls back to the default
        // heading.
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.versionchecksdk_check_new_version) : title;
    }

    public String getVersionUpdateMsg() {
        return getIntent().getStringExtra("text");
    }

    public void setApkDownloadListener(APKDownloadListener apkDownloadListener) {
        this.apkDownloadListener = apkDownloadListener;
    }

    public void setCommitClickListener(CommitClickListener commitClickListener) {
        this.commitClickListener = commitClickListener;
    }

    /**
     * Once set, dismissing a dialog calls this listener instead of finishing, so the listener
     * decides whether the page closes.
     */
    public void setDialogDimissListener(DialogDismissListener dialogDismissListener) {
        this.dialogDismissListener = dialogDismissListener;
    }

    /**
     * 更新对话框：确认即下载，取消或关闭即结束页面（设置了 DialogDismissListener 时交给它）
     */
    public void showVersionDialog() {
        versionDialog = new AlertDialog.Builder(this)
                .setTitle(getVersionTitle())
                .setMessage(getVersionUpdateMsg())
                .setPositiveButton(R.string.versionchecksdk_confirm, (dialog, which) -> dealAPK())
                .setNegativeButton(R.string.versionchecksdk_cancel, (dialog, which) -> onDialogDismiss(dialog))
                .create();
        // Touches outside never close it; with forceUpdate back does nothing, and otherwise back
        // counts as cancel.
        versionDialog.setCanceledOnTouchOutside(false);
        if (versionParams.isForceUpdate) {
            versionDialog.setCancelable(false);
        } else {
            versionDialog.setOnCancelListener(this::onDialogDismiss);
        }
        versionDialog.show();
    }

    /**
     * 确认更新：没有存储权限时先申请；同一版本的安装包已下载过（且不要求重新下载）时直接安装，否则下载
     */
    public void dealAPK() {
        // The listener hears every confirm, including retries and the second pass after permission
        // is granted.
        if (commitClickListener != null) {
            commitClickListener.onCommitClick();
        }
        // Asks and returns; a granted answer calls dealAPK again, so the listener above fires a
        // second time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
            return;
        }
        // The name combines the package name and versionCode, so each version gets its own file in
        // the download folder.
        File apkFile = new File(versionParams.getDownloadAPKPath(),
                getString(R.string.versionchecksdk_download_apkname, getPackageName() + "_" + versionParams.versionCode));
        // An existing file means an earlier download finished, because DownloadManager only
        // renames a complete .tmp file into place.
        if (apkFile.exists() && !versionParams.isForceRedownload()) {
            DownloadManager.installApk(this, apkFile);
            onCheckerDownloadSuccess(apkFile);
            return;
        }
        DownloadManager.downloadAPK(this, versionParams, apkFile, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dealAPK();
        } else {
            Toast.makeText(this, R.string.versionchecksdk_write_permission_deny, Toast.LENGTH_LONG).show();
            // Denial ends the flow the same way as cancelling the version dialog.
            onDialogDismiss(versionDialog);
        }
    }

    public void showLoadingDialog(int progress) {
        // Progress posts can arrive after the activity is gone, and showing a dialog then would
        // fail.
        if (isDestroyed()) {
            return;
        }
        // Built on first use and reused for every later update, so there is one loading dialog per
        // page.
        if (loadingDialog == null) {
            loadingView = LayoutInflater.from(this).inflate(R.layout.downloading_layout, null);
            loadingDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.versionchecksdk_downloading)
                    .setView(loadingView)
                    .create();
            loadingDialog.setCanceledOnTouchOutside(false);
            if (versionParams.isForceUpdate) {
                loadingDialog.setCancelable(false);
            } else {
                loadingDialog.setOnCancelListener(this::onDialogDismiss);
            }
        }
        ((ProgressBar) loadingView.findViewById(R.id.pb)).setProgress(progress);
        ((TextView) loadingView.findViewById(R.id.tv_progress)).setText(getString(R.string.versionchecksdk_progress, progress));
        // Calling show on a dialog that is already showing leaves it up, so every update can call
        // it.
        loadingDialog.show();
    }

    /**
     * 下载失败：重试即重新下载，取消即结束页面
     */
    public void showFailDialog() {
        if (isDestroyed()) {
            return;
        }
        if (failDialog == null) {
            // Created once and reused for each failure; retry runs the full dealAPK path again,
            // including the listener and the permission check.
            failDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.versionchecksdk_download_fail)
                    .setMessage(R.string.versionchecksdk_download_fail_retry)
                    .setPositiveButton(R.string.versionchecksdk_retry, (dialog, which) -> dealAPK())
                    .setNegativeButton(R.string.versionchecksdk_cancel, (dialog, which) -> onDialogDismiss(dialog))
                    .create();
            failDialog.setCanceledOnTouchOutside(false);
            if (versionParams.isForceUpdate) {
                failDialog.setCancelable(false);
            } else {
                failDialog.setOnCancelListener(this::onDialogDismiss);
            }
        }
        failDialog.show();
    }

    /**
     * Shared by the cancel buttons, back presses and permission denial.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        if (dialogDismissListener != null) {
            dialogDismissListener.dialogDismiss(dialog);
        } else {
            finish();
        }
    }

    @Override
    public void onCheckerStartDownload() {
        showLoadingDialog(0);
    }

    @Override
    public void onCheckerDownloading(int progress) {
        showLoadingDialog(progress);
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloading(progress);
        }
    }

    /**
     * 安装包已交给安装器；强制更新时下载框留着，不能再用旧版本
     */
    @Override
    public void onCheckerDownloadSuccess(File file) {
        // When dealAPK installs an existing file no loading dialog was ever made, so the null
        // check skips the dismiss.
        if (loadingDialog != null && loadingDialog.isShowing() && !versionParams.isForceUpdate) {
            loadingDialog.dismiss();
        }
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadSuccess(file);
        }
    }

    @Override
    public void onCheckerDownloadFail() {
        // The loading dialog gives way to the failure dialog, which offers a retry.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showFailDialog();
        if (apkDownloadListener != null) {
            apkDownloadListener.onDownloadFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer page may already have replaced instance; only the page that still owns it clears
        // it and stops the download.
        if (instance == this) {
            instance = null;
            DownloadManager.cancel();
        }
    }
}
