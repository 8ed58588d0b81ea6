/*
 * Drives the add-room flow under Robolectric against the StandInServer rule as far as the photo
 * box, then checks how the box handles picked photos: category tags and their counters, the cover
 * choice, deletion, drag reordering in the section panel, upload retries, and the picture JSON it
 * hands back to step 2. Every test starts with step2(), which logs in, sets the user's city and
 * fills in the community search and the floor and room fields. pickPhotos() then opens the box and
 * answers its picker with PNG files written by photo(). The helpers lay views out at a fixed width
 * before reading view holders, and they advance the main looper with idle() so that queued
 * main-thread work runs.
 */
package com.oblabex.broker.room.imagebox;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.garmetor.widget.mgsectionimagesview.SectionImagesView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.data.model.RoomPicture;
import com.oblabex.broker.room.feedroom.view.FeedRoom1Activity;
import com.oblabex.broker.room.feedroom.view.FeedRoom2Activity;
import com.oblabex.broker.room.feedroom.view.RoomInputPcActivity;
import com.oblabex.broker.room.feedroom.view.FeedRoomSuccessActivity;
import com.oblabex.broker.room.imagebox.view.ImageBoxActivity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.PictureApi;
import standin.server.RoomApi;

import static com.oblabex.broker.StandInServer.await;
import static com.oblabex.broker.room.feedroom.view.FeedRoomTest.clickText;
import static com.oblabex.broker.room.feedroom.view.FeedRoomTest.confirmWheel;
import static com.oblabex.broker.room.feedroom.view.FeedRoomTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photos of a room as step 2 of adding a room opens them (ImageBoxActivity): picked, uploaded
 * to the image host, sorted into categories, a cover set, one deleted, reordered by dragging, and
 * saved with the room.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBoxTest {

    /**
     * The account that step2() logs in with; the main test also uses it to look up the room the
     * server recorded.
     */
    private static final String MOBILE = "13800000091";

    /**
     * A new server per test; RoomApi, PictureApi and the test assertions all seed and inspect its
     * server field.
     */
    @Rule
    public StandInServer api = new StandInServer();

    @After
    public void idleMainLooper() {
        // Drains main-looper tasks that are still queued when a test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void layout(View root) {
        // Lays out exactly 720 x 3200 pixels. findViewHolderForAdapterPosition returns a holder
        // only for rows that have been laid out, so callers run this before asking for one.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 3200);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Waits until from has started an activity, then checks that it targets screen.
        // getNextStartedActivity consumes the intent, so a second call sees the following one. The
        // screen is built from that same intent, so its extras reach it.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Steps 1 and 2 of adding a room up to the photo box, with a house type of one bedroom.
     */
    private FeedRoom2Activity step2() {
        // Seeds the only community the search below can find; its first argument is the same 289
        // that is set as the user's city id.
        RoomApi.of(api.server).addCommunity("289", "阳光小区", "浦东新区", "陆家嘴", "阳光路1弄");
        StandInServer.logIn(MOBILE);
        User user = AppConfig.getInstance().getUser();
        user.cityId = 289;
        user.cityName = "上海市";
        // The edited user is saved back through AppConfig so that the city is stored there as well
        // as on this object.
        AppConfig.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build("mogoBroker:///house/addaddress").open(from);
        FeedRoom1Activity step1 = next(from, FeedRoom1Activity.class);
        // a first add opens the guide to entering rooms on a PC; it is taken so that it is not
        // mistaken for the screen a later click opens
        assertEquals(RoomInputPcActivity.class.getName(), shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
        // The community picker opens the search screen, which next() catches and builds.
        step1.findViewById(R.id.community_picker).performClick();
        SelectCommunityActivity select = next(step1, SelectCommunityActivity.class);
        // the screen loads the broker's plates, then the search history, whose answer clears the
        // list: a search typed before it comes would be cleared again
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        ((EditText) select.findViewById(R.id.et_keyword)).setText("阳光");
        RecyclerView list = (RecyclerView) select.findViewById(R.id.recyclerView);
        // Each poll advances the clock by 400 ms, which lets delayed work queued for the typed
        // keyword run before the item count is read.
        await(() -> {
            idle(400);
            return list.getAdapter().getItemCount() > 0;
        });
        // Lays out the list so that position 0 has a view holder to click.
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        type(step1, R.id.room_floor_view, "3");
        type(step1, R.id.room_no_view, "502");
        // The button's enabled state is awaited rather than assumed after the two fields are
        // typed.
        await(() -> step1.findViewById(R.id.next_btn).isEnabled());
        step1.findViewById(R.id.next_btn).performClick();
        FeedRoom2Activity step2 = next(step1, FeedRoom2Activity.class);
        // confirmWheel accepts the house-type wheel's current choice.
        confirmWheel(step2, R.id.house_type_view);
        return step2;
    }

    private static File photo(Activity screen, String name, int width) throws Exception {
        // Writes a blank ARGB PNG, width x 300 pixels, into the screen's cache directory. Callers
        // give each photo a different width (400, 401, ...), so every file has distinct
        // dimensions.
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Answers the system picker the Matisse stand-in opened with these files.
     */
    private static void pick(Activity screen, File... files) {
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent picker = shadowOf(screen).getNextStartedActivity();
        // The box's picker request must be a GET_CONTENT intent; any other request fails the test
        // here.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The first file starts the ClipData and the rest are added as items, so files must not be
        // empty: files[0] would throw.
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // Delivers RESULT_OK with the clip to the screen that asked for it, and idle(0) then runs
        // the work the result queued.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        idle(0);
    }

    /**
     * Opens the photo box from step 2 and picks these photos from its first page.
     */
    private ImageBoxActivity pickPhotos(FeedRoom2Activity step2, File... photos) throws Exception {
        // The permissions are granted before the click on add_frame, which leads to the picker
        // that pick() waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        step2.findViewById(R.id.photo_view).performClick();
        ImageBoxActivity box = next(step2, ImageBoxActivity.class);
        idle(0);
        box.findViewById(R.id.add_frame).performClick();
        pick(box, photos);
        // The upload list is awaited because it is only in the view tree once photos have been
        // added.
        await(() -> box.findViewById(R.id.recyclerview) != null);
        return box;
    }

    /**
     * The card of the photo at this place of the upload list.
     */
    private static View card(ImageBoxActivity box, int index) {
        MGRecyclerView list = (MGRecyclerView) box.findViewById(R.id.recyclerview);
        layout(box.getWindow().getDecorView());
        // index counts photos only: the list's header rows come first in the adapter, so photo 0
        // sits at getItemHead(). The whole window is laid out first so that the holder exists.
        return list.findViewHolderForAdapterPosition(list.getItemHead() + index).itemView;
    }

    private static void category(ImageBoxActivity box, int index, String name) {
        // Taps the tag with this text in the card's flow layout; the second test taps the same tag
        // again to take a photo back out of its category.
        clickText(card(box, index).findViewById(R.id.flowlayout), name);
    }

    private static void confirmDialog() {
        // Waits until the latest dialog is a MaterialDialog and is showing, then presses its
        // positive button.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Drags the image at this adapter position of the panel onto the one at the other, as a
     * finger does: down on the image, moves over the target, up.
     */
    private static void drag(RecyclerView panel, int from, int to) {
        layout(panel.getRootView());
        View source = panel.findViewHolderForAdapterPosition(from).itemView;
        View target = panel.findViewHolderForAdapterPosition(to).itemView;
        // The finger starts at the center of the source item.
        float x = source.getLeft() + source.getWidth() / 2f;
        float y = source.getTop() + source.getHeight() / 2f;
        // a finger goes a little past the place it drops onto
        float toX = target.getLeft() + target.getWidth() / 2f + Math.signum(target.getLeft() - source.getLeft()) * target.getWidth() / 4f;
        float toY = target.getTop() + target.getHeight() / 2f + Math.signum(target.getTop() - source.getTop()) * target.getHeight() / 4f;
        long time = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten equal move steps 10 ms apart, with a layout after each, so the panel sees the finger
        // cross items on the way.
        for (int step = 1; step <= 10; step++) {
            panel.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * step / 10, y + (toY - y) * step / 10, 0));
            layout(panel.getRootView());
        }
        // UP comes at 200 ms; a second of looper time then lets whatever the drop posted run.
        panel.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, toX, toY, 0));
        idle(1000);
    }

    /**
     * Waits longer than await: the client retries a failed upload three times, two seconds apart.
     */
    private static void awaitLong(BooleanSupplier done) {
        // Polls for up to 20 s of wall time. Each round advances the looper by 100 ms and sleeps
        // 20 ms, so work off the main thread gets real time; three retries two seconds apart fit
        // well within this.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
            SystemClock.sleep(20);
        }
        // Reads done once more, so the test fails only if the condition is still false after the
        // deadline.
        assertTrue("the app did not get there in time", done.getAsBoolean());
    }

    private static List<RoomPicture> savedPictures(ImageBoxActivity box) {
        // The box must have set RESULT_OK before its result intent is read. The JSON is then taken
        // through ImageBoxActivity's own getter and parsed into a list of RoomPicture.
        assertEquals(Activity.RESULT_OK, shadowOf(box).getResultCode());
        return new Gson().fromJson(ImageBoxActivity.obtainPictureJson(shadowOf(box).getResultIntent()),
                new TypeToken<List<RoomPicture>>() {
                }.getType());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoWithoutACategoryIsNotSaved() throws Exception {
        FeedRoom2Activity step2 = step2();
        // Of the two photos, only the first gets a tag and the cover, so saving must stop at the
        // untagged second one.
        ImageBoxActivity box = pickPhotos(step2, photo(step2, "bed1.png", 400), photo(step2, "room.png", 401));
        category(box, 0, "卧室");
        card(box, 0).findViewById(R.id.cover_iv).performClick();
        idle(0);
        box.findViewById(R.id.save_btn).performClick();
        await(() -> "还有未选择分类的照片，请选择".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast, the box stays open.
        assertFalse(box.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPhotoLeavesAFullCategoryWhenItsTagIsTappedAgain() throws Exception {
        FeedRoom2Activity step2 = step2();
        File[] photos = new File[10];
        for (int i = 0; i < photos.length; i++) {
            photos[i] = photo(step2, "bed" + i + ".png", 400 + i);
        }
        ImageBoxActivity box = pickPhotos(step2, photos);
        MGRecyclerView list = (MGRecyclerView) box.findViewById(R.id.recyclerview);
        for (int i = 0; i < photos.length; i++) {
            // Each photo is scrolled to before tagging so that its card has a holder.
            list.scrollToPosition(list.getItemHead() + i);
            category(box, i, "卧室");
        }
        TextView bedrooms = (TextView) box.findViewById(R.id.bedroom_tv);
        assertEquals("10", bedrooms.getText().toString());

        // Tapping photo 9's bedroom tag a second time takes it out of the category, so the counter
        // drops from 10 to 9.
        category(box, 9, "卧室");
        assertEquals("9", bedrooms.getText().toString());
    }

    // the start's graphics mode, where decoding the photos needs java.io opened (pom's argLine)
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosArePickedUploadedSortedReorderedAndSavedWithTheRoom() throws Exception {
        FeedRoom2Activity step2 = step2();
        File bed1 = photo(step2, "bed1.png", 400);
        File bed2 = photo(step2, "bed2.png", 401);
        File kitchen = photo(step2, "kitchen.png", 402);
        ImageBoxActivity box = pickPhotos(step2, bed1, bed2, kitchen);
        // Before any cover is chosen, the first card shows the label that the later assertions use
        // for "not the cover".
        assertEquals("设为封面", ((TextView) card(box, 0).findViewById(R.id.cover_iv)).getText().toString());

        category(box, 0, "卧室");
        category(box, 1, "卧室");
        // Two bedroom photos and one kitchen photo, so the counters below read 2 and 1.
        category(box, 2, "厨房");
        assertEquals("2", ((TextView) box.findViewById(R.id.bedroom_tv)).getText().toString());
        assertEquals("1", ((TextView) box.findViewById(R.id.kitchen_tv)).getText().toString());
        assertTrue(card(box, 0).findViewById(R.id.flowlayout).isShown());

        // Choosing photo 1 after photo 0 moves the cover: photo 0 goes back to the unset label,
        // and only photo 1 shows the cover label.
        card(box, 0).findViewById(R.id.cover_iv).performClick();
        card(box, 1).findViewById(R.id.cover_iv).performClick();
        assertEquals("设为封面", ((TextView) card(box, 0).findViewById(R.id.cover_iv)).getText().toString());
        assertEquals("封面", ((TextView) card(box, 1).findViewById(R.id.cover_iv)).getText().toString());

        // Deleting the kitchen photo asks for confirmation; once it is confirmed, the kitchen
        // counter reads 0.
        card(box, 2).findViewById(R.id.delete_iv).performClick();
        confirmDialog();
        assertEquals("0", ((TextView) box.findViewById(R.id.kitchen_tv)).getText().toString());

        // the panel shows the bedroom section: its header, then the two photos; the second is
        // dragged before the first
        idle(0);
        box.findViewById(R.id.expand_view).performClick();
        RecyclerView panel = (RecyclerView) ((SectionImagesView) box.findViewById(R.id.sectionImagesView)).getChildAt(0);
        layout(box.getWindow().getDecorView());
        assertEquals(3, panel.getAdapter().getItemCount());
        // The header sits at position 0, so drag(2, 1) moves the second bedroom photo, which is
        // the cover, ahead of the first.
        drag(panel, 2, 1);

        idle(0);
        box.findViewById(R.id.save_btn).performClick();
        // Saving finishes the box only after its uploads are done, so the longer wait is used.
        awaitLong(box::isFinishing);
        List<RoomPicture> pictures = savedPictures(box);
        assertEquals(2, pictures.size());
        for (RoomPicture picture : pictures) {
            // Every saved picture must carry type 2 and a path under /picture/1/, and the picture
            // server must hold an upload for that path.
            assertEquals(2, picture.getType().intValue());
            assertTrue(picture.getPath().startsWith("/picture/1/"));
            assertNotNull(PictureApi.of(api.server).uploaded(picture.getPath()));
        }
        // the dragged one (the cover) comes first now
        assertTrue(pictures.get(0).isCover());
        // picIndex starts at 1 and follows the order after the drag.
        assertEquals(1, pictures.get(0).getPicIndex().intValue());
        assertEquals(2, pictures.get(1).getPicIndex().intValue());

        // back in step 2, the room is stored with its photos
        shadowOf(step2).receiveResult(new Intent(step2, ImageBoxActivity.class), Activity.RESULT_OK, shadowOf(box).getResultIntent());
        assertEquals("已上传2张", ((TextSpinnerForm) step2.findViewById(R.id.photo_view)).getValue());
        // The remaining fields of step 2 are filled and their wheels confirmed before confirm_btn.
        type(step2, R.id.floorage_view, "48");
        confirmWheel(step2, R.id.floor_view);
        type(step2, R.id.house_rent_view, "4500");
        confirmWheel(step2, R.id.payment_type_view);
        type(step2, R.id.house_deposit_view, "4500");
        confirmWheel(step2, R.id.service_rate_view);
        step2.findViewById(R.id.confirm_btn).performClick();
        // A confirmed room opens the success screen.
        next(step2, FeedRoomSuccessActivity.class);
        // The server's record of the first room entered for MOBILE carries picture JSON with the
        // same paths in the dragged order.
        String saved = RoomApi.of(api.server).entered(MOBILE).get(0).params.get("pictureJson");
        List<RoomPicture> stored = new Gson().fromJson(saved, new TypeToken<List<RoomPicture>>() {
        }.getType());
        assertEquals(pictures.get(0).getPath(), stored.get(0).getPath());
        assertEquals(pictures.get(1).getPath(), stored.get(1).getPath());
    }

    @Test
    public void aSaveNeedsACoverAndRetriesAnUploadTheImageHostTurnedDown() throws Exception {
        FeedRoom2Activity step2 = step2();
        PictureApi pictures = PictureApi.of(api.server);
        // The image host refuses uploads from the start, so the upload of the picked photo fails
        // on each attempt.
        pictures.setHostUp(false);
        ImageBoxActivity box = pickPhotos(step2, photo(step2, "bed.png", 400));
        category(box, 0, "卧室");
        // the client tries each upload four times (three retries)
        awaitLong(() -> pictures.refusedUploads() == 4);

        // a save needs a cover
        idle(0);
        // Saving with no cover set is refused with a toast.
        box.findViewById(R.id.save_btn).performClick();
        await(() -> "请先设置封面图片".equals(ShadowToast.getTextOfLatestToast()));
        card(box, 0).findViewById(R.id.cover_iv).performClick();

        // with the host up again, saving uploads the photo, and the next save returns it
        pictures.setHostUp(true);
        idle(0);
        box.findViewById(R.id.save_btn).performClick();
        idle(0);
        // Save is pressed again on each poll: the box finishes on whichever press comes after the
        // upload has gone through.
        awaitLong(() -> {
            idle(0);
            box.findViewById(R.id.save_btn).performClick();
            return box.isFinishing();
        });
        List<RoomPicture> saved = savedPictures(box);
        assertEquals(1, saved.size());
        // The one saved picture's path must be one the host now holds.
        assertNotNull(pictures.uploaded(saved.get(0).getPath()));
    }
}
