/*
 * Drives member screens for tests. logIn puts a broker in session through the login screen. open
 * starts a route from a bare host activity and builds the screen it leads to. next and started
 * read the intents Robolectric queued on a screen. Call logIn before anything else, because it
 * clears its own queued starts so that a later started(...) sees only what the screen under test
 * opened.
 */
package com.oblabex.broker.member;

import android.app.Activity;
import android.content.Intent;

import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;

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

    /**
     * The test's server rule, shared with the test that owns it; memberApi hands out a MemberApi
     * over this rule's server for seeding member data.
     */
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
        LoginActivity login = StandInServer.logInOnScreen(MOBILE);
        // a new broker is sent home and on to set a first password: take both starts off the queue,
        // so that a later started(...) sees what its screen opened
        shadowOf(login).clearNextStartedActivities();
    }

    /**
     * Opens a route the way the app does and starts the screen it leads to.
     */
    public <T extends Activity> T open(String path, Class<T> screen) {
        // A plain activity set up only to be the origin of the route, so that whatever the router
        // starts is queued on it and next can read it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        return next(from, screen);
    }

    /**
     * The intent the given screen started last.
     */
    public static Intent started(Activity from) {
        // The start may be queued only after the click or route call returns, so it waits until
        // something is queued. getNextStartedActivity also removes the intent, so two calls return
        // two different starts, and a second call for the same start waits in vain.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Starts the screen the given one opened.
     */
    public <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        // Fails on the class name first, so an activity is never built from an intent that was
        // meant for another screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The credit records are cached for two seconds per user (MemberRepository), and the cache
     * outlives a test: a test that reads them waits until an earlier test's list is stale.
     */
    public static void letTheRecordCacheExpire() throws InterruptedException {
        // 2100 ms is the two-second cache lifetime plus a 100 ms margin.
        Thread.sleep(2100);
    }
}
