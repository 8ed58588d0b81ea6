/*
 * Checks four router routes, each opened from a LoginActivity screen built fresh in setUp, by
 * looking at what they produce: an activity holding a routed fragment, two kinds of
 * MaterialDialog, and the system app-details page. setUp first registers a FRAGMENT route to
 * NoticeFragment, so the schema parameter of /common/activity has a page to resolve. Each test
 * then opens a mogoBroker URL, lets the main looper run, and reads either the next started intent
 * or ShadowDialog's latest dialog. The StandInServer rule hosts the file the image dialog points
 * at.
 */
package com.oblabex.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.router.enums.RouteType;
import com.garmetor.router.model.RouteMeta;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.commonlib.widget.activity.MGCommonActivity;
import com.oblabex.commonlib.widget.dialog.ImageTextDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The common routes of commonlib: /common/activity, /common/imagetextdialog, /common/dialog and
 * /app/settings, opened through MogoRouter as the app's pages and adapters open them.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonRoutesTest {

    /**
     * A new server runs for each test; putFile on it returns the address later passed as imgUrl.
     */
    @Rule
    public StandInServer api = new StandInServer();

    /**
     * Every route is opened from this screen, and its shadow records the intents the routes start.
     */
    private Activity screen;

    /**
     * A page that /common/activity can hold.
     */
    public static class NoticeFragment extends Fragment {
        /**
         * Returns a bare TextView so the test can recognise the fragment by its text, without a
         * layout resource.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("公告");
            return text;
        }
    }

    /**
     * The route must be loaded before any test opens /common/activity?schema=/test/notice, or
     * /test/notice could not resolve to NoticeFragment.
     */
    @Before
    public void setUp() {
        // a page for /common/activity to hold
        MogoRouter.getInstance().loadRoutes(routes -> routes.add(new RouteMeta.Builder()
                .routeType(RouteType.FRAGMENT).destination(NoticeFragment.class).path("/test/notice").priority(0).build()));
        // setup() takes the screen through to resumed, so it is a live host for starting
        // activities and showing dialogs.
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * The looper is idled first so any posted start has run. getNextStartedActivity then removes
     * the oldest recorded intent and gives null when none was started.
     */
    private Intent nextStarted(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void commonActivityHoldsThePageItsSchemaNames() {
        // The schema value is URL-encoded, and %2Ftest%2Fnotice decodes to /test/notice, the route
        // registered in setUp.
        MogoRouter.getInstance().build("mogoBroker:///common/activity?schema=%2Ftest%2Fnotice").open(screen);
        Intent intent = nextStarted(screen);
        // The router only records the intent, so building MGCommonActivity from it is what runs
        // its onCreate. The extra idle lets the fragment transaction commit before
        // findFragmentById looks in fl_container.
        MGCommonActivity common = Robolectric.buildActivity(MGCommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = common.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(page instanceof NoticeFragment);
        assertEquals("公告", ((TextView) page.getView()).getText().toString());
    }

    @Test
    public void commonActivityWithoutASchemaCloses() {
        // Built with no intent and only create(), so no schema is present; the check is that the
        // activity finishes on its own inside onCreate.
        MGCommonActivity common = Robolectric.buildActivity(MGCommonActivity.class).create().get();
        assertTrue(common.isFinishing());
    }

    @Test
    public void imageTextDialogShowsTitleTextAndImageOrItsDefaults() {
        // The three bytes are served under privilege.png; only the image view's visibility is
        // checked below, never its content.
        String img = api.server.putFile("privilege.png", new byte[]{1, 2, 3});
        // The path is spelled ImageTextDialog here and imagetextdialog below, so both spellings
        // must reach the same dialog.
        MogoRouter.getInstance().build("mogoBroker:///common/ImageTextDialog?title=专属客服&content=一对一服务&imgUrl=" + img)
                .open(screen);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("专属客服", dialog.getTitleView().getText().toString());
        assertEquals("一对一服务", ((TextView) dialog.getCustomView().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getCustomView().findViewById(R.id.iv_img).getVisibility());
        // No cancelText was given, so the positive button carries its default label.
        assertEquals("关闭", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());

        // This second open leaves out title and imgUrl: the title falls back to its default, the
        // image view becomes GONE, and cancelText relabels the positive button.
        MogoRouter.getInstance().build("mogoBroker:///common/imagetextdialog?content=一对一服务&cancelText=知道了").open(screen);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("提示", dialog.getTitleView().getText().toString());
        assertEquals(View.GONE, ((ImageView) dialog.getCustomView().findViewById(R.id.iv_img)).getVisibility());
        assertEquals("知道了", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
    }

    @Test
    public void commonDialogOpensItsJumpUrl() {
        // jumpUrl=%2Flogin decodes to /login, so pressing the positive button must route there,
        // which starts LoginActivity.
        MogoRouter.getInstance().build("mogoBroker:///common/dialog?title=提示&content=请先登录&positiveText=去登录"
                + "&negativeText=取消&jumpUrl=%2Flogin").open(screen);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录", dialog.getContentView().getText().toString());
        assertEquals("取消", dialog.getActionButton(DialogAction.NEGATIVE).getText().toString());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void commonDialogWithoutJumpUrlOnlyCloses() {
        // Without a jumpUrl the positive button only dismisses, so nextStarted returns null and
        // the dialog is no longer showing.
        MogoRouter.getInstance().build("mogoBroker:///common/dialog?content=已提交").open(screen);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertNull(nextStarted(screen));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appSettingsOpensTheSystemPageOfThisApp() {
        // The expected intent uses the application-details settings action, with a package URI
        // naming this app's own package.
        MogoRouter.getInstance().build("mogoBroker:///app/settings").open(screen);
        Intent settings = nextStarted(screen);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", screen.getPackageName(), null), settings.getData());
    }
}
