/*
 * Checks the room detail screen against rooms entered through the server's create endpoint.
 * createRoom posts a full room and blocks until the id comes back. open routes to the screen by
 * URI and builds the started activity from the captured Intent; text and shows read what the
 * screen displays. One test walks the room data, its follow records, the price dialog and the
 * hand-off to the edit screen. The other opens an id the server does not know and expects its
 * message in the status view. EditRoomTest reuses createRoom.
 */
package com.oblabex.broker.room.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.detail.dialog.PriceDialog;
import com.oblabex.broker.room.detail.view.RoomDetailActivity;
import com.oblabex.broker.room.edit.view.EditRoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.server.RoomApi;
import standin.server.RoomDetailApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The room detail (/house/roomdetail) of a room the broker entered: its data, its follow records,
 * the price dialog, the way on to the edit; and a room that isn't there.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailTest {

    private static final String MOBILE = "13800000091";

    @Rule
    public StandInServer api = new StandInServer();

    @Before
    public void logIn() {
        StandInServer.logIn(MOBILE);
    }

    @After
    public void idleMainLooper() {
        // Lets main-thread work still queued by the test run before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Enters a room through the server's create endpoint as the adding screens do; its id.
     */
    public static int createRoom(StandInServer api, String title, String rentPrice) {
        // Every room needs a community; its communityId is what the create request sends.
        RoomApi.Community community = RoomApi.of(api.server).addCommunity("289", "阳光小区", "浦东新区", "陆家嘴", "阳光路1弄");
        // Holds the ApiException or the new id, whichever callback runs; the wait below polls it.
        Object[] reply = new Object[1];
        // These values drive what the detail test expects: 2, 1 and 1 bedrooms, parlors and
        // toilets give the room type text; depositCount 1 and firstPayCount 3 give the pay type;
        // rentPrice is also sent as deposit.
        MGSimpleHttp.post("room/createRoom").params("communityId", community.communityId).params("building", "3")
                .params("roomNum", "502").params("area", "80").params("floorNum", "5").params("floorCountNum", "18")
                .params("elevatorCount", "1").params("bedroomCount", "2").params("parlorCount", "1").params("toiletCount", "1")
                .params("depositCount", "1").params("firstPayCount", "3").params("deposit", rentPrice)
                .params("rentPrice", rentPrice).params("rentType", "3").params("renterServiceCharge", "5")
                .params("title", title).params("roomDesc", "南北通透，近地铁")
                .execute(new SimpleCallBack<Map<String, Object>>() {
                    @Override
                    public void onError(ApiException e) {
                        reply[0] = e;
                    }

                    @Override
                    public void onSuccess(Map<String, Object> created) {
                        reply[0] = created.get("brokerRoomId");
                    }
                });
        // Waits for either callback; after an error reply holds the ApiException, and the Number
        // cast below throws, failing the calling test.
        await(() -> reply[0] != null);
        return ((Number) reply[0]).intValue();
    }

    private static RoomDetailActivity open(String uri) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(uri).open(from);
        // peek leaves the Intent queued, so getNextStartedActivity on the next line still returns
        // it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(RoomDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for a TextView whose text contains the given text and is actually shown;
     * a hidden match returns false for that view only, and the search goes on through its
     * siblings.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsTheRoomItsFollowRecordsAndPriceAndGoesOnToTheEdit() {
        int roomId = createRoom(api, "阳光小区两居", "4500");
        // A follow record from one hour back; its text must later appear inside layout_follow.
        RoomDetailApi.of(api.server).addFollow(roomId, System.currentTimeMillis() - 3600_000L, "房东说下周可看房");
        RoomDetailActivity detail = open("mogoBroker:///house/roomdetail?roomId=" + roomId);

        // The detail loads asynchronously; once the title is there, the other fields are checked
        // without waiting.
        await(() -> "阳光小区两居".equals(text(detail, R.id.tvRoomTitle)));
        assertEquals("4500", text(detail, R.id.tvPrice));
        assertEquals("阳光小区", text(detail, R.id.tvAddressTitle));
        // Built from the 2 bedrooms, 1 parlor and 1 toilet sent by createRoom.
        assertEquals("2室1厅1卫", text(detail, R.id.tvRoomType));
        assertEquals("南北通透，近地铁", text(detail, R.id.tv_description));
        await(() -> shows(detail.findViewById(R.id.layout_follow), "房东说下周可看房"));

        detail.findViewById(R.id.ivPriceDetail).performClick();
        // The price dialog is shown right on the click, so it is read without waiting.
        PriceDialog price = (PriceDialog) ShadowDialog.getLatestDialog();
        assertTrue(price.isShowing());
        assertEquals("4500元/月", ((TextView) price.findViewById(R.id.tvRentPrice)).getText().toString());
        // Follows from depositCount 1 and firstPayCount 3 in createRoom.
        assertEquals("押三付一", ((TextView) price.findViewById(R.id.tvPayType)).getText().toString());
        price.dismiss();
        // ButterKnife takes clicks again once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();

        detail.findViewById(R.id.btnEdit).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(EditRoomActivity.class.getName(), edit.getComponent().getClassName());
        // The edit screen gets the room id as a string extra, together with the community's
        // district name.
        assertEquals(String.valueOf(roomId), edit.getStringExtra("brokerRoomId"));
        assertEquals("浦东新区", edit.getStringExtra("districtName"));
    }

    @Test
    public void aRoomThatIsNotThereShowsTheServersMessage() {
        RoomDetailActivity detail = open("mogoBroker:///house/roomdetail?roomId=999");
        // The server's error text for the unknown id is shown inside statusView.
        await(() -> shows(detail.findViewById(R.id.statusView), "房源不存在"));
    }
}
