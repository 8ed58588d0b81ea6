/*
 * Runs the settings screen. onCreate first binds the route arguments into servicePhone, then init
 * reads that value and wires each row to its action. The presenter field is assigned only through
 * setPresenter, and every onResume asks the presenter to start again. The shown cache size is the
 * recursive total of the internal and external cache folders, and it is measured again after
 * clearing.
 */
package com.oblabex.broker.user.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.SettingContract;
import com.oblabex.broker.user.presenter.SettingPresenter;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;

import java.io.File;
import java.util.Locale;

/**
 * Settings: the bound phone, the trade password, the update check, the cache, the service
 * hotline, about, and logging out.
 */
@MogoRoute("/user/set")
public class SettingActivity extends BaseActivity implements SettingContract.View {

    /**
     * MogoRouter.bind fills this from the launch extras, as SettingActivity_Router shows. Without
     * the extra it stays null, which leaves the hotline text empty and makes its row do nothing.
     */
    String servicePhone;

    private SettingContract.Presenter presenter;
    private TextView tvPhone;
    private TextView tvVersion;
    private TextView tvCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_setting);
        // This must run before init, because init copies servicePhone into the hotline text.
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        // The instance is not stored here; presenter is assigned only in setPresenter, so the
        // listeners and onResume rely on this construction having led to that call.
        new SettingPresenter(this);
        initToolBar(getString(R.string.user_setting), (Toolbar) findViewById(R.id.toolbar));
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvCache = (TextView) findViewById(R.id.tv_cache);
        ((TextView) findViewById(R.id.tv_service_phone)).setText(servicePhone);
        // Walks both cache folders synchronously while the screen is being created.
        tvCache.setText(formatSize(cacheSize()));

        findViewById(R.id.layout_phone).setOnClickListener(v ->
                startActivity(new Intent(this, UpdatePhoneActivity.class)));
        // The trade password guards the wallet, so it is set only by a certified broker.
        findViewById(R.id.layout_trade_password).setOnClickListener(v -> {
            if (presenter.hasRealName()) {
                MogoRouter.getInstance().build("mogoBroker:///user/set_trade_psw").open(this);
            } else {
                // For an uncertified broker, the positive button opens the certification route and
                // the negative one only dismisses.
                showBasicDialog(null, getString(R.string.user_go_certification), getString(R.string.user_certification),
                        (dialog, which) -> MogoRouter.getInstance().build("mogoBroker:///user/certification").open(this),
                        (dialog, which) -> dialog.dismiss());
            }
        });
        findViewById(R.id.layout_version).setOnClickListener(v -> presenter.getVersion());
        findViewById(R.id.layout_clear_cache).setOnClickListener(v -> {
            clearCache();
            // The size is measured again rather than set to zero, because delete keeps the folders
            // themselves and any file that failed to delete still counts.
            tvCache.setText(formatSize(cacheSize()));
            toast(getString(R.string.user_clear_cache_done));
        });
        findViewById(R.id.layout_service_phone).setOnClickListener(v -> {
            // With no hotline number, no intent is sent. ACTION_DIAL only opens the dialer with
            // the number filled in; it does not place the call.
            if (!TextUtils.isEmpty(servicePhone)) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone)));
            }
        });
        findViewById(R.id.layout_about).setOnClickListener(v -> AboutActivity_Router.intent(this).start());
        findViewById(R.id.btn_logout).setOnClickListener(v ->
                showBasicDialog(null, getString(R.string.user_logout_confirm),
                        (dialog, which) -> {
                            AppConfig.getInstance().logout(this);
                            // Closes the settings screen once logout has been handed the context.
                            finish();
                        },
                        (dialog, which) -> dialog.dismiss()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown again on return, as the phone may have been changed meanwhile.
        presenter.start();
    }

    @Override
    public void showPhone(String phone) {
        tvPhone.setText(phone);
    }

    @Override
    public void showVersion(String version) {
        tvVersion.setText(version);
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the screen is destroyed.
        presenter.destroy();
    }

    private long cacheSize() {
        // getExternalCacheDir can return null when external storage is unavailable; size counts a
        // null folder as 0.
        return size(getCacheDir()) + size(getExternalCacheDir());
    }

    private void clearCache() {
        delete(getCacheDir());
        delete(getExternalCacheDir());
    }

    /**
     * Adds file lengths recursively. A null or missing file counts 0, and a folder whose listFiles
     * returns null adds nothing. Example: files of 300 and 700 bytes plus a subfolder holding 24
     * bytes give 1024.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Deletes what the folder holds; the folder itself stays.
     */
    private static void delete(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // The subfolder is emptied first because File.delete fails on a folder that
                    // still has entries.
                    delete(child);
                }
                // The result of delete is not checked, so a file that can't be removed stays and
                // is still counted by the next size.
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        // Sizes below 1 MiB are shown in KB and larger ones in MB, with one decimal; Locale.CHINA
        // keeps the decimal point a dot. Examples: 0 gives 0.0KB, 1536 gives 1.5KB and 3145728
        // gives 3.0MB.
        if (bytes < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.CHINA, "%.1fMB", bytes / 1024f / 1024f);
    }
}
