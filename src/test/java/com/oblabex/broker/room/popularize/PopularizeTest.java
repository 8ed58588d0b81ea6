/*
 * Exercises the screens that push rooms to platforms, each opened through MogoRouter from a bare
 * Activity or built from an intent another screen started. Every test logs the same broker in,
 * seeds the StandInServer with a platform account and rooms, and reads lists after forcing a 720
 * by 2400 layout. rows keeps only the rows holding a given view, which skips the refresh header
 * and footer. Every screen built through setUp is recorded, so closeScreens can destroy it after
 * the test. The tests check binding and unbinding, per-platform and per-room push, refresh and
 * take-down, paging, and which one-key page shows for a broker.
 */
package com.oblabex.broker.room.popularize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.view.BindAlipayPlatformFragment;
import com.oblabex.broker.room.popularize.view.OneKeyPopularizeHouseActivity;
import com.oblabex.broker.room.popularize.view.PopularizeAccountBindActivity;
import com.oblabex.broker.room.popularize.view.PopularizeHouseOpenableFragment;
import com.oblabex.broker.room.popularize.view.PopularizeHouseOpenedFragment;
import com.oblabex.broker.room.popularize.view.PopularizeHouseToPlatformActivity;
import com.oblabex.broker.room.popularize.view.PopularizeManageActivity;
import com.oblabex.broker.room.popularize.view.PopularizePlatformManageActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.widget.MGInputTextView;
import com.oblabex.commonlib.widget.activity.MGCommonActivity;
import com.oblabex.commonlib.widget.dialog.MGBottomListDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import standin.server.PopularizeApi;
import standin.server.RoomListApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushing rooms out to listing platforms: one-key pushing's platforms, binding a platform account
 * and unbinding it, a platform's rooms pushed, refreshed and taken down, one room's platforms, and
 * opening Alipay rental. Platform 1 is 58同城 (its account is put up on the stand-in), 3 is Mogo's own platform
 * (open to every broker).
 */
@RunWith(RobolectricTestRunner.class)
public class PopularizeTest {

    /**
     * Rooms that addRoom creates are filed under this number, so the logged-in broker's lists show
     * them.
     */
    private static final String MOBILE = "13800000081";

    @Rule
    public StandInServer api = new StandInServer();

    @Before
    public void logIn() {
        StandInServer.logIn(MOBILE);
        // The account for platform 1 uses the same credentials that the signIn calls pass; any
        // other password is refused.
        PopularizeApi.of(api.server).addPlatformAccount(1, "agent58", "secret58");
    }

    /**
     * Every controller built through setUp, in opening order; closeScreens tears them all down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Closes the screens, so their presenters leave the event bus before the next test's server.
     */
    @After
    public void closeScreens() {
        // Pending posts run first, so none of them reaches a screen that is already destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> screen : screens) {
            // The full pause, stop and destroy sequence, so the destroy callbacks run.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(String uri, Class<T> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(uri).open(from);
        // Takes the started intent off the shadow and checks it targets the expected screen, so
        // the next start can be read later.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return setUp(Robolectric.buildActivity(screen, intent));
    }

