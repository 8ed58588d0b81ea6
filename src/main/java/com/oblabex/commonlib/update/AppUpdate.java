/*
 * Asks the server for the latest app version while a progress dialog is shown, stores two flags
 * from the reply, and decides whether to open the upgrade dialog. The installed version is taken
 * as the fixed code 10, and a server version above it starts the flow through updateApp. updateApp
 * configures the upgrade library and opens CustomVersionDialogActivity after a short delay. Calls
 * from settings always show either the dialog or a "latest version" toast. Other calls show the
 * dialog only when the server's code differs from the one stored under "versionCode".
 */
package com.oblabex.commonlib.update;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mgupgrade.AppUpdateChecker;
import com.garmetor.sdk.mgupgrade.VersionParams;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.data.VersionEntity;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.disposables.Disposable;

public class AppUpdate {
    public static Disposable getAppVersionDetail(Context context, boolean fromSetting) {
        int versionCode = 10;
        return MGSimpleHttp
                .post("broker/appversion/findVersion")
                .params("versionCode", String.valueOf(versionCode))
                .execute(new ProgressDialogCallBack<VersionEntity>(ProgressHelper.getProgressDialog(context)) {

                    @Override
                    public void onSuccess(VersionEntity version) {
                        // A null reply returns silently, even from settings. The two flags are
                        // stored before the version comparison, so they are saved whether or not
                        // an update exists.
                        if (version != null) {
                            SPUtils.put(context, "cancelBtg", version.cancelBtg);
                            SPUtils.put(context, "cancelGio", version.cancelGio);
                        } else {
                            return;
                        }

                        // Example: a server code of 12 is above 10 and opens the flow, while 10 or
                        // less only produces the toast, and only when called from settings.
                        if (version.versionCode > 10) {
                            int versionCode = (int) SPUtils.get(context, "versionCode", 0);
                            // A missing title defaults by versionType: 1 gets the plain upgrade
                            // heading, and any other value gets the internal-test heading.
                            if (TextUtils.isEmpty(version.updatetitle)) {
                                if (version.versionType == 1) {
                                    version.updatetitle = "升级提示";
                                } else {
                                    version.updatetitle = "内测版本升级提示";
                                }
                            }
                            if (TextUtils.isEmpty(version.updatedesc)) {
                                version.updatedesc = "更新内容: 无";
                            }

                            if (fromSetting) {
                                // A forceUpdate value of 2 marks a forced upgrade; any other value
                                // is treated as optional.
                                updateApp(context, version.url, version.updatetitle, version.updatedesc, version.forceUpdate == 2, version.versionCode);
                            } else {
                                // If "versionCode" was never stored, the default 0 differs from
                                // any newer code, so the dialog shows.
                                if (versionCode != version.versionCode) {
                                    updateApp(context, version.url, version.updatetitle, version.updatedesc, version.forceUpdate == 2, version.versionCode);
                                }
                            }
                        } else {
                            if (fromSetting) {
                                ToastUtil.showShortToast(context.getString(R.string.version_is_update));
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        ToastUtil.showShortToast(e.getMessage());
                    }
                });
    }

    private static void updateApp(Context context, String url, String title, String updateMsg, boolean isForGround, int versionCode) {

        VersionParams.Builder builder = new VersionParams.Builder()
                .setVersinCode(versionCode)
                .setCustomDownloadActivityClass(CustomVersionDialogActivity.class)
                .setOnlyDownload(true)
                .setShowNotification(true)
                .setDownloadUrl(url)
                .setForceUpdate(isForGround)
                .setTitle(title)
                .setDownloadAPKPath(Environment.getExternalStorageDirectory().getPath() + "/Broker/")
                .setUpdateMsg(updateMsg);
        // Forced upgrades also set forceRedownload on the upgrade parameters.
        if(isForGround){
            builder.setForceRedownload(true);
        }
        // The dialog opens 250 ms later through a Handler created here, which requires the calling
        // thread to have a Looper; the main thread has one.
        new Handler().postDelayed(() -> {
            AppUpdateChecker.goToVersionDialog(context, builder.build());
        }, 250);
    }
}
