package com.oblabex.commonlib.web;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;

import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.StandInServer;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.hybrid.MGWebViewActivity;
import com.oblabex.commonlib.share.ShareDialog;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Rule
    public StandInServer api = new StandInServer();

    private String page() {
        return api.server.putFile("activity.html",
                "<html><head><title>活动</title></head><body>活动页</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private Activity open(String path) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void commonWebRouteLoadsThePageWithItsTitle() {
        String url = page();
        Activity web = open("mogoBroker:///common/web?title=" + Uri.encode("推广") + "&url=" + Uri.encode(url));
        assertTrue(web instanceof CommonWebActivity);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("推广", ((CommonWebActivity) web).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void backGoesBackInThePageHistoryThenCloses() {
        Activity web = open("mogoBroker:///common/web?url=" + Uri.encode(page()));
        WebView webView = web.findViewById(R.id.web);
        shadowOf(webView).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void shareFromTheMenuShowsTheDialogAndAMissingClientIsToldOnTheScreen() {
        Activity web = open("mogoBroker:///common/web?url=" + Uri.encode(page())
                + "&shareUrl=" + Uri.encode("https://h5.app.example/jjrapp") + "&shareTitle=" + Uri.encode("趣开单"));
        assertTrue(shadowOf(web).clickMenuItem(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        GridView grid = dialog.findViewById(R.id.web_share_grid);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // no WeChat installed: the share ends with the SDK's message and the dialog closes
        String noClient = RuntimeEnvironment.getApplication().getString(R.string.ssdk_wechat_client_inavailable);
        await(() -> noClient.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void commonShareMethodRouteShowsTheShareDialog() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String json = "{\"shareTitle\":\"趣开单\",\"contentUrl\":\"https://h5.app.example/jjrapp\"}";
        MogoRouter.getInstance().build("mogoBroker:///common/share?shareJson=" + Uri.encode(json)).open(from);
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mgwebkitRouteLoadsThePageInTheWebkit() {
        String url = page();
        Activity web = open("mogoBroker:///mgwebkit?title=" + Uri.encode("活动") + "&url=" + Uri.encode(url));
        assertTrue(web instanceof MGWebViewActivity);
        WebView webView = web.findViewById(com.garmetor.hybrid.mgwebkit.R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Calls the bridge as the page's script does (window.JSMessageDispatcher.onMessage) and
     * returns what the native side sent back to the page, decoded.
     */
    private String callBridge(Activity web, String message, String expect) throws Exception {
        WebView webView = web.findViewById(com.garmetor.hybrid.mgwebkit.R.id.webView);
        Object dispatcher = shadowOf(webView).getJavascriptInterface("JSMessageDispatcher");
        java.lang.reflect.Method onMessage = dispatcher.getClass().getMethod("onMessage", String.class);
        onMessage.setAccessible(true);
        onMessage.invoke(dispatcher, message);
        String[] reply = new String[1];
        await(() -> {
            String js = shadowOf(webView).getLastLoadedUrl();
            if (js == null || !js.startsWith("javascript:window.MGWebkit._responseBackFromNative")) {
                return false;
            }
            reply[0] = unescape(js);
            return reply[0].contains(expect);
        });
        return reply[0];
    }

    private static String unescape(String js) {
        StringBuilder out = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\\\u([0-9a-f]{4})").matcher(js);
        while (m.find()) {
            out.append((char) Integer.parseInt(m.group(1), 16));
        }
        return out.toString();
    }

    private static String apiRequest(String callbackId, String phone) throws Exception {
        JSONObject data = new JSONObject().put("url", "broker/sendEntryVerifyCode").put("method", "post")
                .put("params", new JSONObject().put("phone", phone).put("type", "1"));
        return new JSONObject().put("handlerName", "wkApiRequest").put("callbackId", callbackId)
                .put("data", data.toString()).toString();
    }

    @Test
    public void thePageRequestsTheApiThroughTheBridge() throws Exception {
        Activity web = open("mogoBroker:///mgwebkit?url=" + Uri.encode(page()));
        String reply = callBridge(web, apiRequest("c1", "13800000001"), "c1");
        assertTrue(reply, reply.contains("VCode"));
    }

    @Test
    public void aServerErrorReachesThePageAsItsReply() throws Exception {
        Activity web = open("mogoBroker:///mgwebkit?url=" + Uri.encode(page()));
        String reply = callBridge(web, apiRequest("c2", "1380"), "c2");
        assertTrue(reply, reply.contains("20003"));
    }

    @Test
    public void anUnknownHandlerIsRefused() throws Exception {
        Activity web = open("mogoBroker:///mgwebkit?url=" + Uri.encode(page()));
        String reply = callBridge(web, new JSONObject().put("handlerName", "wkNoSuch").put("callbackId", "c3").toString(), "c3");
        assertTrue(reply, reply.contains("1002"));
    }
}