    private <T extends Activity> T setUp(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    private RoomListApi.Room addRoom(String community, boolean withPicture) {
        // Each room gets a rent of 3000. withPicture stores a one-byte file as mainPic; a room
        // without one is the one that lands on the third tab of PopularizeHouseToPlatformActivity.
        RoomListApi.Room room = new RoomListApi.Room(community + "1室", "浦东", community, 3000);
        room.mainPic = withPicture ? api.server.putFile(community + ".png", new byte[]{1}) : null;
        // Returns the room as the server stored it, whose id is put into the per-room routes.
        return RoomListApi.of(api.server).addRoom(MOBILE, room);
    }

    private static void awaitToast(String text) {
        try {
            await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // On a timeout, rethrows with the toast that did show, so a failure names both texts.
            throw new AssertionError("the toast shown is " + ShadowToast.getTextOfLatestToast() + ", not " + text);
        }
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list;
    }

    /**
     * The list's rows that hold this view (MGRecyclerView's refresh header and footer hold none).
     */
    private static List<View> rows(RecyclerView list, int viewId) {
        // Only attached children are counted, so rows below the 2400-pixel frame would be missed.
        laidOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(viewId) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The text of a MaterialFancyButton, which shows it in a TextView of its own.
     */
    private static String buttonText(View button) {
        // Returns the first TextView child's text, or null when there is none.
        ViewGroup group = (ViewGroup) button;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static MaterialDialog latestMaterialDialog() {
        // Waits for a MaterialDialog that is showing, not one left over from earlier.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private PopularizeAccountBindActivity bindScreen() {
        // channelId 1 with its name, matching the account that logIn puts up.
        return open("mogoBroker:///house/platformBind?channelId=1&channelName=58同城", PopularizeAccountBindActivity.class);
    }

    private static void signIn(PopularizeAccountBindActivity bind, String account, String password) {
        ((MGInputTextView) bind.findViewById(R.id.layout_account)).setValue(account);
        ((MGInputTextView) bind.findViewById(R.id.layout_password)).setValue(password);
        // Both fields are set before the click, so empty strings exercise the screen's own checks.
        bind.findViewById(R.id.btn_sign_in).performClick();
    }

    private PopularizeManageActivity manageScreen() {
        // Built straight from an intent rather than routed, and returned only once all four
        // platform rows with iv_more are bound.
        PopularizeManageActivity manage = setUp(Robolectric.buildActivity(PopularizeManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PopularizeManageActivity.class)));
        await(() -> rows(manage.findViewById(R.id.rv_platform), R.id.iv_more).size() == 4);
        return manage;
    }

    /**
     * The manage screen's row of 58同城 (the platforms are listed in their order, 58同城 first).
     */
    private static View row58(PopularizeManageActivity manage) {
        // Taken again on every call, because binding or unbinding rebinds the list's rows.
        return rows(manage.findViewById(R.id.rv_platform), R.id.iv_more).get(0);
    }

    /**
     * The page of one-key pushing that shows: the platforms to open, or (for a member) those open
     * and the rooms.
     */
    private static Fragment shownPage(OneKeyPopularizeHouseActivity oneKey) {
        // Runs pending work first, so the page's fragment transactions have been committed;
        // returns the first fragment that is not hidden, or null.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : oneKey.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                return page;
            }
        }
        return null;
    }

