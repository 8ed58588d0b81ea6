/*
 * Opens the poster screen through the router against StandInServer, then checks its carousel of
 * posters filtered by the modelType query, sharing from the grid, and saving by long press.
 * PosterApi seeds posters with a model type, a title and PNG bytes built by png(). open() routes
 * from a plain activity and builds BrokerPosterActivity from the intent that was started. The
 * window is laid out at 720 x 1280 before grid holders or pager children are touched.
 */
package com.oblabex.broker.room.poster;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.poster.view.BrokerPosterActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import standin.server.PosterApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posters (/home/poster): the posters of the model type load into the carousel, swipe, and the
 * shown one is shared or saved.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerPosterTest {

    /**
     * The account each test logs in with before opening the screen.
     */
    private static final String MOBILE = "13800000081";

    @Rule
    public StandInServer api = new StandInServer();

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a 30 x 50 PNG filled with one colour, drawn with java.awt and encoded by ImageIO, so
     * that each seeded poster decodes to a real picture.
     */
    private static byte[] png(int rgb) throws Exception {
        BufferedImage picture = new BufferedImage(30, 50, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 30; x++) {
            for (int y = 0; y < 50; y++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private BrokerPosterActivity open(String path) {
        StandInServer.logIn(MOBILE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // Builds the screen from the intent the router started, so the route's query reaches it.
        return Robolectric.buildActivity(BrokerPosterActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static void share(BrokerPosterActivity screen, int target) {
        // Lays the window out first because rows that have not been laid out have no holder.
        // target is an adapter position in grid_view.
        layout(screen);
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.grid_view);
        grid.findViewHolderForAdapterPosition(target).itemView.performClick();
    }

    @Test
    public void thePostersOfTheModelLoadSwipeAndTheShownOneIsSharedOrSaved() throws Exception {
        PosterApi posters = PosterApi.of(api.server);
        // Two posters have model type 2 and one has type 1; the route asks for type 2, so the
        // pager must hold exactly 2 and the title is theirs.
        posters.addPoster(2, "新春海报", png(0xE53935));
        posters.addPoster(2, "新春海报", png(0x1E88E5));
        posters.addPoster(1, "个人名片", png(0x43A047));
        BrokerPosterActivity screen = open("mogoBroker:///home/poster?modelType=2");
        ViewPager pager = (ViewPager) screen.findViewById(R.id.bannerViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals("新春海报", screen.getSupportActionBar().getTitle().toString());

        // The second poster is shown before sharing from grid position 0. The expected toast is
        // the string ssdk_wechat_client_inavailable.
        pager.setCurrentItem(1);
        share(screen, 0);
        await(() -> screen.getString(R.string.ssdk_wechat_client_inavailable).equals(ShadowToast.getTextOfLatestToast()));

        assertALongPressSavesThePoster(screen, pager);
    }

    private static void assertALongPressSavesThePoster(BrokerPosterActivity screen, ViewPager pager) {
        // Storage permissions are granted before the long press that saves the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        layout(screen);
        // A long press on the pager's first child saves the poster. The toast ends with the saved
        // path, which must name an existing file.
        pager.getChildAt(0).performLongClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存成功，"));
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("保存成功，".length())).isFile());
    }

    @Test
    public void theOnlyPosterOfTheModelIsSavedByALongPress() throws Exception {
        PosterApi.of(api.server).addPoster(2, "新春海报", png(0xE53935));
        BrokerPosterActivity screen = open("mogoBroker:///home/poster?modelType=2");
        ViewPager pager = (ViewPager) screen.findViewById(R.id.bannerViewPager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        assertALongPressSavesThePoster(screen, pager);
    }

    @Test
    public void withoutPostersASharingTapSaysThereIsNoPoster() {
        // Only a type 1 poster with empty bytes exists and the route asks for type 3, so nothing
        // loads.
        PosterApi.of(api.server).addPoster(1, "个人名片", new byte[0]);
        BrokerPosterActivity screen = open("mogoBroker:///home/poster?modelType=3");
        ViewPager pager = (ViewPager) screen.findViewById(R.id.bannerViewPager);
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing from grid position 1 with no poster loaded must end in the failure toast.
        share(screen, 1);
        await(() -> "获取海报图片失败".equals(ShadowToast.getTextOfLatestToast()));
        // Whether or not the pager has an adapter, it holds no pages.
        assertTrue(pager.getAdapter() == null || pager.getAdapter().getCount() == 0);
    }
}
