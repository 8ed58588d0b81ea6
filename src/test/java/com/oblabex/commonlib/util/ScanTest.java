/*
 * Passes scanned texts to ScanUtil.dealQRCode and checks where each one ends up. Coupon codes and
 * PC login codes registered on the server through QrCodeApi open their screens with the server's
 * code as the code extra, a web address opens MGWebViewActivity directly, and an unknown text only
 * gives a toast. setUp logs a user in first and then clears the application's started-activity
 * queue, so intents from the login are not mistaken for a scan result.
 */
package com.oblabex.commonlib.util;

import android.app.Activity;
import android.content.Intent;

import com.oblabex.broker.StandInServer;
import com.oblabex.broker.room.feedroom.view.RoomInputPcActivity;
import com.oblabex.broker.user.view.CouponAccountActivity;
import com.oblabex.commonlib.hybrid.MGWebViewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.QrCodeApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A scanned text goes where ScanUtil sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The account number logged in before each test.
     */
    private static final String MOBILE = "13800000141";

    @Rule
    public StandInServer api = new StandInServer();

    private Activity from;

    @Before
    public void logIn() {
        StandInServer.logInOnScreen(MOBILE);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A bare Activity serves as the screen the scan starts from.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Resolving a code may need a server round trip, so the helper waits until the screen records
     * a started activity, then removes and returns it.
     */
    private Intent scan(String text) {
        ScanUtil.dealQRCode(text, from);
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void aCouponCodeOpensTheCouponCheck() {
        // On the server the scanned text QR-7781 maps to C7781, which must reach the coupon screen
        // as the code extra.
        QrCodeApi.of(api.server).addCouponCode("QR-7781", "C7781");
        Intent intent = scan("QR-7781");
        assertEquals(CouponAccountActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("C7781", intent.getStringExtra("code"));
    }

    @Test
    public void aPcLoginCodeOpensThePcEntry() {
        // The scanned text maps to PCCODE, which RoomInputPcActivity receives as the code extra.
        QrCodeApi.of(api.server).addPcLoginCode("QR-5510", "PCCODE");
        Intent intent = scan("QR-5510");
        assertEquals(RoomInputPcActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PCCODE", intent.getStringExtra("code"));
    }

    @Test
    public void aWebAddressOpensTheWebkit() {
        // A web address needs no lookup; it is passed through unchanged as the url extra.
        Intent intent = scan("http://127.0.0.1/activity.html");
        assertEquals(MGWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/activity.html", intent.getStringExtra("url"));
    }

    @Test
    public void aCodeTheServerDoesNotKnowIsRefusedOnTheScreen() {
        // No code is registered for this text, so nothing is started; scan() is not used because
        // it would wait for a started activity.
        ScanUtil.dealQRCode("QR-0000", from);
        await(() -> "暂不支持此类型二维码或已失效".equals(ShadowToast.getTextOfLatestToast()));
    }
}
