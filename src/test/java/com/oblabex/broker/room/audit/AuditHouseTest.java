/*
 * Exercises the false-room report screen against the server behind the api rule. Each test seeds
 * reasons (and, for the success case, a room), then logs in and opens the screen through its
 * route. It fills the form fields, picks a reason from a dialog fed by the server and hands photos
 * back as a picker result. The helpers share one pattern: idle the main looper before clicks, lay
 * views out by hand so RecyclerView holders exist, and poll with await for anything the screen
 * does asynchronously. Outcomes are checked on toasts and finishing, and on the server through
 * AuditApi and PictureApi.
 */
package com.oblabex.broker.room.audit;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.audit.activity.AuditHouseActivity;

import org.junit.After;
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
import java.util.List;

import standin.server.AuditApi;
import standin.server.PictureApi;
import standin.server.RoomListApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reporting a false room (/house/audit): the reasons come from the server, the room number is
 * checked, the photos are uploaded and the report is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditHouseTest {

    /**
     * Reports are filed under this login, so audits(MOBILE) reads back what the screen sent for
     * this broker.
     */
    private static final String MOBILE = "13800000071";

    @Rule
    public StandInServer api = new StandInServer();

    @After
    public void idleMainLooper() {
        // Runs work the test left queued on the main looper before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AuditHouseActivity open() {
        // Login happens inside open, after each test has seeded the server, so the screen's first
        // requests already see the seeded reasons.
        StandInServer.logIn(MOBILE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build("mogoBroker:///house/audit").open(from);
        // peek leaves the Intent queued, so getNextStartedActivity on the next line still returns
        // it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(AuditHouseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity screen, int field, String text) {
        ((TextInputForm) screen.findViewById(field)).getEditText().setText(text);
    }

    private static void layout(View root) {
        // A fixed 720x2560 measure and layout makes a RecyclerView bind its holders; the
        // findViewHolderForAdapterPosition lookups in pickReason and addPhotos depend on it.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
    }

    /**
     * Clicks a ButterKnife-bound view once the clicks before it were let through again.
     */
    private static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
    }

    private static void pickReason(AuditHouseActivity screen, int index) {
        click(screen, R.id.tsf_reason);
        // The reason dialog appears only once its list has arrived, so this polls until a showing
        // MaterialDialog is the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        layout(dialog.getWindow().getDecorView());
        // index is the adapter position in the server's order of reasons: with reasons 1 and 2
        // added, index 1 picks the second, which the success test expects stored as reason 2.
        dialog.getRecyclerView().findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    private static void addPhotos(AuditHouseActivity screen, int count) throws Exception {
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_photo);
        layout(screen.getWindow().getDecorView());
        // The grid's last cell is the add tile; tapping its image starts the picker checked below.
        grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.iv_img).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            // Each photo is a real PNG in the cache dir; widths 400, 401, 402 and so on give each
            // file different content.
            File photo = new File(screen.getCacheDir(), "audit" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(400 + i, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first Uri creates the ClipData and the rest are appended, giving one multi-item
            // result as from a multi-select pick.
            if (clip == null) {
                clip = ClipData.newRawUri("photos", Uri.fromFile(photo));
            } else {
                clip.addItem(new ClipData.Item(Uri.fromFile(photo)));
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivered as the result of the very picker Intent the screen started, so the screen
        // treats it as that pick.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
    }

    @Test
    public void aReportWithReasonRealAddressAndPhotosIsSent() throws Exception {
        RoomListApi.Room room = RoomListApi.of(api.server).addRoom("13800000072", new RoomListApi.Room("阳光小区 3室", "浦东新区", "阳光小区", 4500));
        AuditApi.of(api.server).addReason(1, "房源已出租");
        AuditApi.of(api.server).addReason(2, "价格不实");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AuditHouseActivity screen = open();
        assertEquals("虚假房源举报", screen.getSupportActionBar().getTitle().toString());

        // The room number field gets the id the server assigned, so the screen's check of the
        // number finds the room.
        type(screen, R.id.tif_id, String.valueOf(room.id));
        pickReason(screen, 1);
        assertEquals("价格不实", ((TextSpinnerForm) screen.findViewById(R.id.tsf_reason)).getValue());
        type(screen, R.id.tif_house_id, "3");
        type(screen, R.id.tif_unit_id, "2");
        type(screen, R.id.tif_room_id, "502");
        addPhotos(screen, 4);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_photo);
        // Four photos plus the add tile: the grid reaches 5 items once the picked files are
        // loaded.
        await(() -> grid.getAdapter().getItemCount() == 5);

        click(screen, R.id.btn_commit);
        // Sending is asynchronous; waiting for the screen to finish comes before reading the toast
        // and the server.
        await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        List<AuditApi.Audit> audits = AuditApi.of(api.server).audits(MOBILE);
        assertEquals(1, audits.size());
        AuditApi.Audit audit = audits.get(0);
        assertEquals(String.valueOf(room.id), audit.roomNo);
        assertEquals(2, audit.reason);
        assertEquals("3", audit.building);
        assertEquals("2", audit.cell);
        assertEquals("502", audit.room);
        // All four uploads are referenced by the report, and the first of them is found among the
        // server's uploaded pictures.
        assertEquals(4, audit.pictures.size());
        assertNotNull(PictureApi.of(api.server).uploaded(audit.pictures.get(0)));
    }

    @Test
    public void anUnknownRoomNumberIsToldAndAReportWithoutReasonOrFourPhotosStays() throws Exception {
        AuditApi.of(api.server).addReason(1, "房源已出租");
        AuditHouseActivity screen = open();
        TextInputForm id = (TextInputForm) screen.findViewById(R.id.tif_id);
        // Focus moves from the id field to the building field, which triggers the room-number
        // check; 999 matches no room, so the answer shows as a toast.
        id.getEditText().requestFocus();
        type(screen, R.id.tif_id, "999");
        screen.findViewById(R.id.tif_house_id).requestFocus();
        ((TextInputForm) screen.findViewById(R.id.tif_house_id)).getEditText().requestFocus();
        await(() -> "房源编号不存在".equals(ShadowToast.getTextOfLatestToast()));

        // A commit without a reason is refused with a toast.
        click(screen, R.id.btn_commit);
        await(() -> "请选择虚假理由".equals(ShadowToast.getTextOfLatestToast()));
        pickReason(screen, 0);
        type(screen, R.id.tif_house_id, "3");
        type(screen, R.id.tif_room_id, "502");
        click(screen, R.id.btn_commit);
        // With a reason and an address but no photos, the commit stops at the minimum of four
        // photos, and no report reaches the server.
        await(() -> "请至少选择4张照片".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(AuditApi.of(api.server).audits(MOBILE).isEmpty());
    }
}
