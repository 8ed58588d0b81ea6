/*
 * Downloads an APK with OkHttp on its background thread into a .tmp file beside the target, and
 * renames it only once the whole body is written. Progress, success and failure are posted to the
 * main thread, where they update the listener and an optional notification; on success the file
 * also goes to the installer. A single static call field marks the active download, and each
 * posted callback first checks that it still equals its own call, so a cancelled or replaced
 * download reports nothing.
 */
package com.garmetor.sdk.mgupgrade;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.garmetor.sdk.mgupgrade.callback.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载安装包：在后台线程下载到 "文件名.tmp"，完成后改名为目标文件，回调在主线程执行
 */
public class DownloadManager {
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "mgupgrade";

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The download whose callbacks may still reach the listener; null when none is running.
     */
    private static Call call;

    public static void downloadAPK(Context context, VersionParams params, File apkFile, DownloadListener listener) {
        // Cancels any earlier download first, so only one runs and the earlier one's late
        // callbacks are ignored.
        cancel();
        Context appContext = context.getApplicationContext();
        // One builder is shared by all later updates, which change only its progress and text.
        NotificationCompat.Builder notification = params.isShowNotification() ? notification(appContext) : null;
        listener.onCheckerStartDownload();
        Call current = client.newCall(new Request.Builder().url(params.getDownloadUrl()).build());
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(false);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // Writing to a side file keeps a partial download from ever sitting at apkFile,
                // which dealAPK would treat as a finished download.
                File tmp = new File(apkFile.getPath() + ".tmp");
                try {
                    // A non-2xx status becomes an IOException, so it takes the same failure path
                    // as a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    apkFile.getParentFile().mkdirs();
                    long total = response.body().contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // contentLength is -1 when unknown, and progress then stays 0.
                            // Example: 3,000,000 of 12,000,000 bytes gives 25.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posting only when the whole percent changes means at most 101 posts
                            // when the length is known.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                handler.post(() -> {
                                    // Skipped when the download was cancelled or replaced after
                                    // this update was posted.
                                    if (call == current) {
                                        listener.onCheckerDownloading(progress);
                                        if (notification != null) {
                                            showNotification(appContext, notification.setProgress(100, progress, false)
                                                    .setContentText(appContext.getString(R.string.versionchecksdk_download_progress, progress)));
                                        }
                                    }
                                });
                            }
                        }
                    }
                    if (!tmp.renameTo(apkFile)) {
                        throw new IOException("rename " + tmp);
                    }
                    finish(true);
                } catch (IOException e) {
                    // A cancelled call also lands here, because reading the body then throws
                    // IOException; the partial file is removed, and finish shows nothing because
                    // call no longer matches.
                    tmp.delete();
                    finish(false);
                } finally {
                    response.close();
                }
            }

            private void finish(boolean success) {
                handler.post(() -> {
                    // A cancelled download reports nothing.
                    if (call != current) {
                        return;
                    }
                    // Cleared before the callbacks run, so a later cancel finds nothing to cancel.
                    call = null;
                    if (success) {
                        if (notification != null) {
                            showNotification(appContext, notification.setProgress(0, 0, false)
                                    .setContentText(appContext.getString(R.string.versionchecksdk_download_finish)));
                        }
                        // installApk runs before the listener, so onCheckerDownloadSuccess sees
                        // the installer already launched.
                        installApk(appContext, apkFile);
                        listener.onCheckerDownloadSuccess(apkFile);
                    } else {
                        if (notification != null) {
                            showNotification(appContext, notification.setProgress(0, 0, false)
                                    .setContentText(appContext.getString(R.string.versionchecksdk_download_fail)));
                        }
                        listener.onCheckerDownloadFail();
                    }
                });
            }
        });
    }

    /**
     * 取消正在进行的下载（没有时什么也不做）
     */
    public static void cancel() {
        // Clearing call also makes every callback already posted for it return without reporting.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }

    /**
     * 把安装包交给系统安装器，经 VersionFileProvider（authority：包名 + ".versionProvider"）授权读取
     */
    static void installApk(Context context, File apkFile) {
        // The authority must match the provider declared for the app; otherwise getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".versionProvider", apkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    private static NotificationCompat.Builder notification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android O and later require a channel; this one is created with low importance on every
        // download that shows a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.versionchecksdk_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                .setContentTitle(context.getString(R.string.versionchecksdk_downloading))
                .setOnlyAlertOnce(true);
    }

    private static void showNotification(Context context, NotificationCompat.Builder builder) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
