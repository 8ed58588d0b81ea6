package com.oblabex.broker.business.home.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.facebook.react.ReactRootView;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgbanner.Banner;
import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.business.home.HomeScreens;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.broker.business.home.data.data.RenterRespository;
import com.oblabex.broker.business.home.data.model.RespClueStatus;
import com.oblabex.broker.business.home.view.dialog.BannerDialog;
import com.oblabex.broker.business.home.view.view.HomeRoomView;
import com.oblabex.broker.business.home.view.view.HomeTaskView;
import com.oblabex.broker.room.entrustment.view.dialog.EntrustTipDialog;
import com.oblabex.broker.user.view.SettingActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.widget.dialog.MemberUpgradeDialog;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import cn.jpush.android.api.JPushInterface;
import standin.server.HomeApi;
import standin.server.MemberApi;
import standin.server.RenterApi;
import standin.server.RoomListApi;

import static com.oblabex.broker.StandInServer.await;
import static com.oblabex.broker.business.home.HomeScreens.clearStarted;
import static com.oblabex.broker.business.home.HomeScreens.nextStarted;
import static com.oblabex.broker.business.home.HomeScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen as the app reaches it: the login screen opens /home, HomeActivity with its four
 * tabs, the home tab's cards from HomeApi, the guide tips, the back key and the pushes.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The broker's login number. The name awaited on the title ends in the same four digits.
     */
    private static final String MOBILE = "13800000004";

    @Rule
    public StandInServer api = new StandInServer();

    @Rule
    public HomeScreens screens = new HomeScreens();

    @Test
    public void homeOpensAfterLoginOnTheHomeTabAndTellsALevelRise() {
        // Login returns the home screen already built and idled, so the pager and navigation state
        // can be checked without waiting.
        HomeActivity activity = screens.logIn(MOBILE);
        assertEquals(4, activity.homePager.getAdapter().getCount());
        assertEquals(0, activity.homePager.getCurrentItem());
        assertTrue(activity.navigation.getMenu().findItem(R.id.navigation_home).isChecked());
        TextView name = activity.findViewById(R.id.title_uc_title);
        // The name comes from the server, so it is awaited instead of asserted at once.
        await(() -> "经纪人0004".equals(name.getText().toString()));

        // Twenty ADD_ROOM earnings add 100 points on the server; PersonTest reads 102 with the
        // login's 2. Nothing on screen changes until the home screen asks again.
        for (int i = 0; i < 20; i++) {
            MemberApi.of(api.server).earn(MOBILE, "ADD_ROOM");
        }
        // Pausing and resuming makes the home screen check the member level again, and the rise
        // shows up as a MemberUpgradeDialog.
        screens.resume();
        await(() -> ShadowDialog.getLatestDialog() instanceof MemberUpgradeDialog);
        assertEquals("白银", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_level)).getText().toString());

        // A second start: the saved broker goes from the launcher straight to home.
        screens.close();
        // Built with no intent, the launcher finishes itself at once for the saved broker and
        // queues the home start that open then picks up.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(launcher.isFinishing());
        assertEquals(0, screens.open().homePager.getCurrentItem());
    }

    @Test
    public void tabsSwitchByTheNavigationAndTheTabSelectRouteAndTheBadgeShowsTheServersCount() {
        // Two rooms, one of them with rentStatus 2. The route's roomFilter=rentStatus leaves one
        // of them, which is why the title awaits the count (1).
        RoomListApi.of(api.server).addRoom(MOBILE, new RoomListApi.Room("望京两居室", "朝阳", "望京花园", 4500));
        RoomListApi.Room rented = new RoomListApi.Room("回龙观一居", "昌平", "回龙观新村", 2200);
        rented.rentStatus = 2;
        RoomListApi.of(api.server).addRoom(MOBILE, rented);
        HomeActivity activity = screens.logIn(MOBILE);

        // Clicks the navigation item's view, then idles so the switch it posted runs before the
        // pager is read.
        activity.findViewById(R.id.navigation_my).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.homePager.getCurrentItem());

        // The router needs a context to open from. A bare activity serves as a screen other than
        // home, and the checks that follow read the home screen already open.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // selectIndex picks the pager item: 1 is the rooms tab, which must also be checked in the
        // navigation.
        MogoRouter.getInstance().build("mogoBroker:///tab/select?selectIndex=1&roomFilter=rentStatus").open(other);
        assertEquals(1, activity.homePager.getCurrentItem());
        assertTrue(activity.navigation.getMenu().findItem(R.id.navigation_room).isChecked());
        TextView title = activity.findViewById(R.id.title);
        await(() -> "房源库(1)".equals(title.getText().toString()));
        // The customer tab, first reached here, shows its tip once.
        MogoRouter.getInstance().build("mogoBroker:///tab/select?selectIndex=2&level=A").open(other);
        assertEquals(2, activity.homePager.getCurrentItem());
        assertEquals("CustomerManager", ((ReactRootView) HomeActivity.customerFragment.getView()).getJSModuleName());
        assertTrue(ShadowDialog.getLatestDialog() instanceof EntrustTipDialog);
        assertTrue((boolean) SPUtils.get(activity, "Clue_Tip", false));

        // Two appointments on the server give the number the badge is expected to draw, 2.
        RenterApi.of(api.server).addAppointment(MOBILE, new RenterApi.Appointment());
        RenterApi.of(api.server).addAppointment(MOBILE, new RenterApi.Appointment());
        // The customer figures reach the badge on the bus, posted as the clue list (ClueFragment)
        // gets them from clue/statistics; the customer tab here is the React page, which has no JS to run.
        RenterRespository.getInstance().queryRenterStatus(new SimpleCallBack<RespClueStatus>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(RespClueStatus status) {
                RxBusManager.getInstance().post(status);
            }
        });
        await(() -> activity.bgaBadgeView.getVisibility() == View.VISIBLE);
        // The badge draws its number instead of holding it in a TextView. It is drawn onto a
        // throwaway 200 by 200 bitmap, and the canvas shadow's first text event is read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        activity.bgaBadgeView.draw(canvas);
        assertEquals("2", shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    @Test
    public void theHomeTabShowsTheServersCardsAndABannerOpensItsRouteAndIsCounted() throws Exception {
        // The tasks section is set on this broker's home page before login, so the first load
        // already carries it.
        HomeApi.Section tasks = new HomeApi.Section();
        tasks.title = "今日任务";
        tasks.homePageUnit.add(unit("3", "待回访租客", "/login"));
        HomeApi.of(api.server).home(MOBILE).tasks = tasks;
        // a banner without an image gets no page, so the first page is the next banner
        HomeApi.Banner noImage = new HomeApi.Banner();
        noImage.advertId = "87";
        HomeApi.of(api.server).addBanner(noImage);
        HomeApi.Banner banner = new HomeApi.Banner();
        banner.image = api.server.url() + "files/banner.png";
        banner.advertId = "88";
        // The route this banner opens leads to SettingActivity, which is checked after the click.
        banner.jumpOtherValue = "mogoBroker:///user/set";
        HomeApi.of(api.server).addBanner(banner);
        // A pop ad makes a BannerDialog appear after login. It is dismissed so it does not cover
        // the views read next.
        HomeApi.PopAd popAd = new HomeApi.PopAd();
        popAd.advertId = "99";
        popAd.title = "新功能";
        HomeApi.of(api.server).addPopAd(popAd);

        HomeActivity activity = screens.logIn(MOBILE);
        await(() -> ShadowDialog.getLatestDialog() instanceof BannerDialog);
        ShadowDialog.getLatestDialog().dismiss();
        HomeTaskView taskView = activity.findViewById(R.id.layout_task);
        await(() -> taskView.getVisibility() == View.VISIBLE);
        assertEquals("今日任务", ((TextView) taskView.findViewById(R.id.tvTitle)).getText().toString());
        View task = row(taskView.findViewById(R.id.rcv), 0);
        assertEquals("待回访租客", ((TextView) task.findViewById(R.id.txt_rec_name)).getText().toString());

        Banner bannerView = activity.findViewById(R.id.banner);
        // Empties the start queue so that started below sees only what the banner click opened.
        clearStarted();
        // The click must both be counted on the server, under advertId 88, and open the banner's
        // route. The count arrives over the network, so it is awaited.
        pagerOf(bannerView).getChildAt(0).performClick();
        await(() -> HomeApi.of(api.server).clicks("88") == 1);
        assertTrue(started(SettingActivity.class));

        // Pull to refresh shows what the server holds now.
        tasks.homePageUnit.add(unit("5", "待带看", "/login"));
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe);
        // SwipeRefreshLayout keeps its listener in the private field mListener and offers no
        // getter, so reflection fetches it to call onRefresh directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        RecyclerView list = taskView.findViewById(R.id.rcv);
        // Waits for both the new row count (1 + 1 = 2) and the end of the refreshing state, so the
        // spinner is known to stop after the reload.
        await(() -> list.getAdapter().getItemCount() == 2 && !swipe.isRefreshing());
    }

    @Test
    public void theLandlordsRoomsOfTheBrokersCityShowOnTheHomeTab() {
        HomeApi.LandlordRoom room = new HomeApi.LandlordRoom();
        room.roomId = 7;
        room.title = "望京业主直租";
        // The landlord rooms are kept per city code, and the device location below reports the
        // same code, 131, so the home tab's request gets this list.
        HomeApi.Nearby nearby = HomeApi.of(api.server).nearby("131");
        nearby.title = "附近业主房源";
        nearby.vieRoomList.add(room);
        BDLocation here = new BDLocation();
        here.setLocType(61);
        here.setCityCode("131");
        LocationClient.setDeviceLocation(here);
        // Both location permissions are granted up front, so the location is read without waiting
        // on a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        try {
            HomeRoomView rooms = screens.logIn(MOBILE).findViewById(R.id.layout_room);
            await(() -> rooms.getVisibility() == View.VISIBLE);
            assertEquals("附近业主房源", ((TextView) rooms.findViewById(R.id.tvTitle)).getText().toString());
            View row = row(rooms.findViewById(R.id.rcv), 0);
            assertEquals("望京业主直租", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        } finally {
            // The device location is set through a static call, so it is reset even when a check
            // fails, keeping it out of later tests.
            LocationClient.setDeviceLocation(null);
        }
    }

    @Test
    public void theTabTipShowsOnceThenLeadsToTheHomeGuide() {
        // Five entrance units give the home tab its entrances section before login.
        for (int i = 0; i < 5; i++) {
            HomeApi.of(api.server).home(MOBILE).entrances.homePageUnit.add(unit("", "入口" + i, "/login"));
        }
        HomeActivity activity = screens.logIn(MOBILE);
        // Runs whatever the main looper has due within the next second, so delayed guide work has
        // happened before the mask is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View tip = guideOn(activity);
        assertNotNull(tip);
        assertTrue((boolean) SPUtils.get(activity, "Home_Tab_Tip", false));

        // A touch-up on the mask ends the first guide. The second guide then shows and stores its
        // Home_Cus_Tip flag.
        tip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue((boolean) SPUtils.get(activity, "Home_Cus_Tip", false));
        assertNotNull(guideOn(activity));

        // A second start through the launcher, with both flags now stored, must show no guide: the
        // mask lookup returns null.
        screens.close();
        Robolectric.buildActivity(LoginActivity.class).setup();
        HomeActivity again = screens.open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(guideOn(again));
    }

    @Test
    public void backOnceWarnsAndTwiceWithinTheIntervalExits() {
        HomeActivity activity = screens.logIn(MOBILE);
        // The first back press only shows a toast, and the idle lets the toast be shown.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The clock does not move between the two presses, so the second one falls inside the
        // interval and finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOpenedPushOpensItsRoute() {
        screens.logIn(MOBILE);
        // Clears the login's starts so the only start awaited is the route's.
        clearStarted();
        Context app = RuntimeEnvironment.getApplication();
        // The push is first received, which yields the id that the open call then uses.
        int id = JPushInterface.notificationReceived(app, push("mogoBroker:///user/set"));
        JPushInterface.notificationOpened(app, id, push("mogoBroker:///user/set"));
        // peekStarted waits without taking the intent, which leaves it for started to find.
        await(() -> peekStarted() != null);
        assertTrue(started(SettingActivity.class));
    }

    @Test
    public void aPushOpenedInTheBackgroundOpensHomeWhichOpensItsRouteOnce() {
        screens.logIn(MOBILE);
        screens.close();
        Context app = RuntimeEnvironment.getApplication();
        // A process entry for this package with background importance makes the app appear not to
        // be in front when the push is opened.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), 1, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));

        clearStarted();
        // In the background, opening the push starts home rather than the route. open takes that
        // start, and home then starts SettingActivity, which started finds.
        JPushInterface.notificationOpened(app, 1, push("mogoBroker:///user/set"));
        await(() -> peekStarted() != null);
        screens.open();
        assertTrue(started(SettingActivity.class));
        assertNull(AppConfig.getInstance().getAdUrl());
    }

    private static HomeApi.Unit unit(String title, String content, String jump) {
        HomeApi.Unit unit = new HomeApi.Unit();
        unit.title = title;
        unit.content = content;
        unit.jumpScheme = jump;
        return unit;
    }

    /**
     * The extras JPush's console sends: jumpValue holds the message (PushMessageEntity) as JSON.
     */
    private static String push(String route) {
        return "{\"jumpValue\":\"{\\\"jumpCode\\\":1,\\\"jumpUrl\\\":\\\"" + route + "\\\"}\"}";
    }

    private static Intent peekStarted() {
        // Reads the head of the queue without removing it, unlike nextStarted.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /**
     * The guide's mask on the window, or null.
     */
    private static View guideOn(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The mask is taken to be the decor view's last child, recognised by "guideview" in its
        // class name. Any other last child gives null.
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last.getClass().getName().contains("guideview") ? last : null;
    }

    private static ViewPager pagerOf(ViewGroup group) {
        // Searches depth first, children in order: the first ViewPager met is returned, or null if
        // there is none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewPager) return (ViewPager) child;
            if (child instanceof ViewGroup && pagerOf((ViewGroup) child) != null) return pagerOf((ViewGroup) child);
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder through the adapter instead of reading laid-out
        // children, so rows that are off screen or not yet laid out can still be read. The
        // returned view is not attached to the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