    private static String nextScreen(Activity from) {
        // Takes the next started intent and returns only its class name.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A broker who is no member sees the platforms to open; a member sees those open and his
     * rooms, and opens another platform from the manage screen (its binding); a room's push
     * button leads to its platforms; a platform to open opens its binding.
     */
    @Test
    public void platformsToOpenAndThoseOpenLoadAndOneIsOpened() {
        // One room with a picture, so the member's room list has a row.
        addRoom("碧云", true);
        OneKeyPopularizeHouseActivity oneKey = open("mogoBroker:///house/makeItPublic", OneKeyPopularizeHouseActivity.class);
        Fragment openable = shownPage(oneKey);
        assertTrue(openable instanceof PopularizeHouseOpenableFragment);
        RecyclerView platforms = openable.getView().findViewById(R.id.rv_platform);
        // Row 0, platform 1, asks for an account; row 2 is already open.
        await(() -> rows(platforms, R.id.tv_name).size() == 4);
        assertEquals("58同城", text(rows(platforms, R.id.tv_name).get(0), R.id.tv_name));
        assertEquals("绑定账号即可推广", text(rows(platforms, R.id.tv_name).get(0), R.id.tv_content));
        assertEquals("已开通", text(rows(platforms, R.id.tv_name).get(2), R.id.tv_content));
        rows(platforms, R.id.tv_name).get(0).performClick();
        assertEquals(PopularizeAccountBindActivity.class.getName(), nextScreen(oneKey));

        User member = AppConfig.getInstance().getUser();
        // Turning on the three flags and saving them makes a freshly opened one-key screen show
        // the opened page instead.
        member.hasRealName = member.hasRights = member.hasSignContract = true;
        AppConfig.getInstance().saveUser(oneKey, member);
        OneKeyPopularizeHouseActivity memberPage = open("mogoBroker:///house/makeItPublic", OneKeyPopularizeHouseActivity.class);
        Fragment opened = shownPage(memberPage);
        assertTrue(opened instanceof PopularizeHouseOpenedFragment);
        View page = opened.getView();
        await(() -> rows(page.findViewById(R.id.rv_platform), R.id.iv_logo).size() == 1);
        // Only one platform is open for this broker, and the label counts it.
        assertEquals("1个平台 管理", text(page, R.id.tv_platform_valve));
        MGRecyclerView rooms = page.findViewById(R.id.rv_house);
        await(() -> rows(rooms, R.id.tv_pushed).size() == 1);
        View room = rows(rooms, R.id.tv_pushed).get(0);
        assertEquals("推广", text(room, R.id.tv_pushed));
        room.findViewById(R.id.tv_pushed).performClick();
        assertEquals(PopularizePlatformManageActivity.class.getName(), nextScreen(memberPage));

        page.findViewById(R.id.ll_platform).performClick();
        await(() -> shadowOf(memberPage).peekNextStartedActivity() != null);
        // Built through setUp from the intent the member page started, so it is destroyed after
        // the test.
        PopularizeManageActivity manage = setUp(Robolectric.buildActivity(PopularizeManageActivity.class,
                shadowOf(memberPage).getNextStartedActivity()));
        await(() -> rows(manage.findViewById(R.id.rv_platform), R.id.iv_more).size() == 4);
        View row58 = row58(manage);
        assertEquals("去绑定", text(row58, R.id.tv_manage));
        row58.findViewById(R.id.tv_manage).performClick();
        await(() -> shadowOf(manage).peekNextStartedActivity() != null);
        PopularizeAccountBindActivity bind = setUp(Robolectric.buildActivity(PopularizeAccountBindActivity.class,
                shadowOf(manage).getNextStartedActivity()));
        signIn(bind, "agent58", "secret58");
        awaitToast("绑定成功");
        // The manage screen updates the row for platform 1 on its own, without being opened again.
        await(() -> row58(manage).findViewById(R.id.iv_more).getVisibility() == View.VISIBLE);
    }

    @Test
    public void accountBindsAndIsUnboundOnTheManageScreen() {
        PopularizeAccountBindActivity bind = bindScreen();
        // The subtitle takes the platform's name from the route's channelName.
        assertEquals("请输入您在58同城的账号和密码", text(bind.getWindow().getDecorView(), R.id.tv_sub_title));
        signIn(bind, "agent58", "secret58");
        awaitToast("绑定成功");
        assertTrue(bind.isFinishing());

        PopularizeManageActivity manage = manageScreen();
        View row = row58(manage);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_more).getVisibility());
        // Nothing has been pushed yet, so the margin is the whole PUSH_LIMIT.
        assertEquals("0", text(row, R.id.tv_pushed_count));
        assertEquals(String.valueOf(PopularizeApi.PUSH_LIMIT), text(row, R.id.tv_margin_count));

        // iv_more opens an MGBottomListDialog whose first item unbinds, after a confirm that names
        // the account.
        row.findViewById(R.id.iv_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MGBottomListDialog);
        RecyclerView items = menu.findViewById(R.id.rv);
        rows(items, R.id.tv_item).get(0).performClick();
        MaterialDialog confirm = latestMaterialDialog();
        assertEquals("确定解除账号agent58与58同城的绑定吗？解绑后该平台上推广的房源将下架。", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("解绑成功");
        await(() -> row58(manage).findViewById(R.id.iv_more).getVisibility() == View.GONE);
        // After unbinding, iv_more is gone and the row offers binding again.
        assertEquals("去绑定", text(row58(manage), R.id.tv_manage));
    }

    @Test
    public void accountAndPasswordAreNeededAndCheckedByThePlatform() {
        PopularizeAccountBindActivity bind = bindScreen();
        // An empty account is checked first, then an empty password, each with its own toast.
        signIn(bind, "", "secret58");
        awaitToast("请输入账号");
        signIn(bind, "agent58", "");
        awaitToast("请输入密码");

        // A wrong password is turned down by the platform, and the bind screen stays open.
        signIn(bind, "agent58", "wrong");
        awaitToast("58同城账号或密码错误");
        assertFalse(bind.isFinishing());
    }

