/*
 * Robolectric tests of the entrustment proof screen and the follow-record screen, run as real
 * activities against the server held by the `api` rule. Before each test a broker logs in and a
 * room is created over HTTP, and its id is kept in roomId. Each test then opens screens by route
 * with that id, fills and clicks their forms, and checks both the toasts and what the server
 * stored, through EntrustApi, PictureApi and RoomApi. A screen is reached by letting the router
 * start it from a bare host activity, then building the activity named in the captured intent, so
 * the order is always open or next first, then interaction.
 */
package com.oblabex.broker.room.entrustment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.widget.mgitem.MsgForm;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.detail.view.RoomDetailActivity;
import com.oblabex.broker.room.entrustment.view.activity.EntrustActivity;
import com.oblabex.broker.room.entrustment.view.activity.RoomFollowActivity;
import com.oblabex.broker.room.entrustment.view.dialog.EntrustTipDialog;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import standin.server.EntrustApi;
import standin.server.PictureApi;
import standin.server.RoomApi;
import standin.server.RoomListApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The entrustment proof of a room (/room/delegate): written (date and photos) or by phone, saved
 * and shown again; and a follow record added from the room detail.
 */
@RunWith(RobolectricTestRunner.class)
public class EntrustTest {

    /**
     * MOBILE is the broker who logs in and whose entered rooms room() reads. OWNER is the owner
     * phone the room is created with, so the phone card already has a value before any proof
     * exists.
     */
    private static final String MOBILE = "13800000071";
    private static final String OWNER = "13912345678";

    /**
     * api.server is the server the EntrustApi, PictureApi and RoomApi helpers seed and read back.
     */
    @Rule
    public StandInServer api = new StandInServer();

    /**
     * Set from the brokerRoomId of the create reply and passed as the roomId of every route below.
     */
    private int roomId;

    @Before
    public void logInAndEnterARoom() {
        StandInServer.logIn(MOBILE);
        RoomApi.Community community = RoomApi.of(api.server).addCommunity("289", "阳光小区", "浦东新区", "陆家嘴", "阳光路1弄");
        // A one-slot array lets the anonymous callback hand back its result. It stays null until
        // either branch runs, and that is what await polls.
        Object[] reply = new Object[1];
        MGSimpleHttp.post("room/createRoom").params("communityId", community.communityId).params("building", "3")
                .params("roomNum", "502").params("area", "80").params("floorNum", "5").params("floorCountNum", "18")
                .params("bedroomCount", "2").params("parlorCount", "1").params("toiletCount", "1")
                .params("depositCount", "1").params("firstPayCount", "3").params("deposit", "4500")
                .params("rentPrice", "4500").params("rentType", "3").params("title", "阳光小区两居")
                .params("ownerCellPhone", OWNER)
                .execute(new SimpleCallBack<Map<String, Object>>() {
                    @Override
                    public void onError(ApiException e) {
                        // The exception ends the wait as well, but the Number cast below then
                        // throws ClassCastException, so setup fails instead of hanging.
                        reply[0] = e;
                    }

                    @Override
                    public void onSuccess(Map<String, Object> created) {
                        reply[0] = created.get("brokerRoomId");
                    }
                });
        await(() -> reply[0] != null);
        roomId = ((Number) reply[0]).intValue();
    }

