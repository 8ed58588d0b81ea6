/*
 * Gives the wallet tests a JUnit rule that logs the broker in through LoginActivity, opens screens
 * by MogoRouter path or by following the intent the previous screen started, and records chosen
 * routes in a list instead of following them. A test calls logIn first so that the wallet object
 * it edits is the one the server answers from, then open, then next for each screen that follows.
 * The interceptor set by recordRoutes is router-wide state, so after clears it between tests.
 * confirmDialog is static because it only reads Robolectric's latest dialog.
 */
package com.oblabex.broker.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.server.WalletApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the wallet tests share: a broker logged in through the login screen against the stand-in,
 * screens opened by route or from the screen before, and the routes the wallet asks for that lead
 * to other parts of the app (recorded, not opened).
 */
public class WalletScreens extends ExternalResource {

    /**
     * Phone number the login uses and the key the wallet is fetched by; WalletTest passes it to
     * the member API so both refer to the same broker.
     */
    public static final String MOBILE = "13800000011";

    private final StandInServer api;
    /**
     * Paths caught by the interceptor, in the order they were asked for; duplicates are kept, so
     * two requests for one path give two entries.
     */
    public final List<String> routed = new ArrayList<>();

    public WalletScreens(StandInServer api) {
        this.api = api;
    }

    @Override
    protected void after() {
        // The interceptor sits on the router singleton, so without this reset it would keep
        // catching routes in later tests.
        MogoRouter.getInstance().setInterceptor(null);
    }

    /**
     * Logs the broker in by SMS code (debug mode fills the code) and returns its wallet on the
     * stand-in.
     */
    public WalletApi.Wallet logIn() {
        LoginActivity login = StandInServer.logInOnScreen(MOBILE);
        // what the login opened next (the first password) is not part of the wallet
        while (shadowOf(login).getNextStartedActivity() != null) {
        }
        // Fetched after the login, so the test edits the same object the server reads; changes
        // made before a screen opens show on that screen.
        return WalletApi.of(api.server).wallet(MOBILE);
    }

    /**
     * Opens a route the way the app does and starts the screen it leads to.
     */
    public <T extends Activity> T open(String path, Class<T> screen) {
        // A bare Activity that is set up acts as the caller, so the intent the route starts can be
        // read from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        return next(from, screen);
    }

    /**
     * Starts the screen the given one opened.
     */
    public <T extends Activity> T next(Activity from, Class<T> screen) {
        // The wait covers a screen started later than the open call. peek leaves the intent in
        // place; get then consumes it, so the next call sees the following one.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test when the route led to a screen other than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // A fresh controller sets the screen up on the received intent, so extras from the caller
        // reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Routes to these paths are recorded in {@link #routed} instead of opened; a path whose screen
     * is not in the build yet gets a stand-in entry so the route can be asked for.
     */
    public void recordRoutes(String... paths) {
        for (String path : paths) {
            // Only unknown paths get an entry, whose destination is plain Activity; paths the
            // router already knows keep their own route, and the interceptor catches both alike.
            if (MogoRouter.getInstance().getRouter(path) == null) {
                MogoRouter.getInstance().loadRoutes(routes -> routes.add(new RouteMeta.Builder()
                        .routeType(RouteType.ACTIVITY).destination(Activity.class).path(path).build()));
            }
        }
        // Matching ignores case and records the path as the app spelled it, not as listed here;
        // any other path returns false.
        MogoRouter.getInstance().setInterceptor((context, path, route) -> {
            for (String each : paths) {
                if (each.equalsIgnoreCase(path)) {
                    routed.add(path);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Presses the positive button of the dialog on top.
     */
    public static void confirmDialog() {
        // Waits for a MaterialDialog that is showing, so a dismissed dialog or a plain Dialog is
        // never pressed.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        // Idles the main looper so that work posted by the button's handler runs before the caller
        // checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