    @Test
    public void roomsArePushedRefreshedAndTakenDownOnAPlatform() {
        // Two rooms, but only the one with a picture can be pushed.
        addRoom("碧云", true);
        addRoom("联洋", false);
        PopularizeHouseToPlatformActivity platform = open(
                "mogoBroker:///house/popularizeToPlatform?channelId=3&channelName=蘑菇平台&index=0", PopularizeHouseToPlatformActivity.class);
        MGRecyclerView pushable = pageList(platform, 0);
        await(() -> rows(pushable, R.id.checkbox).size() == 1);
        // The row title joins the area and the community.
        assertEquals("浦东 碧云", text(rows(pushable, R.id.checkbox).get(0), R.id.tv_title));

        // Checking one room puts a count of 1 on the push button.
        rows(pushable, R.id.checkbox).get(0).findViewById(R.id.checkbox).performClick();
        View push = page(platform, 0).getView().findViewById(R.id.btn_sign_in);
        assertEquals("一键推广(1)", buttonText(push));
        push.performClick();
        awaitToast("推广完成");
        // A pushed room leaves the pushable tab.
        await(() -> rows(pushable, R.id.checkbox).isEmpty());

        ((ViewPager) platform.findViewById(R.id.viewPager)).setCurrentItem(1);
        MGRecyclerView pushed = pageList(platform, 1);
        await(() -> rows(pushed, R.id.checkbox).size() == 1);
        View row = rows(pushed, R.id.checkbox).get(0);
        assertEquals("更新房态", text(row, R.id.tv_complete));
        // Refreshing a pushed room needs a confirm, and afterwards its label changes to show it is
        // done.
        row.findViewById(R.id.tv_complete).performClick();
        latestMaterialDialog().getActionButton(DialogAction.POSITIVE).performClick();
        awaitToast("更新房态完成");
        await(() -> "已更新".equals(text(rows(pushed, R.id.checkbox).get(0), R.id.tv_complete)));

        // Taking the room down empties the pushed tab.
        rows(pushed, R.id.checkbox).get(0).findViewById(R.id.checkbox).performClick();
        View takeDown = page(platform, 1).getView().findViewById(R.id.btn_sign_in);
        assertEquals("下架(1)", buttonText(takeDown));
        takeDown.performClick();
        awaitToast("下架成功");
        await(() -> rows(pushed, R.id.checkbox).isEmpty());

        ((ViewPager) platform.findViewById(R.id.viewPager)).setCurrentItem(2);
        MGRecyclerView incomplete = pageList(platform, 2);
        // The third tab holds the room without a picture, with a label asking for it to be
        // completed.
        await(() -> rows(incomplete, R.id.tv_complete).size() == 1);
        assertEquals("去完善", text(rows(incomplete, R.id.tv_complete).get(0), R.id.tv_complete));
    }

    @Test
    public void aPlatformsRoomsComeInPages() {
        // Twelve rooms: the first page shows 10, while the tab title counts all 12.
        for (int i = 0; i < 12; i++) {
            addRoom("小区" + i, true);
        }
        PopularizeHouseToPlatformActivity platform = open(
                "mogoBroker:///house/popularizeToPlatform?channelId=3&channelName=蘑菇平台&index=0", PopularizeHouseToPlatformActivity.class);
        MGRecyclerView pushable = pageList(platform, 0);
        await(() -> rows(pushable, R.id.checkbox).size() == 10);
        assertEquals("可推广 12", ((TabLayout) platform.findViewById(R.id.tl_popularize))
                .getTabAt(0).getText().toString());

        // The list is never scrolled to its end here, so its private loading listener is read by
        // reflection and asked for the next page directly.
        MGRecyclerView.LoadingListener loading = ReflectionHelpers.getField(pushable, "mLoadingListener");
        loading.onLoadMore();
        await(() -> rows(pushable, R.id.checkbox).size() == 12);
    }

