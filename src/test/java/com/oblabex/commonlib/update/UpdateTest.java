/*
 * Runs the version check against releases published on the StandInServer and follows each outcome:
 * the update screen CustomVersionDialogActivity with its MaterialDialog, a download with progress
 * into external storage, handing the APK to the installer through a FileProvider URI, retry after
 * a failed download, a forced update, a denied permission, and the toasts of the settings path.
 * release() publishes one release record. checkAtStart() starts the check from a screen and builds
 * the update screen from the intent it starts, and installed() checks the installer intent and
 * returns the downloaded bytes. setUp points external storage at one shared folder and empties its
 * Broker subfolder so each test downloads again.
 */
package com.oblabex.commonlib.update;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.commonlib.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.server.AppApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check as home starts it (AppUpdate.getAppVersionDetail(activity, false)) and as
 * settings start it (fromSetting true), against the releases of the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The bytes served as the APK; downloaded files are compared with them byte for byte.
     */
    private static final byte[] APK = "a stand-in APK of version 11".getBytes(StandardCharsets.UTF_8);

    @Rule
    public StandInServer api = new StandInServer();

    private Application app;

    /**
     * One external storage folder for all tests: FileProvider keeps the roots it first saw.
     */
    private static final File EXTERNAL = new File(System.getProperty("java.io.tmpdir"), "update-test-external");

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The same folder is set on every run; the EXTERNAL comment gives the reason.
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL.toPath());
        // listFiles returns null while the Broker folder does not exist yet, as on the first test,
        // and then nothing is deleted.
        File[] downloaded = new File(EXTERNAL, "Broker").listFiles();
        if (downloaded != null) {
            for (File file : downloaded) {
                Files.delete(file.toPath());
            }
        }
    }

    /**
     * forceUpdate is sent as 2 for a forced release and 1 for an optional one, and versionName is
     * derived, e.g. 11 gives 1.11. In these tests versionCode 10 gets the latest-version toast,
     * while 11 and 12 open the update screen.
     */
    private AppApi.Release release(int versionCode, boolean force, String url) {
        AppApi.Release release = new AppApi.Release();
        release.versionCode = versionCode;
        release.versionName = "1." + versionCode;
        release.forceUpdate = force ? 2 : 1;
        release.updatetitle = "发现新版本";
        release.updatedesc = "1. 房源列表更快\n2. 修复已知问题";
        release.url = url;
        AppApi.of(api.server).publish(release);
        return release;
    }

    /**
     * Runs the check from a screen as home does, and opens the update screen it starts.
     */
    private CustomVersionDialogActivity checkAtStart() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // false selects the home path, where a newer release starts the update screen.
        AppUpdate.getAppVersionDetail(screen, false);
        ShadowActivity shadow = shadowOf(screen);
        // The check answers asynchronously. Each poll advances the main looper by 50 ms so posted
        // work runs, then peeks without removing.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadow.peekNextStartedActivity() != null;
        });
        // This call removes the intent that peekNextStartedActivity only looked at.
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(CustomVersionDialogActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CustomVersionDialogActivity.class, intent).setup().get();
    }

    /**
     * The update screen shows its content in a MaterialDialog, taken here as the most recently
     * created dialog.
     */
    private static MaterialDialog versionDialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The APK the installer was given: a content URI of VersionFileProvider, readable by it.
     */
    private byte[] installed() throws Exception {
        // The installer is started from the application context, so its intent is read from the
        // application's shadow, not the screen's.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The download is saved as Broker/<package>_<versionCode>.apk under external storage, here
        // version 11.
        File apk = new File(Environment.getExternalStorageDirectory(), "Broker/com.oblabex.broker_11.apk");
        // The data must equal the URI that the versionProvider authority builds for that file; the
        // read-grant flag checked above is what lets the installer open it.
        assertEquals(FileProvider.getUriForFile(app, "com.oblabex.broker.versionProvider", apk), install.getData());
        return Files.readAllBytes(apk.toPath());
    }

    @Test
    public void aNewerVersionShowsItsNotesDownloadsWithProgressAndGoesToTheInstaller() throws Exception {
        release(11, false, api.server.putFile("broker-11.apk", APK));
        checkAtStart();

        MaterialDialog dialog = versionDialog();
        assertEquals("发现新版本", dialog.getTitleView().getText().toString());
        assertEquals("1. 房源列表更快\n2. 修复已知问题", dialog.getContentView().getText().toString());

        // Granting first means the positive click starts the download instead of a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);

        // The progress dialog stays the latest dialog and still shows 100% once it has closed.
        TextView progress = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress);
        assertEquals("当前进度：100%", progress.getText().toString());
        assertArrayEquals(APK, installed());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelClosesTheUpdateWithoutDownloading() {
        release(11, false, api.server.putFile("broker-11.apk", APK));
        CustomVersionDialogActivity update = checkAtStart();

        // NEUTRAL is the cancel action; an optional update just finishes the screen.
        versionDialog().getActionButton(DialogAction.NEUTRAL).performClick();
        assertTrue(update.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aForcedUpdateCannotBeCancelledAndCancelClosesTheApp() {
        release(12, true, api.server.putFile("broker-12.apk", APK));
        CustomVersionDialogActivity update = checkAtStart();

        // A forced update makes the dialog non-cancelable, and back does not finish the screen.
        assertFalse(shadowOf(versionDialog()).isCancelable());
        update.onBackPressed();
        assertFalse(update.isFinishing());

        // The toast and the restart are posted, so the looper advances 500 ms before they are
        // checked.
        versionDialog().getActionButton(DialogAction.NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("请升级后再使用，谢谢", ShadowToast.getTextOfLatestToast());
        // The screen starts itself again with "close", which ends the process.
        Intent close = shadowOf(update).getNextStartedActivity();
        assertTrue(close.getBooleanExtra("close", false));
        assertTrue(update.isFinishing());
    }

    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        // The release points at a file name not yet stored, so the first download fails. The same
        // bytes are stored under that name before the retry.
        String missing = api.server.putFile("broker-11.apk", APK).replace("broker-11.apk", "broker-11-new.apk");
        release(11, false, missing);
        checkAtStart();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        versionDialog().getActionButton(DialogAction.POSITIVE).performClick();

        // The failure appears as a plain AlertDialog with a standard message view, polled until it
        // carries the retry text.
        await(() -> {
            TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && "下载失败，点击重试".equals(message.getText().toString());
        });
        AlertDialog fail = (AlertDialog) ShadowDialog.getLatestDialog();

        api.server.putFile("broker-11-new.apk", APK);
        // The retry downloads from the same address, which now answers, and ends at the installer
        // as before.
        fail.getButton(Dialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertArrayEquals(APK, installed());
    }

    @Test
    public void withoutStoragePermissionNothingIsDownloaded() {
        release(11, false, api.server.putFile("broker-11.apk", APK));
        CustomVersionDialogActivity update = checkAtStart();
        // Without the permission, the click asks for it; Robolectric records that request as a
        // started REQUEST_PERMISSIONS intent.
        versionDialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());

        int requestCode = shadowOf(update).getLastRequestedPermission().requestCode;
        // The denial is passed in by hand, with the request code the activity used.
        update.onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有存储权限，无法下载新版本", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fromSettingsTheLatestVersionSaysSoAndAServerErrorIsShown() {
        // Release 10 with no url: with true (the settings path) the check only toasts that this is
        // the latest version.
        release(10, false, null);
        Activity settings = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppUpdate.getAppVersionDetail(settings, true);
        await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // An address the server doesn't know: its error message is shown.
        MGSimpleHttp.getInstance().setBaseUrl(api.server.url() + "gone/");
        // The shared HTTP client's base URL now points at an unknown path, so the server's error
        // message is toasted and nothing is started.
        AppUpdate.getAppVersionDetail(settings, true);
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("接口不存在"));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
