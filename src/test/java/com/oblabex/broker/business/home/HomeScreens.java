package com.oblabex.broker.business.home;

import android.content.Intent;

import com.oblabex.broker.StandInServer;
import com.oblabex.broker.business.home.view.activity.HomeActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the home screen's tests share: the broker logged in through the login screen, the home
 * screen the app then starts, and its end after the test (its tab fragments are static: a home
 * left alive would hand them to the next test's).
 */
public class HomeScreens extends ExternalResource {

    /**
     * Set by open and cleared by close, which lets close run twice without harm. resume and close
     * act on the screen that open built last.
     */
    private ActivityController<HomeActivity> home;

    @Override
    protected void after() {
        close();
    }

    /**
     * Logs the broker in by SMS code (debug mode fills the code) and opens the home screen the
     * login starts.
     */
    public HomeActivity logIn(String mobile) {
        StandInServer.logInOnScreen(mobile);
        return open();
    }

    /**
     * Builds the home screen the app started, skipping the screens started before it.
     */
    public HomeActivity open() {
        Intent intent;
        // Precondition: a HomeActivity start must already be queued, because a null from
        // nextStarted would fail on getComponent. Earlier starts, such as the login screen's, are
        // dropped from the queue as the loop passes them.
        do {
            intent = nextStarted();
        } while (!HomeActivity.class.getName().equals(intent.getComponent().getClassName()));
        home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        // Runs what setup posted to the main looper, so the returned screen has finished its first
        // layout and posted work.
        ShadowLooper.idleMainLooper();
        return home.get();
    }

    /**
     * Takes the home screen through pause and resume, as when a screen above it closes.
     */
    public void resume() {
        home.pause().resume();
    }

    public void close() {
        if (home != null) {
            // Steps back through the lifecycle from resumed, so the screen's onDestroy runs before
            // the next test builds its own.
            home.pause().stop().destroy();
            home = null;
        }
    }

    /**
     * The next screen the app started (from any context), after what the main looper holds ran.
     */
    public static Intent nextStarted() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Whether the app started this screen since the last look, passing over the others it
     * started (such as the permission requests).
     */
    public static boolean started(Class<?> screen) {
        Intent intent;
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void clearStarted() {
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