    private static Fragment page(PopularizeHouseToPlatformActivity platform, int index) {
        ViewPager pager = platform.findViewById(R.id.viewPager);
        // Runs pending work so the pager's fragments are attached; instantiateItem then returns
        // the fragment for this index.
        shadowOf(Looper.getMainLooper()).idle();
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    private static MGRecyclerView pageList(PopularizeHouseToPlatformActivity platform, int index) {
        return page(platform, index).getView().findViewById(R.id.rv_house);
    }

    @Test
    public void oneRoomIsPushedToTheOpenPlatformsItChecksAndTakenDown() {
        RoomListApi.Room room = addRoom("碧云", true);
        // With push=true, all four platforms are listed.
        PopularizePlatformManageActivity manage = open("mogoBroker:///house/platformManage?push=true&roomId=" + room.id,
                PopularizePlatformManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.rv_platform);
        await(() -> rows(list, R.id.checkbox_platform).size() == 4);
        List<View> platforms = rows(list, R.id.checkbox_platform);
        assertEquals("58同城（未开通）", text(platforms.get(0), R.id.tv_title));
        // Platform 1 is not open, so its checkbox is disabled and tv_bind offers binding.
        assertFalse(platforms.get(0).findViewById(R.id.checkbox_platform).isEnabled());
        assertEquals(View.VISIBLE, platforms.get(0).findViewById(R.id.tv_bind).getVisibility());
        assertEquals("蘑菇平台", text(platforms.get(2), R.id.tv_title));

        // The open platform at row 2 is checked and pushed; success finishes the screen.
        platforms.get(2).findViewById(R.id.checkbox_platform).performClick();
        assertEquals("一键推广(1)", buttonText(manage.findViewById(R.id.btn_sign_in)));
        manage.findViewById(R.id.btn_sign_in).performClick();
        awaitToast("推广完成");
        await(manage::isFinishing);

        // With push=false, only the platforms the room is already on are listed: just the one it
        // was pushed to.
        PopularizePlatformManageActivity takeDown = open("mogoBroker:///house/platformManage?push=false&roomId=" + room.id,
                PopularizePlatformManageActivity.class);
        RecyclerView pushedOn = takeDown.findViewById(R.id.rv_platform);
        await(() -> rows(pushedOn, R.id.checkbox_platform).size() == 1);
        assertEquals("蘑菇平台", text(rows(pushedOn, R.id.checkbox_platform).get(0), R.id.tv_title));
        rows(pushedOn, R.id.checkbox_platform).get(0).findViewById(R.id.checkbox_platform).performClick();
        assertEquals("下架(1)", buttonText(takeDown.findViewById(R.id.btn_sign_in)));
        takeDown.findViewById(R.id.btn_sign_in).performClick();
        awaitToast("下架成功");
        await(takeDown::isFinishing);
    }

    private BindAlipayPlatformFragment alipayPage() {
        // MGCommonActivity hosts the fragment named by the URL-encoded schema; running pending
        // work commits it into fl_container.
        MGCommonActivity common = open("mogoBroker:///common/activity?schema=%2Fhouse%2Fopenalipayplatform", MGCommonActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return (BindAlipayPlatformFragment) common.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void alipayOpensWhenItsConditionsAreMet() {
        // A room to rent meets the first of the two conditions, so the open button is enabled.
        addRoom("碧云", true);
        BindAlipayPlatformFragment alipay = alipayPage();
        View page = alipay.getView();
        await(() -> rows(page.findViewById(R.id.rv_condition), R.id.tv_status).size() == 2);
        assertEquals("已满足", text(rows(page.findViewById(R.id.rv_condition), R.id.tv_status).get(0), R.id.tv_status));
        View open = page.findViewById(R.id.btn_sign_in);
        assertTrue(open.isEnabled());

        open.performClick();
        MaterialDialog done = latestMaterialDialog();
        assertEquals("支付宝租房已开通，可以推广房源了", done.getContentView().getText().toString());
        // Confirming the dialog finishes the host activity.
        done.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(alipay.getActivity().isFinishing());
    }

    @Test
    public void alipayStaysClosedWithoutARoomToRent() {
        // Without any room, the first condition is not met and the button stays disabled with its
        // own label.
        BindAlipayPlatformFragment alipay = alipayPage();
        View page = alipay.getView();
        await(() -> rows(page.findViewById(R.id.rv_condition), R.id.tv_status).size() == 2);
        assertEquals("暂无未出租房源", text(rows(page.findViewById(R.id.rv_condition), R.id.tv_status).get(0), R.id.tv_status));
        assertEquals("暂不满足开通条件", buttonText(page.findViewById(R.id.btn_sign_in)));
        assertFalse(page.findViewById(R.id.btn_sign_in).isEnabled());
    }
}
