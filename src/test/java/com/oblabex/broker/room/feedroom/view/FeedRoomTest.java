/*
 * Drives the add-room flow under Robolectric against the StandInServer rule's server: step 1
 * (community search or a new community placed on the map, then building and door number), step 2
 * (house type, photos, area, floor, rent, payment, deposit, service rate, submit) and the PC entry
 * screen opened by a QR route. Tests seed the server through RoomApi, log in on screen, open a
 * screen by route, and move on by finding the next started intent of a given class and building
 * that activity. The main looper is idled by hand, with idle(400) stepping past the search
 * debounce, while await polls until HTTP replies reach the screens.
 */
package com.oblabex.broker.room.feedroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.widget.mgitem.TextForm;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.broker.room.detail.RoomDetailTest;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.broker.room.imagebox.view.ImageBoxActivity;
import com.oblabex.broker.room.select.view.AddCommunityActivity;
import com.oblabex.broker.room.select.view.SelectCommunityActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.User;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import standin.server.MemberApi;
import standin.server.RoomApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a room, step 1 (community, building, door number) and step 2 (the details, then the
 * room is stored and listed), and the PC entry, each opened by its route as a logged-in broker.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedRoomTest {

    /**
     * The broker's number; also the key for RoomApi.entered and MemberApi.score.
     */
    private static final String MOBILE = "13800000061";

    /**
     * Server rule; tests seed communities, places, areas and sessions through it and read back
     * what the app stored.
     */
    @Rule
    public StandInServer api = new StandInServer();

    /**
     * Runs what the screens left on the main looper, among it ButterKnife's re-enabling of clicks,
     * which is static and would otherwise stay off for the next test.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in by code as AccountTest does; the broker works in Shanghai (289).
     */
    private void logIn() {
        // logInOnScreen hands back the LoginActivity, which saveUser then gets as its context.
        LoginActivity login = StandInServer.logInOnScreen(MOBILE);
        User user = AppConfig.getInstance().getUser();
        // Must match the "289" the addCommunity seeds use, so the search finds them.
        user.cityId = 289;
        user.cityName = "上海市";
        AppConfig.getInstance().saveUser(login, user);
        // Drops intents the login left queued on the application, so they don't get mixed into
        // later checks.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private <T extends Activity> T open(String path, Class<T> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        return next(from, screen);
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Polls because a route or a click may start the screen only after asynchronous work; the
        // matched intent is peeked, not consumed, and read again after the wait.
        await(() -> nextOf(from, screen) != null);
        return Robolectric.buildActivity(screen, nextOf(from, screen)).setup().get();
    }

    /**
     * The next activity the screen started that is of this class, skipping others (the PC entry
     * guide step 1 opens on the first visit of the day); null while there is none.
     */
    private static Intent nextOf(Activity from, Class<?> screen) {
        Intent intent;
        // Peeks so a matching intent stays queued; a non-matching one is consumed so the loop
        // reaches the next.
        while ((intent = shadowOf(from).peekNextStartedActivity()) != null) {
            if (screen.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            shadowOf(from).getNextStartedActivity();
        }
        return null;
    }

    private static void idle(long millis) {
        // idleFor advances the main looper's clock, so delayed posts such as a debounce run;
        // idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Step 1 up to the pick of the community from the search, then building and door number.
     */
    private FeedRoom1Activity fillStep1(String building, String door) {
        FeedRoom1Activity step1 = open("mogoBroker:///house/addaddress", FeedRoom1Activity.class);
        step1.findViewById(R.id.community_picker).performClick();
        SelectCommunityActivity select = next(step1, SelectCommunityActivity.class);
        // the screen loads the broker's plates, then the search history, whose answer clears the
        // list: a search typed before it comes would be cleared again
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) select.findViewById(R.id.et_keyword)).setText("阳光");
        RecyclerView list = (RecyclerView) select.findViewById(R.id.recyclerView);
        // the search waits out its 300 ms debounce on the main looper's clock
        await(() -> {
            idle(400);
            return list.getAdapter().getItemCount() > 0;
        });
        // The list was never laid out in a window, so it is measured and laid out at 720x1280 by
        // hand; otherwise findViewHolderForAdapterPosition(0) finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextSpinnerForm community = (TextSpinnerForm) step1.findViewById(R.id.community_picker);
        // Picking the row closes the search and hands the community back; the form shows it only
        // after that result arrives.
        await(() -> "阳光小区".equals(community.getValue()));
        type(step1, R.id.room_floor_view, building);
        type(step1, R.id.room_no_view, door);
        return step1;
    }

    /**
     * Types into a form field as the user does (a value set from code doesn't reach its watchers).
     */
    public static void type(Activity screen, int field, String text) {
        ((TextInputForm) screen.findViewById(field)).getEditText().setText(text);
    }

    /**
     * Opens a field's bottom wheel and confirms its current choice; the idles let earlier work
     * finish, then let the wheel fragment attach, then let the chosen value reach the form.
     */
    public static void confirmWheel(FragmentActivity screen, int field) {
        idle(0);
        screen.findViewById(field).performClick();
        idle(0);
        // Found by its tag; if the click showed no wheel this is null and wheel.getView() throws.
        Fragment wheel = screen.getSupportFragmentManager().findFragmentByTag("MGBottomWheel");
        clickText(wheel.getView(), "确定");
        idle(0);
    }

    /**
     * Depth-first over the view tree: a TextView whose text equals text exactly is clicked, and
     * the search goes on past matches whose performClick returns false; false if no click returned
     * true.
     */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The titles of the broker's rooms in "my rooms", as the tab asks for them.
     */
    private static List<String> myRoomTitles() {
        // Asks the same endpoint as the tab with pageNum 1 and reads pageList.dataList[].title; an
        // error also sets done, leaving the list empty so a later get(0) fails instead of hanging.
        List<String> titles = new ArrayList<>();
        boolean[] done = {false};
        MGSimpleHttp.post("room/queryRoomTabList").params("pageNum", "1")
                .execute(new SimpleCallBack<Map<String, Object>>() {
                    @Override
                    public void onError(ApiException e) {
                        done[0] = true;
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSuccess(Map<String, Object> reply) {
                        Map<String, Object> pageList = (Map<String, Object>) reply.get("pageList");
                        for (Map<String, Object> room : (List<Map<String, Object>>) pageList.get("dataList")) {
                            titles.add((String) room.get("title"));
                        }
                        done[0] = true;
                    }
                });
        await(() -> done[0]);
        return titles;
    }

    @Test
    public void step1TakesTheCommunityFromTheSearchAndGoesOnToStep2() {
        RoomApi.of(api.server).addCommunity("289", "阳光小区", "浦东新区", "陆家嘴", "阳光路1弄");
        logIn();
        FeedRoom1Activity step1 = fillStep1("3", "502");
        // Next turns on once community, building and door number are all filled.
        assertTrue(step1.findViewById(R.id.next_btn).isEnabled());
        step1.findViewById(R.id.next_btn).performClick();

        FeedRoom2Activity step2 = next(step1, FeedRoom2Activity.class);
        // Step 1 hands its data on as a Serializable extra named RoomInfo, read here from step 2's
        // intent.
        RoomInfo room = (RoomInfo) step2.getIntent().getSerializableExtra("RoomInfo");
        assertEquals("阳光小区", room.getCommunityName());
        assertEquals("3", room.getBuilding());
        assertEquals("502", room.getRoomNum());
        assertEquals(3, room.getRentType().intValue());
        assertFalse(room.isAdded());
    }

    @Test
    public void aCommunitySearchThatFailsLeavesTheNextOneWorking() {
        RoomApi.of(api.server).addCommunity("289", "阳光小区", "浦东新区", "陆家嘴", "阳光路1弄");
        logIn();
        FeedRoom1Activity step1 = open("mogoBroker:///house/addaddress", FeedRoom1Activity.class);
        // the first search finds no server
        MGSimpleHttp.getInstance().setBaseUrl("http://127.0.0.1:1/broker-app/");
        step1.findViewById(R.id.community_picker).performClick();
        SelectCommunityActivity select = next(step1, SelectCommunityActivity.class);
        ((EditText) select.findViewById(R.id.et_keyword)).setText("阳");
        TextView notFound = (TextView) select.findViewById(R.id.tv_notFound);
        await(() -> {
            idle(400);
            // Port 1 refuses the connection, so the search must end with the network error text in
            // tv_notFound.
            return "网络异常，请稍后再试".equals(notFound.getText().toString());
        });

        // Restoring the base URL and changing the keyword must run a new search that fills and
        // shows the list; a search left broken by the failure would time out the await below.
        MGSimpleHttp.getInstance().setBaseUrl(api.server.url());
        ((EditText) select.findViewById(R.id.et_keyword)).setText("阳光");
        RecyclerView list = (RecyclerView) select.findViewById(R.id.recyclerView);
        await(() -> {
            idle(400);
            return list.getAdapter().getItemCount() > 0 && list.getVisibility() == View.VISIBLE;
        });
    }

    /**
     * Step 1's community search finds nothing by this name and offers to add it.
     */
    private AddCommunityActivity addCommunity(FeedRoom1Activity step1, String name) {
        step1.findViewById(R.id.community_picker).performClick();
        SelectCommunityActivity select = next(step1, SelectCommunityActivity.class);
        ((EditText) select.findViewById(R.id.et_keyword)).setText(name);
        // idle(400) passes the debounce before waiting for the not-found text that names the
        // keyword; idle(0) then runs what that reply posted before the add link is clicked.
        idle(400);
        TextView notFound = (TextView) select.findViewById(R.id.tv_notFound);
        await(() -> notFound.getText().toString().contains(name));
        idle(0);
        select.findViewById(R.id.tv_add_comm).performClick();
        return next(select, AddCommunityActivity.class);
    }

    /**
     * The soft keyboard as on a device: while it shows, it takes half of the window's visible
     * frame (what getWindowVisibleDisplayFrame reports, here the display's size) and the window
     * lays out again; hiding it gives the height back.
     */
    private static InputMethodManager keyboard(Activity screen) {
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();
        shadowOf(keyboard).setSoftInputVisibilityHandler(visible -> {
            // e.g. a 1280-pixel-high display reports 640 while the keyboard shows and 1280 again
            // once it hides.
            shadowOf(display).setHeight(visible ? height / 2 : height);
            screen.getWindow().getDecorView().requestLayout();
        });
        return keyboard;
    }

    @Test
    public void aCommunityTheSearchLacksIsAddedOnTheMapOfTheBrokersCity() {
        logIn();
        FeedRoom1Activity step1 = open("mogoBroker:///house/addaddress", FeedRoom1Activity.class);
        AddCommunityActivity add = addCommunity(step1, "月亮湾");
        // The add screen opens on the broker's saved city, the map is centred on fixed
        // coordinates, and save stays off while nothing is filled in.
        assertEquals("上海市", ((TextForm) add.findViewById(R.id.tf_city)).getValue());
        MapStatus map = ((MapView) add.findViewById(R.id.bmapView)).getMap().getMapStatus();
        assertEquals(31.249162, map.target.latitude, 1e-6);
        assertEquals(121.487899, map.target.longitude, 1e-6);
        assertFalse(add.findViewById(R.id.save_btn).isEnabled());
    }

    @Test
    public void aNewCommunityIsPlacedOnTheMapOnceTheKeyboardHidesAndSavedForStep1() {
        // Seeds the geocoding answer for the address and a business area under its district.
        RoomApi.of(api.server).addPlace("上海市", "浦东新区", "月亮湾路", "月亮湾路88号", 31.2231, 121.5447);
        RoomApi.of(api.server).addArea("浦东新区", "花木");
        logIn();
        FeedRoom1Activity step1 = open("mogoBroker:///house/addaddress", FeedRoom1Activity.class);
        AddCommunityActivity add = addCommunity(step1, "月亮湾");
        InputMethodManager keyboard = keyboard(add);
        type(add, R.id.community_name_view, "月亮湾");
        EditText address = ((TextInputForm) add.findViewById(R.id.community_address_view)).getEditText();
        // Showing the keyboard halves the display through the handler; idle(0) runs the layout
        // pass it requests.
        keyboard.showSoftInput(address, 0);
        idle(0);
        address.setText("月亮湾路88号");
        // the keyboard's search key hides the keyboard, and its hiding geocodes the address
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextForm district = (TextForm) add.findViewById(R.id.tf_district);
        // District and map centre both come from the seeded place once geocoding answers.
        await(() -> "浦东新区".equals(district.getValue()));
        MapStatus map = ((MapView) add.findViewById(R.id.bmapView)).getMap().getMapStatus();
        assertEquals(31.2231, map.target.latitude, 1e-6);
        assertEquals(121.5447, map.target.longitude, 1e-6);

        add.findViewById(R.id.tsf_business_area).performClick();
        // The business areas show in a popup window; clicking the seeded area must enable save.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        idle(0);
        assertTrue(clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "花木"));
        assertTrue(add.findViewById(R.id.save_btn).isEnabled());
        add.findViewById(R.id.save_btn).performClick();
        // Saving stores the community on the server and finishes the add screen, which hands the
        // community back to step 1.
        await(add::isFinishing);

        TextSpinnerForm community = (TextSpinnerForm) step1.findViewById(R.id.community_picker);
        await(() -> "月亮湾".equals(community.getValue()));
        RoomApi.Community added = RoomApi.of(api.server).communities().get(0);
        assertEquals("月亮湾路88号", added.address);
        assertEquals("花木", added.businessName);
        // The x coordinate is the longitude, stored as the string "121.5447".
        assertEquals("121.5447", added.xCoordinate);
        assertTrue(added.isAdd);
    }

    @Test
    public void step1StaysClosedWhileTheBuildingOrDoorNumberIsMissing() {
        RoomApi.of(api.server).addCommunity("289", "阳光小区", "浦东新区", "陆家嘴", "阳光路1弄");
        logIn();
        FeedRoom1Activity step1 = fillStep1("3", "");
        // An empty door number keeps Next off; typing one through the text watchers turns it on.
        assertFalse(step1.findViewById(R.id.next_btn).isEnabled());
        type(step1, R.id.room_no_view, "502");
        assertTrue(step1.findViewById(R.id.next_btn).isEnabled());
    }

    @Test
    public void step2StoresTheRoomWhichThenShowsInMyRooms() {
        RoomApi.of(api.server).addCommunity("289", "阳光小区", "浦东新区", "陆家嘴", "阳光路1弄");
        logIn();
        FeedRoom1Activity step1 = fillStep1("3", "502");
        step1.findViewById(R.id.next_btn).performClick();
        FeedRoom2Activity step2 = next(step1, FeedRoom2Activity.class);

        // Photos need a house type first; then the photo box opens.
        step2.findViewById(R.id.photo_view).performClick();
        await(() -> "请先选择户型".equals(ShadowToast.getTextOfLatestToast()));
        confirmWheel(step2, R.id.house_type_view);
        // confirmWheel takes the wheel's first choice, which yields this house type.
        assertEquals("1室0厅0卫", ((TextSpinnerForm) step2.findViewById(R.id.house_type_view)).getValue());
        step2.findViewById(R.id.photo_view).performClick();
        ImageBoxActivity photos = next(step2, ImageBoxActivity.class);
        assertEquals("房源照片", photos.getSupportActionBar().getTitle().toString());

        type(step2, R.id.floorage_view, "48");
        confirmWheel(step2, R.id.floor_view);
        type(step2, R.id.house_rent_view, "4500");
        confirmWheel(step2, R.id.payment_type_view);
        type(step2, R.id.house_deposit_view, "4500");
        confirmWheel(step2, R.id.service_rate_view);
        assertTrue(step2.findViewById(R.id.confirm_btn).isEnabled());
        step2.findViewById(R.id.confirm_btn).performClick();

        FeedRoomSuccessActivity success = next(step2, FeedRoomSuccessActivity.class);
        String content = ((TextView) success.findViewById(R.id.txt_content)).getText().toString();
        // The success text counts today's entered rooms, here 1.
        assertTrue(content.contains("今日已录入1套"));
        // the wheel's first choice: 押一 and the custom 付 count
        String payment = ((TextSpinnerForm) step2.findViewById(R.id.payment_type_view)).getValue();
        assertEquals("押一自定义", payment);
        assertTrue(content.contains("押金4500元，" + payment));
        List<RoomApi.Entered> entered = RoomApi.of(api.server).entered(MOBILE);
        assertEquals(1, entered.size());
        // Typed as 48, the area is sent as "48.0", so the screen turns it into a number before
        // submitting.
        assertEquals("48.0", entered.get(0).params.get("area"));
        assertEquals("4500", entered.get(0).params.get("rentPrice"));
        // The title the server listed for the room must come first in my rooms.
        assertEquals(entered.get(0).listed.title, myRoomTitles().get(0));
        // publishing a room earns its task's points, as the login did
        assertEquals(5 + 2, MemberApi.of(api.server).score(MOBILE));
    }

    @Test
    public void theHouseTypeAShortcutPicksIsTheOneTheWheelConfirmsNext() {
        logIn();
        // the community's room entered before gives the shortcut 2室1厅1卫
        RoomDetailTest.createRoom(api, "阳光小区两居", "4500");
        FeedRoom1Activity step1 = fillStep1("3", "503");
        step1.findViewById(R.id.next_btn).performClick();
        FeedRoom2Activity step2 = next(step1, FeedRoom2Activity.class);
        idle(0);
        step2.findViewById(R.id.house_type_view).performClick();
        idle(0);
        // The shortcut is clicked in the open wheel, then confirmWheel opens and confirms again:
        // the value must stay the shortcut's, not the wheel's first choice.
        assertTrue(clickText(step2.getSupportFragmentManager().findFragmentByTag("MGBottomWheel").getView(), "2室1厅1卫"));
        confirmWheel(step2, R.id.house_type_view);
        assertEquals("2室1厅1卫", ((TextSpinnerForm) step2.findViewById(R.id.house_type_view)).getValue());
    }

    @Test
    public void aRoomAlreadyEnteredIsRefusedOnSubmit() {
        RoomApi.of(api.server).addCommunity("289", "阳光小区", "浦东新区", "陆家嘴", "阳光路1弄");
        logIn();
        // Round 0 enters 3/502 and reaches the success page; round 1 enters the same room and must
        // get the already-entered toast, so the server keeps one room.
        for (int round = 0; round < 2; round++) {
            FeedRoom1Activity step1 = fillStep1("3", "502");
            step1.findViewById(R.id.next_btn).performClick();
            FeedRoom2Activity step2 = next(step1, FeedRoom2Activity.class);
            confirmWheel(step2, R.id.house_type_view);
            type(step2, R.id.floorage_view, "48");
            confirmWheel(step2, R.id.floor_view);
            type(step2, R.id.house_rent_view, "4500");
            confirmWheel(step2, R.id.payment_type_view);
            type(step2, R.id.house_deposit_view, "4500");
            confirmWheel(step2, R.id.service_rate_view);
            step2.findViewById(R.id.confirm_btn).performClick();
            if (round == 0) {
                next(step2, FeedRoomSuccessActivity.class);
            } else {
                await(() -> "该房源已录入".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
        assertEquals(1, RoomApi.of(api.server).entered(MOBILE).size());
    }

    @Test
    public void thePcEntryShowsTheDaysCountAndRefusesACodeItCannotRead() {
        logIn();
        RoomDetailTest.createRoom(api, "阳光小区两居", "4500");
        // Moves the first room to yesterday, so after the second one today's count is 1.
        RoomApi.of(api.server).entered(MOBILE).get(0).day = LocalDate.now().minusDays(1);
        RoomDetailTest.createRoom(api, "阳光小区三居", "5500");
        // A code the screen cannot decrypt: it must show that toast yet still show the PC URL and
        // today's count.
        RoomInputPcActivity pc = open("mogoBroker:///qrcode/logininpc?code=bm90LWEtY29kZQ%3D%3D", RoomInputPcActivity.class);
        await(() -> "二维码无法识别或已失效".equals(ShadowToast.getTextOfLatestToast()));
        TextView url = (TextView) pc.findViewById(R.id.tv_url);
        // The URL shown is the server's base URL followed by pc/room.
        await(() -> url.getText().toString().equals(api.server.url() + "pc/room"));
        assertTrue(((TextView) pc.findViewById(R.id.tv_info)).getText().toString().contains("今日已录入1套"));
        assertEquals(View.VISIBLE, pc.findViewById(R.id.ll_room_input).getVisibility());
    }

    /**
     * A PC page's code is the session id encrypted with the private key of the key the screen
     * holds; that private key is not here, so the test encrypts with its own pair and gives the
     * screen its public half before it starts.
     */
    @Test
    public void aPcLoginCodeIsDecryptedAndTheServerLogsThePcIn() throws Exception {
        logIn();
        String sid = RoomApi.of(api.server).openPcSession();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 1024-bit RSA with PKCS1 padding; encrypting with the private key means the screen
        // decrypts with the public half.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pair.getPrivate());
        // Standard Base64 may contain +, / and =, so the route below URL-encodes it.
        String code = java.util.Base64.getEncoder().encodeToString(cipher.doFinal(sid.getBytes(StandardCharsets.UTF_8)));

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build("mogoBroker:///qrcode/logininpc?code=" + URLEncoder.encode(code, "UTF-8")).open(from);
        await(() -> nextOf(from, RoomInputPcActivity.class) != null);
        ActivityController<RoomInputPcActivity> pc = Robolectric.buildActivity(RoomInputPcActivity.class, nextOf(from, RoomInputPcActivity.class));
        // Set by reflection after buildActivity but before setup, so onCreate already holds the
        // test's public key, Base64 of its X.509 encoding.
        Field publicKey = RoomInputPcActivity.class.getDeclaredField("publicKey");
        publicKey.setAccessible(true);
        publicKey.set(pc.get(), java.util.Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        pc.setup();
        // Judged on the server: the session must end up bound to this broker's number.
        await(() -> MOBILE.equals(RoomApi.of(api.server).pcSessionBroker(sid)));
    }
}
