/*
 * Robolectric tests that open the app's web screens by MogoRouter address, backed by a
 * StandInServer rule that serves pages, images and the app's API. They check what those screens
 * load, show and start. open routes from a plain activity, then builds the activity named by the
 * recorded intent, because Robolectric only records started activities. The bridge tests play the
 * page: send calls the JSMessageDispatcher interface on a thread of its own, and reply reads the
 * answer back from the last javascript: URL the WebView loaded. Every check whose result comes
 * from another thread goes through await.
 */
package com.oblabex.commonlib.web;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.hybrid.MGWebViewActivity;
import com.oblabex.commonlib.imagepreview.ImagePreviewActivity;
import com.oblabex.commonlib.share.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import standin.server.MemberApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * A fresh StandInServer for each test; putFile returns the address the bytes are served at,
     * and the tests hand that address to screens as page and image URLs.
     */
    @Rule
    public StandInServer api = new StandInServer();

    private String page() {
        return api.server.putFile("activity.html",
                "<html><head><title>活动</title></head><body>活动页</body></html>".getBytes(StandardCharsets.UTF_8));
    }

    private Activity open(String path) {
        // The router needs a running activity to start from; setup takes this one through create,
        // start and resume.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        // The start may come after open returns, so this waits until an intent is recorded. peek
        // leaves the intent in place; getNextStartedActivity then takes it off the queue.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // Robolectric only records the intent, so the screen it names is built with that same
            // intent, which hands the screen the routed query values as its extras.
            return Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component class that can't be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void commonWebRouteLoadsThePageWithItsTitle() {
        String url = page();
        // Uri.encode keeps the Chinese title, and the URL's own ? and & characters, inside one
        // query value each.
        Activity web = open("mogoBroker:///common/web?title=" + Uri.encode("推广") + "&url=" + Uri.encode(url));
        assertTrue(web instanceof CommonWebActivity);
        // The shadow records the last address passed to the WebView, which shows the screen loaded
        // exactly the page URL.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("推广", ((CommonWebActivity) web).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void backGoesBackInThePageHistoryThenCloses() {
        Activity web = open("mogoBroker:///common/web?url=" + Uri.encode(page()));
        WebView webView = web.findViewById(R.id.web);
        // With history reported, back must go back once and leave the screen open; once the shadow
        // reports no history, the same back finishes it.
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
        // Menu item id 1 is the share action in both share tests; clickMenuItem returns true only
        // when the activity handled the click.
        assertTrue(shadowOf(web).clickMenuItem(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        GridView grid = dialog.findViewById(R.id.web_share_grid);
        // Robolectric lays out no adapter children by itself; populateItems adds them, so
        // getChildAt(0) is a real cell to click.
        shadowOf(grid).populateItems();
        // The first cell is the WeChat platform, as the WeChat message expected below shows.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // no WeChat installed: the share ends with the SDK's message and the dialog closes
        String noClient = RuntimeEnvironment.getApplication().getString(R.string.ssdk_wechat_client_inavailable);
        await(() -> noClient.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCompletedShareEarnsTheShareTasksPoints() {
        String mobile = "13800000071";
        StandInServer.logIn(mobile);
        // Installing a package named com.tencent.mm is what makes Platform.isClientValid true.
        // share then starts the client and reports onComplete instead of onError.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity web = open("mogoBroker:///common/web?url=" + Uri.encode(page())
                + "&shareUrl=" + Uri.encode("https://h5.app.example/jjrapp") + "&shareType=1");
        assertTrue(shadowOf(web).clickMenuItem(1));
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.web_share_grid);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // 2 for the login, 1 for the share (broker/point/afterShare)
        await(() -> MemberApi.of(api.server).score(mobile) == 3);
        // and the app takes the answer
        await(() -> ShadowLog.getLogsForTag("ShareCreditUtil").stream().anyMatch(log -> log.msg.startsWith("share onSuccess: ")));
    }

    @Test
    public void commonShareMethodRouteShowsTheShareDialog() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String json = "{\"shareTitle\":\"趣开单\",\"contentUrl\":\"https://h5.app.example/jjrapp\"}";
        // This route shows the dialog over the calling activity rather than starting a screen, so
        // the test waits on the latest dialog instead of a started intent. The JSON goes in
        // encoded as a single query value.
        MogoRouter.getInstance().build("mogoBroker:///common/share?shareJson=" + Uri.encode(json)).open(from);
        await(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mgwebkitRouteLoadsThePageInTheWebkit() {
        String url = page();
        Activity web = open("mogoBroker:///mgwebkit?title=" + Uri.encode("活动") + "&url=" + Uri.encode(url));
        assertTrue(web instanceof MGWebViewActivity);
        // The view ids come from the mgwebkit library's R, because its layout, not this module's,
        // holds the WebView.
        WebView webView = web.findViewById(com.garmetor.hybrid.mgwebkit.R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * Calls the bridge as the page's script does (window.JSMessageDispatcher.onMessage) and
     * returns what the native side sent back to the page, decoded.
     */
    private String callBridge(Activity web, String message, String expect) throws Exception {
        send(web, message);
        return reply(web, expect);
    }

    private void send(Activity web, String message) throws Exception {
        WebView webView = web.findViewById(com.garmetor.hybrid.mgwebkit.R.id.webView);
        // The screen registers its bridge object under the name JSMessageDispatcher; the shadow
        // hands back that same object, and onMessage is found on it by reflection.
        Object dispatcher = shadowOf(webView).getJavascriptInterface("JSMessageDispatcher");
        java.lang.reflect.Method onMessage = dispatcher.getClass().getMethod("onMessage", String.class);
        // Without this, invoking a public method through a class that is not itself public would
        // fail with IllegalAccessException.
        onMessage.setAccessible(true);
        // the WebView calls its JavaScript interfaces on a thread of its own
        new Thread(() -> {
            try {
                onMessage.invoke(dispatcher, message);
            } catch (ReflectiveOperationException e) {
                // An AssertionError thrown here ends only the JavaBridge thread, not the test; the
                // test then sees it only as an answer that never arrives.
                throw new AssertionError(e);
            }
        }, "JavaBridge").start();
    }

    /**
     * The reply the native side sent back to the page (the last script it loaded), decoded, once
     * it holds this text.
     */
    private String reply(Activity web, String expect) {
        WebView webView = web.findViewById(com.garmetor.hybrid.mgwebkit.R.id.webView);
        // A one-slot array, because the lambda can't assign a local variable; it holds the decoded
        // answer once the wait ends.
        String[] reply = new String[1];
        await(() -> {
            String js = shadowOf(webView).getLastLoadedUrl();
            // Other scripts, such as the _sendEvent calls, are passed over; only an answer to a
            // call counts.
            if (js == null || !js.startsWith("javascript:window.MGWebkit._responseBackFromNative")) {
                return false;
            }
            reply[0] = unescape(js);
            // Matching on the expected text, normally the callback id, stops an earlier call's
            // answer from being taken for this one while it is still the last loaded URL.
            return reply[0].contains(expect);
        });
        return reply[0];
    }

    private static String message(String handlerName, String callbackId, Object data) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", handlerName).put("callbackId", callbackId);
        // data goes in as a JSON string, not as a nested object, and is left out entirely when
        // null, as for handlers that take no arguments.
        if (data != null) {
            message.put("data", data.toString());
        }
        return message.toString();
    }

    private static String unescape(String js) {
        StringBuilder out = new StringBuilder();
        // The result is built only from backslash-u escapes with four lowercase hex digits; every
        // other character of the script is dropped. So it decodes the answer only while the native
        // side escapes every character of it; for example, the escapes 0063 and 0031 give c1.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\\\u([0-9a-f]{4})").matcher(js);
        while (m.find()) {
            out.append((char) Integer.parseInt(m.group(1), 16));
        }
        return out.toString();
    }

    /**
     * Builds a wkApiRequest call whose data, again a JSON string, names the API path, the HTTP
     * method and its params; only the phone varies between tests.
     */
    private static String apiRequest(String callbackId, String phone) throws Exception {
        JSONObject data = new JSONObject().put("url", "broker/sendEntryVerifyCode").put("method", "post")
                .put("params", new JSONObject().put("phone", phone).put("type", "1"));
        return new JSONObject().put("handlerName", "wkApiRequest").put("callbackId", callbackId)
                .put("data", data.toString()).toString();
    }

    @Test
    public void thePageRequestsTheApiThroughTheBridge() throws Exception {
        Activity web = webkit();
        String reply = callBridge(web, apiRequest("c1", "13800000001"), "c1");
        assertTrue(reply, reply.contains("VCode"));
    }

    @Test
    public void aServerErrorReachesThePageAsItsReply() throws Exception {
        Activity web = webkit();
        // The four-digit phone draws an error from the server, and the test checks that the error
        // code reaches the page as the reply.
        String reply = callBridge(web, apiRequest("c2", "1380"), "c2");
        assertTrue(reply, reply.contains("20003"));
    }

    @Test
    public void anUnknownHandlerIsRefused() throws Exception {
        Activity web = webkit();
        String reply = callBridge(web, message("wkNoSuch", "c3", null), "c3");
        assertTrue(reply, reply.contains("1002"));
    }

    private String image(String name) throws Exception {
        // A black 8 by 8 PNG, small but a real image, served by the server at the returned
        // address.
        BufferedImage picture = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return api.server.putFile(name, png.toByteArray());
    }

    private Activity webkit() {
        return open("mogoBroker:///mgwebkit?url=" + Uri.encode(page()));
    }

    @Test
    public void thePageGetsTheUserOnceHeIsLoggedIn() throws Exception {
        Activity web = webkit();
        // Before login the handler answers with a not-supported message. Distinct callback ids
        // make the second wait skip this first answer.
        assertTrue(callBridge(web, message("wkUserInfo", "u1", null), "u1").contains("暂不支持获取用户信息"));
        StandInServer.logIn("13800000141");
        String reply = callBridge(web, message("wkUserInfo", "u2", null), "u2");
        assertTrue(reply, reply.contains("\"mobile\":\"13800000141\""));
    }

    @Test
    public void aDialogOfThePageAnswersWithTheButtonTappedAndOpensItsAddress() throws Exception {
        Activity web = webkit();
        String next = "mogoBroker:///common/web?url=" + Uri.encode(page());
        JSONObject dialog = new JSONObject().put("title", "提示").put("message", "去看看活动？")
                .put("positive", new JSONObject().put("text", "去看看").put("url", next))
                .put("negative", new JSONObject().put("text", "算了"));
        // send rather than callBridge, because the answer comes only after a button of the dialog
        // is tapped.
        send(web, message("wkDialog", "d1", dialog));
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("去看看活动？", shown.getContentView().getText().toString());
        shown.getActionButton(DialogAction.POSITIVE).performClick();
        // Tapping the positive button both answers the call and opens the button's url, here a
        // common web route, from the webkit screen.
        assertTrue(reply(web, "d1").contains("\"data\":\"0\""));
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals(CommonWebActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePageStylesTheNavigationBarAndTakesOverBack() throws Exception {
        Activity web = webkit();
        callBridge(web, message("wkNavStyle", "n1",
                new JSONObject().put("backgroundColor", "#FF8800").put("textColor", "#FFFFFF")), "n1");
        View toolbar = web.findViewById(com.garmetor.hybrid.mgwebkit.R.id.toolbar);
        // The test expects opaque colours: #FF8800, which has no alpha, as 0xFFFF8800, and #FFFFFF
        // as Color.WHITE.
        assertEquals(0xFFFF8800, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(Color.WHITE, ((TextView) web.findViewById(com.garmetor.hybrid.mgwebkit.R.id.tvTitle)).getCurrentTextColor());

        // the back button now tells the page instead of going back
        callBridge(web, message("wkNavBack", "n2", new JSONObject().put("url", "mogoevent:leave")), "n2");
        // After wkNavBack, the toolbar's back button loads _sendEvent with the name that follows
        // mogoevent:, here leave, instead of going back, and the screen stays open.
        web.findViewById(com.garmetor.hybrid.mgwebkit.R.id.ivBack).performClick();
        WebView webView = web.findViewById(com.garmetor.hybrid.mgwebkit.R.id.webView);
        await(() -> "javascript:window.MGWebkit._sendEvent('leave')".equals(shadowOf(webView).getLastLoadedUrl()));
        assertFalse(web.isFinishing());

        // the page's own back, with no page history left, closes the screen
        callBridge(web, message("wkGoBack", "n3", null), "n3");
        assertTrue(web.isFinishing());
    }

    @Test
    public void loginOpensTheLoginScreenAndLogoutDropsTheUser() throws Exception {
        StandInServer.logIn("13800000142");
        Activity web = webkit();
        // Asking to log in starts the login screen even while a user is logged in.
        callBridge(web, message("wkLogin", "l1", null), "l1");
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        callBridge(web, message("wkLogout", "l2", null), "l2");
        // The user is already gone by the time the answer has arrived. The login screen that
        // follows clears the task, so no earlier screen stays under it.
        assertNull(AppConfig.getInstance().getUser());
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        Intent login = shadowOf(web).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void imagePreviewOpensThePreviewAtThePagesPosition() throws Exception {
        Activity web = webkit();
        JSONArray images = new JSONArray().put(new JSONObject().put("url", image("a.png")))
                .put(new JSONObject().put("url", image("b.png")));
        // Position 1 is the second of two images; the preview's indicator counts from 1, which
        // gives 2/2.
        callBridge(web, message("wkImagePreview", "p1", new JSONObject().put("images", images).put("position", 1)), "p1");
        await(() -> shadowOf(web).peekNextStartedActivity() != null);
        // Built from the recorded intent, as in open, so the preview gets the images and the
        // position the bridge passed.
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.numIndicator)).getText().toString());
    }

    @Test
    public void imageSaveDownloadsTheImageIntoPictures() throws Exception {
        Activity web = webkit();
        String reply = callBridge(web, message("wkImageSave", "s1", image("poster.png")), "s1");
        // The answer's responseData.data.path names the saved file; a path under the public
        // Pictures folder and a non-empty file show the download was written there.
        String path = new JSONObject(reply).getJSONObject("responseData").getJSONObject("data").getString("path");
        assertTrue(path, path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void anImageThatCannotBeDownloadedIsReported() throws Exception {
        Activity web = webkit();
        // Same server, but a file name that was never put on it, so the download fails.
        String reply = callBridge(web, message("wkImageSave", "s2", page().replace("activity.html", "none.png")), "s2");
        assertTrue(reply, reply.contains("图片下载失败"));
    }

    /**
     * Location asks for the location permissions first; there is no location the bridge could
     * hand over at once (getLocation is synchronous, a fix comes later), so it says so.
     */
    @Test
    public void locationAsksThePermissionsAndIsNotSupported() throws Exception {
        // Granted beforehand, so the handler gets past its permission request and reaches its
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.CHANGE_NETWORK_STATE);
        Activity web = webkit();
        String reply = callBridge(web, message("wkLocation", "g1", null), "g1");
        assertTrue(reply, reply.contains("1003") && reply.contains("暂不支持获取位置信息"));
    }
}
