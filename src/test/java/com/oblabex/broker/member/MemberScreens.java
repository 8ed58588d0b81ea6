package com.oblabex.broker.member;

import android.app.Activity;
import android.content.Intent;

import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.widget.MGInputTextView;

import org.robolectric.Robolectric;

import standin.server.MemberApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the member and equity tests share: a broker logged in through the login screen against the
 * stand-in, and screens opened by route or from the screen before.
 */
public class MemberScreens {

    public static final String MOBILE = "13800000012";

    private final StandInServer api;

    public MemberScreens(StandInServer api) {
        this.api = api;
    }

    public MemberApi memberApi() {
        return MemberApi.of(api.server);
    }

    /**
     * Logs the broker in by SMS code (debug mode fills the code).
     */
    public void logIn() {
        AppConfig.isDebugMode = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        MGInputTextView mobile = (MGInputTextView) login.findViewById(R.id.layout_phone_number);
        MGInputTextView code = (MGInputTextView) login.findViewById(R.id.layout_sms_code);
        mobile.setValue(MOBILE);
        login.findViewById(R.id.btn_sms_code).performClick();
        await(() -> code.getValue().length() == 6);
        login.findViewById(R.id.btn_sign_in).performClick();
        await(login::isFinishing);
        // a new broker is sent on to set a first password: take that start off the queue
        started(login);
    }

    /**
     * Opens a route the way the app does and starts the screen it leads to.
     */
    public <T extends Activity> T open(String path, Class<T> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        return next(from, screen);
    }

    /**
     * The intent the given screen started last.
     */
    public static Intent started(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Starts the screen the given one opened.
     */
    public <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The credit records are cached for two seconds per user (MemberRepository), and the cache
     * outlives a test: a test that reads them waits until an earlier test's list is stale.
     */
    public static void letTheRecordCacheExpire() throws InterruptedException {
        Thread.sleep(2100);
    }
}