    /**
     * Also hides the soft keyboard the phone side of the card shows: its state outlives the test
     * and would stay shown for the next one.
     */
    @After
    public void idleMainLooper() {
        // Runs the tasks the screens left queued, so they don't run inside the next test.
        shadowOf(Looper.getMainLooper()).idle();
        ((InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(null, 0);
    }

    @Test
    public void aWrittenProofWithDateAndPhotosIsSavedAndShownAgain() throws Exception {
        // openEntrust returns only after the screen has loaded its data, so the tip dialog shown
        // on start is already in ShadowDialog's list.
        EntrustActivity entrust = openEntrust();
        // the first visit explains the proof
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof EntrustTipDialog));

        pickToday(entrust);
        // The date is read back as the form shows it, so the reopened screen can be compared
        // without the test knowing its format.
        String date = ((TextSpinnerForm) entrust.findViewById(R.id.time_picker)).getValue();
        RecyclerView photos = entrust.findViewById(R.id.rv_entrust_photo);
        pickPhoto(entrust, photos);
        // The count reaches 2 only after the picker result has been handled and the photo added to
        // the grid.
        await(() -> photos.getAdapter().getItemCount() == 2);

        entrust.findViewById(R.id.next_btn).performClick();
        // Both must hold: the screen closes and the success toast is the latest one.
        await(() -> entrust.isFinishing() && "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> proof = EntrustApi.of(api.server).proof(roomId);
        // Type 1 is the written proof. The phone proof is stored as type 2, as the phone test
        // checks.
        assertEquals(1, proof.get("type"));
        // protocolPicsStr is a comma-separated list. Its first entry must be a path the upload was
        // stored under, which PictureApi.uploaded confirms.
        String photo = ((String) proof.get("protocolPicsStr")).split(",")[0];
        assertTrue(photo.startsWith("/picture/2/"));
        assertNotNull(PictureApi.of(api.server).uploaded(photo));
        // The saved proof also changes the listed room's delegateStatus to "1".
        assertEquals("1", room().delegateStatus);

        // A second visit must show the saved date and the same grid count, so the proof is read
        // back from the server and not kept in the first screen.
        EntrustActivity again = openEntrust();
        assertEquals(date, ((TextSpinnerForm) again.findViewById(R.id.time_picker)).getValue());
        RecyclerView shown = again.findViewById(R.id.rv_entrust_photo);
        assertEquals(2, shown.getAdapter().getItemCount());
    }

    @Test
    public void aWrittenProofNeedsADateThenAnEntrustmentPhoto() {
        EntrustActivity entrust = openEntrust();
        // With nothing filled in, the date is checked first. Only once a date is picked does the
        // photo check show its toast.
        entrust.findViewById(R.id.next_btn).performClick();
        await(() -> "请选择委托时间".equals(ShadowToast.getTextOfLatestToast()));
        pickToday(entrust);
        entrust.findViewById(R.id.next_btn).performClick();
        await(() -> "请上传委托书照片".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(entrust.isFinishing());
        // Neither refused submit reached the server.
        assertNull(EntrustApi.of(api.server).proof(roomId));
    }

    @Test
    public void aProofByPhoneTakesAValidNumberAndBecomesTheOwnersPhone() {
        EntrustActivity entrust = openEntrust();
        entrust.findViewById(R.id.btn_phone).performClick();
        // Lets the tasks posted within 500 ms run, so the switch to the phone card has finished
        // before ll_formal's visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.GONE, entrust.findViewById(R.id.ll_formal).getVisibility());
        TextInputForm phone = entrust.findViewById(R.id.tv_phone);
        // A five-digit number is refused on the phone side before anything is sent.
        phone.getEditText().setText("12345");
        entrust.findViewById(R.id.next_btn_phone).performClick();
        await(() -> "请输入正确的业主电话".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(EntrustApi.of(api.server).proof(roomId));

        phone.getEditText().setText("13700001111");
        entrust.findViewById(R.id.next_btn_phone).performClick();
        await(entrust::isFinishing);
        assertEquals(2, EntrustApi.of(api.server).proof(roomId).get("type"));
        // A phone proof also replaces the room's owner phone with the number entered.
        assertEquals("13700001111", room().ownerCellPhone);
        assertEquals("1", room().delegateStatus);
    }

    @Test
    public void aFollowRecordAddedFromTheDetailShowsInItsFollowList() {
        RoomDetailActivity detail = open("mogoBroker:///house/roomdetail?roomId=" + roomId, RoomDetailActivity.class);
        detail.findViewById(R.id.btn_follow).performClick();
        RoomFollowActivity follow = next(detail, RoomFollowActivity.class);

        follow.findViewById(R.id.save_btn).performClick();
        await(() -> "请输入跟进时间".equals(ShadowToast.getTextOfLatestToast()));
        // The follow time has no value yet. Clicking opens a wheel fragment tagged MGBottomWheel,
        // and it exists only after the looper idles. Its 确定 confirms the wheel's current choice.
        follow.findViewById(R.id.time_picker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment wheel = follow.getSupportFragmentManager().findFragmentByTag("MGBottomWheel");
        assertTrue(clickText(wheel.getView(), "确定"));
        follow.findViewById(R.id.save_btn).performClick();
        await(() -> "请输入跟进内容".equals(ShadowToast.getTextOfLatestToast()));

        ((MsgForm) follow.findViewById(R.id.content_view)).getValueView().setText("业主同意周末看房");
        follow.findViewById(R.id.save_btn).performClick();
        await(follow::isFinishing);
        // The detail screen must reload its follow section. shows() matches on contained text and
        // also needs the view to be visible on screen.
        await(() -> shows(detail.findViewById(R.id.layout_follow), "业主同意周末看房"));
    }

    private EntrustActivity openEntrust() {
        // Routes take their parameters from the query string. roomId picks the room created in
        // setup.
        EntrustActivity entrust = open("mogoBroker:///room/delegate?roomId=" + roomId + "&position=1", EntrustActivity.class);
        // the saved proof, or the room's owner phone, is loaded first
        TextInputForm phone = entrust.findViewById(R.id.tv_phone);
        // The phone field is filled either from a saved proof or from the room's owner phone, so a
        // non-empty value marks the load as done.
        await(() -> phone.getValue().length() > 0);
        return entrust;
    }

    private RoomListApi.Room room() {
        // Setup entered exactly one room for MOBILE, so index 0 is it. listed is the room as the
        // list reports it.
        return RoomApi.of(api.server).entered(MOBILE).get(0).listed;
    }

    private static <T extends Activity> T open(String uri, Class<T> screen) {
        // A bare activity started by Robolectric gives the router a context whose started intents
        // can be inspected.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(uri).open(from);
        return next(from, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The router may start the screen after a delay, so the test polls until an intent is
        // queued.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the router opened a different screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent so its extras reach it. setup() runs it
        // through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens the date picker and confirms the day it offers (today).
     */
    private static void pickToday(EntrustActivity entrust) {
        entrust.findViewById(R.id.time_picker).performClick();
        // The click shows the date picker as the latest dialog. Its positive button confirms the
        // date it opened on.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DatePickerDialog);
        ((DatePickerDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the date selection posted before the caller reads the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the grid's add cell and returns a photo from the system picker.
     */
    private static void pickPhoto(EntrustActivity entrust, RecyclerView grid) throws Exception {
        // Granted ahead, so the tap goes straight to the picker instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 400×400 PNG gives the screen a file it can decode and upload.
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A RecyclerView creates view holders only after measure and layout. Without them,
        // findViewHolderForAdapterPosition returns null. The width is exactly 720 and the height
        // at most 1280.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_img).performClick();
        Intent picker = shadowOf(entrust).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Delivers the picker's answer as if the user had chosen the file, by its file URI.
        shadowOf(entrust).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Depth-first search for a TextView whose whole text equals text. The first match returns
     * performClick's result, which is true only if a click listener ran. A false result lets the
     * parent loop go on to the next sibling.
     */
    private static boolean clickText(View view, String text) {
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
     * Like clickText but matches on contained text. It returns isShown(), so the match counts only
     * if the view and all its ancestors are visible.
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
}
