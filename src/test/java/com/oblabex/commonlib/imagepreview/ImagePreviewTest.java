/*
 * Opens ImagePreviewActivity the way a caller does, through the generated
 * ImagePreviewActivity_Router with an ImagePreviewParams, then drives its pager, tabs, download
 * and rotate buttons. image() draws a solid 8x8 PNG with ImageIO and puts it on the StandInServer,
 * so the preview loads real image bytes over HTTP. open() captures the intent the router starts
 * from a host screen and builds the preview from it. Params come in two forms: tabTitles with
 * tabImages (one list of addresses per tab), or images (groups of ImageVo), which the rotation
 * test uses.
 */
package com.oblabex.commonlib.imagepreview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.commonlib.R;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The image preview (/preview/images) as the room photo pages open it, through
 * ImagePreviewActivity_Router, on images the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Rule
    public StandInServer api = new StandInServer();

    /**
     * Every pixel of the 8x8 RGB picture gets the same colour. The picture is encoded to PNG in
     * memory, and the address putFile gives for it is returned; each call uses its own name and
     * colour so the files differ.
     */
    private String image(String name, int rgb) throws Exception {
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return api.server.putFile(name, png.toByteArray());
    }

    /**
     * 10086 is only the request code given to startForResult. The idle lets the router's start run
     * before the recorded intent is read, and building ImagePreviewActivity from that intent runs
     * it with the passed params.
     */
    private ImagePreviewActivity open(ImagePreviewParams params) {
        Activity room = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ImagePreviewActivity_Router.intent(room).params(params).startForResult(10086);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(room).getNextStartedActivity();
        return Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
    }

    /**
     * Reads the counter text in position/total form, for example 2/3.
     */
    private static String indicator(Activity preview) {
        return ((TextView) preview.findViewById(R.id.numIndicator)).getText().toString();
    }

    /**
     * The tab views are the children of tabContainer in title order; the selected tab shows white
     * text and the others gray.
     */
    private static int tabColor(Activity preview, int tab) {
        return ((TextView) ((ViewGroup) preview.findViewById(R.id.tabContainer)).getChildAt(tab)).getCurrentTextColor();
    }

    @Test
    public void severalImagesSwipeWithTheirIndexAndTabAndOneIsSaved() throws Exception {
        ImagePreviewParams params = new ImagePreviewParams();
        params.tabTitles = Arrays.asList("卧室", "客厅");
        params.tabImages = Arrays.asList(
                Arrays.asList(image("bedroom-1.png", 0xE57373), image("bedroom-2.png", 0x64B5F6)),
                Collections.singletonList(image("living-1.png", 0x81C784)));
        // index counts zero-based across all tabs in the order bedroom-1, bedroom-2, living-1.
        // Index 1 is bedroom-2, so the counter shows 2/3 and tab 0 is highlighted.
        params.index = 1;
        ImagePreviewActivity preview = open(params);
        int white = preview.getResources().getColor(R.color.white);
        int gray = preview.getResources().getColor(R.color.gray);

        assertEquals("2/3", indicator(preview));
        assertEquals(white, tabColor(preview, 0));
        assertEquals(gray, tabColor(preview, 1));
        // The rotate button stays hidden because isCanRotation was left unset.
        assertEquals(View.GONE, preview.findViewById(R.id.img_rotation).getVisibility());

        ViewPager pager = (ViewPager) preview.findViewById(R.id.viewPager);
        // Item 2 is living-1, the first image of tab 1, so the counter moves to 3/3 and the
        // highlight moves to tab 1.
        pager.setCurrentItem(2);
        assertEquals("3/3", indicator(preview));
        assertEquals(gray, tabColor(preview, 0));
        assertEquals(white, tabColor(preview, 1));

        ((ViewGroup) preview.findViewById(R.id.tabContainer)).getChildAt(0).performClick();
        // Clicking tab 0 above jumps to that tab's first image, overall index 0, shown as 1/3.
        assertEquals("1/3", indicator(preview));

        // Both storage permissions are granted beforehand, so the download button saves at once
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        preview.findViewById(R.id.img_download).performClick();
        // Saving completes asynchronously, so await polls for a toast with the success prefix;
        // whatever follows the prefix is the saved file's path.
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("保存成功，"));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("保存成功，".length()));
        assertTrue(saved.isFile());
        // The file lands in a mogo/images folder with an Image_ name prefix.
        assertTrue(saved.getPath().contains("/mogo/images/Image_"));
    }

    @Test
    public void aRotatablePreviewHandsTheRotationsBack() throws Exception {
        ImageVo photo = new ImageVo();
        photo.imageUrl = image("kitchen.png", 0xFFB74D);
        ImagePreviewParams params = new ImagePreviewParams();
        // isCanRotation shows the rotate button and hides the download button, as the asserts
        // below check.
        params.isCanRotation = true;
        // images holds groups of ImageVo; here there is one group with one photo.
        params.images = new ArrayList<>(Collections.singletonList(new ArrayList<>(Collections.singletonList(photo))));
        ImagePreviewActivity preview = open(params);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.img_rotation).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.img_download).getVisibility());

        // One rotate click turns the photo by 90 degrees. The close button then finishes with
        // RESULT_OK and puts the params, rotation included, in the extra named value.
        preview.findViewById(R.id.img_rotation).performClick();
        preview.findViewById(R.id.img_close_top).performClick();

        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        ImagePreviewParams back = (ImagePreviewParams) shadowOf(preview).getResultIntent().getSerializableExtra("value");
        List<ImageVo> returned = back.images.get(0);
        assertEquals(90f, returned.get(0).rotate, 0f);
    }
}
