/*
 * Checks that an app start fetches the app_base and protocol_url documents from the metadata
 * address in the package meta-data and stores them, so APPBaseDao and H5ProtocalDao return their
 * fields. startApp rewrites the meta-data bundle in place and calls Application.onCreate again, so
 * each call is a fresh start against whatever the server is publishing at that moment. The fetch
 * is asynchronous, which is why tests await the DAO values before asserting.
 */
package com.oblabex.commonlib.metadata;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.server.AppApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's remote config (app_base) and H5 links (protocol_url) load at start from the metadata
 * CDN of the stand-in, which the manifest's METADATA_BASE_URL names.
 */
@RunWith(RobolectricTestRunner.class)
public class MetaDataTest {

    @Rule
    public StandInServer api = new StandInServer();

    private Application app;
    private AppApi cdn;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // An AppApi view of the same server, used to publish the documents a start will fetch.
        cdn = AppApi.of(api.server);
    }

    /**
     * Starts the app again with its settings pointing at the stand-in.
     */
    private void startApp() {
        startApp(api.server.url());
    }

    /**
     * The bundle is the app's own ApplicationInfo.metaData as the shadow package manager holds it.
     * Both keys are written before onCreate, because the start reads them there.
     */
    private void startApp(String metaDataBaseUrl) {
        Bundle settings = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        settings.putString("API_BASE_URL", api.server.url());
        settings.putString("METADATA_BASE_URL", metaDataBaseUrl);
        app.onCreate();
    }

    @Test
    public void configAndH5LinksLoadAtStartAndShowOnTheLoginScreen() {
        cdn.publishMetaData("app_base", "{\"MgImageHost\":\"http://img.test/\",\"MgPayHost\":\"http://pay.test/\"}");
        cdn.publishMetaData("protocol_url", "{\"loginServiceProtocolTitle\":\"《经纪人服务协议》\","
                + "\"loginServiceH5\":\"http://h5.test/service.html\"}");
        startApp();
        // The two documents load independently, so the wait covers one field of each before
        // anything is asserted.
        await(() -> "http://pay.test/".equals(APPBaseDao.getBaseAPPBean(app).MgPayHost)
                && "《经纪人服务协议》".equals(H5ProtocalDao.getProtocolH5(app).loginServiceProtocolTitle));
        assertEquals("http://img.test/", APPBaseDao.getBaseAPPBean(app).MgImageHost);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen takes its agreement text from the stored protocol_url document.
        assertEquals("《经纪人服务协议》", ((TextView) login.findViewById(R.id.tv_agreement)).getText().toString());
    }

    @Test
    public void aNewerVersionReplacesTheCachedCopyWhichServesWhenTheCdnFails() {
        cdn.publishMetaData("app_base", "{\"MgImageHost\":\"http://img.test/\"}");
        startApp();
        await(() -> "http://img.test/".equals(APPBaseDao.getBaseAPPBean(app).MgImageHost));

        cdn.publishMetaData("app_base", "{\"MgImageHost\":\"http://img2.test/\"}");
        startApp();
        // A newer published document replaces the cached copy on the next start.
        await(() -> "http://img2.test/".equals(APPBaseDao.getBaseAPPBean(app).MgImageHost));

        // A CDN address that answers an error: the saved copy stays.
        startApp(api.server.url() + "gone/");
        // A failed load has nothing to await, so the looper runs for a fixed 500 ms before
        // checking that the cached value is unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("http://img2.test/", APPBaseDao.getBaseAPPBean(app).MgImageHost);
    }

    @Test
    public void withNothingLoadedTheDefaultsServe() {
        startApp();
        // Nothing is published, so the DAOs return their built-in values: a default image host and
        // a null loginServiceH5.
        assertEquals("http://image.example", APPBaseDao.getBaseAPPBean(app).MgImageHost);
        assertNull(H5ProtocalDao.getProtocolH5(app).loginServiceH5);
    }
}
