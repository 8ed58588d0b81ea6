/*
 * Robolectric tests for settings, about, personal data, phone change, trade password,
 * certification with agreement signing, and the self-introduction. Each test logs in on screen,
 * clears queued intents, opens a screen by route from a bare Activity, and follows started screens
 * with `next`. Verification codes come either from the field filling itself after a send, or from
 * `codeSentTo`, which posts the send request directly. Outcomes are checked in AppConfig and
 * UserManager and in the server records reached through UserApi, WalletApi and PictureApi.
 */
package com.oblabex.broker.user.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.broker.ZmxyAuthorizeInterface;
import com.oblabex.broker.ZmxyWebActivity;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.RespCode;
import com.oblabex.commonlib.data.UserManager;
import com.oblabex.commonlib.util.ImageSelectUtils;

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

import standin.server.PictureApi;
import standin.server.UserApi;
import standin.server.WalletApi;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, about, personal data (photo, phone), trade password, certification with the
 * agreement, and the introduction, each opened by its route as a logged-in broker.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsProfileTest {

    private static final String MOBILE = "13800000021";

    @Rule
    public StandInServer api = new StandInServer();

    private void logIn() {
        // Uses this class's number. The other-broker test logs in with a second number through the
        // overload.
        logIn(MOBILE);
    }

    private void logIn(String mobile) {
        StandInServer.logInOnScreen(mobile);
        // Drops intents queued by the login flow, so `next` reads only intents the test triggers.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private <T extends Activity> T open(String path, Class<T> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MogoRouter.getInstance().build(path).open(from);
        // The router only queues the intent, and `next` builds the real screen from it.
        return next(from, screen);
    }

    private <T extends Activity> T next(Activity from, Class<T> screen) {
        // Fails fast if the started intent targets another class. setup takes the screen to
        // resumed.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void awaitToast(String toast) {
        // Compares only with the latest toast, so an earlier toast with the same text does not
        // count.
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void confirmDialog() {
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs what the positive action posted, such as logout work or a started screen, before
        // the test reads state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the code (debug mode fills it in) and waits for it.
     */
    private static void sendCode(Activity activity) {
        activity.findViewById(R.id.btn_sms_code).performClick();
        // Done once the code field holds exactly six characters.
        await(() -> ((EditText) activity.findViewById(R.id.et_code)).length() == 6);
    }

    /**
     * Asks the stand-in for a new code for the mobile, as the app's resend does, and returns it.
     */
    private static String codeSentTo(String mobile) {
        // A one-element holder carries the response out of the callback. onError does nothing, so
        // a failed request leaves it null and the await does not succeed.
        RespCode[] sent = new RespCode[1];
        MGSimpleHttp.post("broker/sendEntryVerifyCode").params("phone", mobile).params("type", "5")
                .execute(new SimpleCallBack<RespCode>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(RespCode respCode) {
                        sent[0] = respCode;
                    }
                });
        await(() -> sent[0] != null);
        // The code is read from the response's VCode field.
        return sent[0].VCode;
    }

    @Test
    public void settingsOpenItsItemsClearTheCacheAndLogOut() throws Exception {
        logIn();
        // The phone is masked by keeping the first three and last four digits, so 13800000021
        // shows as 138****0021. servicePhone from the route is shown as given.
        SettingActivity settings = open("mogoBroker:///user/set?servicePhone=4001234567", SettingActivity.class);
        assertEquals("138****0021", text(settings, R.id.tv_phone));
        assertEquals("4001234567", text(settings, R.id.tv_service_phone));

        // Both rows start their screens during the click, so the queued intent is read at once.
        settings.findViewById(R.id.layout_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.layout_phone).performClick();
        assertEquals(UpdatePhoneActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A 4096-byte file in the cache dir must be gone after clearing, before the toast is
        // checked.
        File cached = new File(settings.getCacheDir(), "page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        settings.findViewById(R.id.layout_clear_cache).performClick();
        assertFalse(cached.exists());
        awaitToast("缓存已清除");

        // After the logout is confirmed, the login state and user are cleared, the login screen is
        // started, and settings finishes.
        settings.findViewById(R.id.btn_logout).performClick();
        confirmDialog();
        assertFalse(AppConfig.getInstance().isLogin());
        assertNull(AppConfig.getInstance().getUser());
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theTradePasswordNeedsACertifiedBroker() {
        logIn();
        SettingActivity settings = open("mogoBroker:///user/set", SettingActivity.class);
        // A broker without certification gets a dialog here. Confirming it leads to
        // CertificationActivity.
        settings.findViewById(R.id.layout_trade_password).performClick();
        confirmDialog();
        assertEquals(CertificationActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndTheServersTexts() {
        logIn();
        // The about texts are set on the server object before the screen loads them.
        UserApi.About about = UserApi.of(api.server).about;
        about.wechatAccount = "broker_app";
        about.platformIntroduction = "面向经纪人的租房平台";
        about.platformRules = "如实发布房源";
        AboutActivity screen = open("mogoBroker:///user/about", AboutActivity.class);
        await(() -> "如实发布房源".equals(text(screen, R.id.tv_rules)));
        assertEquals("面向经纪人的租房平台", text(screen, R.id.tv_introduction));
        assertEquals("broker_app", text(screen, R.id.tv_wechat));
        assertEquals("当前版本 V1.6.0", text(screen, R.id.tv_version));
    }

    @Test
    public void personalDataLoadsAndShowsTheChangedHeadPhotoAndPhone() throws Exception {
        logIn();
        UserApi.Profile profile = UserApi.of(api.server).profile(MOBILE);
        // Profile fields are set before opening. The name field shows the uncertified label
        // because no real name exists.
        profile.companyName = "安居房产";
        profile.selfIntroduction = "五年经验";
        PersonalDataActivity screen = open("mogoBroker:///user/personalinfo", PersonalDataActivity.class);
        await(() -> "安居房产".equals(text(screen, R.id.tv_company)));
        await(() -> "五年经验".equals(text(screen, R.id.tv_introduce)));
        assertEquals("未认证", text(screen, R.id.tv_name));

        // Permissions are granted first, so tapping the head goes straight to the picker intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(R.id.layout_head).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked image is returned, and the screen then asks for a crop. The crop output is
        // written at ImageSelectUtils.avatarUrl before the crop result arrives with an empty
        // intent.
        File picked = new File(screen.getCacheDir(), "picked.png");
        writeImage(picked);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        writeImage(new File(ImageSelectUtils.avatarUrl));
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
        awaitToast("头像修改成功");
        // The user's new image must equal the server profile's image.
        String image = AppConfig.getInstance().getUser().image;
        assertEquals(image, UserApi.of(api.server).profile(MOBILE).image);
        // shown from the image host, where the upload went
        assertNotNull(PictureApi.of(api.server).uploaded(image.substring(PictureApi.of(api.server).host().length())));

        // then the phone: back on personal data, the new number shows
        screen.findViewById(R.id.layout_phone).performClick();
        UpdatePhoneActivity phone = next(screen, UpdatePhoneActivity.class);
        type(phone, R.id.et_phone, "13900000021");
        sendCode(phone);
        phone.findViewById(R.id.btn_confirm).performClick();
        await(phone::isFinishing);
        // The screen refreshes the phone on resume, and that is not triggered when the phone
        // screen finishes, so it is called directly.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertEquals("13900000021", text(screen, R.id.tv_phone));
    }

    private static void writeImage(File file) throws Exception {
        // Creates missing parent folders, since avatarUrl may point into a directory that does not
        // exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void thePhoneIsChangedWithTheCodeSentToTheNewNumberAndAWrongCodeIsRefused() {
        logIn();
        PersonalDataActivity personal = open("mogoBroker:///user/personalinfo", PersonalDataActivity.class);
        personal.findViewById(R.id.layout_phone).performClick();
        UpdatePhoneActivity screen = next(personal, UpdatePhoneActivity.class);
        // The current phone is shown masked.
        assertEquals("当前绑定手机号：138****0021", text(screen, R.id.tv_tips_phone));

        type(screen, R.id.et_phone, "13900000021");
        sendCode(screen);
        String code = text(screen, R.id.et_code);
        // Picks a code certain to be wrong: 000000, or 111111 when the real code is 000000.
        type(screen, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        screen.findViewById(R.id.btn_confirm).performClick();
        awaitToast("验证码错误");
        assertFalse(screen.isFinishing());

        // The real code is accepted, and the new mobile is stored in the saved user.
        type(screen, R.id.et_code, code);
        screen.findViewById(R.id.btn_confirm).performClick();
        await(screen::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000021", new UserManager(RuntimeEnvironment.getApplication()).getUser().mobile);
    }

    @Test
    public void theTradePasswordIsSetThenChangedAndMismatchedEntriesAreRefused() {
        logIn();
        WalletApi.Wallet wallet = WalletApi.of(api.server).wallet(MOBILE);
        UpdateTradePasswordActivity screen = open("mogoBroker:///user/set_trade_psw", UpdateTradePasswordActivity.class);
        // The title reads as a first-time set, because the wallet has no trade password.
        assertEquals("设置支付密码", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        sendCode(screen);
        type(screen, R.id.et_password, "123456");
        // The two entries differ (123456 vs 123465). The error lands on the second field and
        // nothing reaches the wallet.
        type(screen, R.id.et_password_again, "123465");
        screen.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次输入的密码不一致", ((EditText) screen.findViewById(R.id.et_password_again)).getError().toString());
        assertNull(wallet.tradePassword);

        type(screen, R.id.et_password_again, "123456");
        screen.findViewById(R.id.btn_confirm).performClick();
        await(screen::isFinishing);
        assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", wallet.tradePassword);

        // Opening again shows the change title, since the wallet now has a password.
        UpdateTradePasswordActivity again = open("mogoBroker:///user/set_trade_psw", UpdateTradePasswordActivity.class);
        assertEquals("修改支付密码", ((Toolbar) again.findViewById(R.id.toolbar)).getTitle().toString());
        sendCode(again);
        type(again, R.id.et_password, "654321");
        type(again, R.id.et_password_again, "654321");
        again.findViewById(R.id.btn_confirm).performClick();
        await(again::isFinishing);
        assertEquals("支付密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", wallet.tradePassword);
    }

    @Test
    public void certificationChecksTheFieldsGoesThroughZhimaAndTheAgreementIsSigned() {
        logIn();
        CertificationActivity screen = open("mogoBroker:///user/certification", CertificationActivity.class);
        // Each empty or bad field sets its own error. A 14-digit id is refused.
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入真实姓名", ((EditText) screen.findViewById(R.id.et_name)).getError().toString());
        type(screen, R.id.et_name, "张三");
        type(screen, R.id.et_card_id, "11010119900101");
        screen.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入正确的18位身份证号", ((EditText) screen.findViewById(R.id.et_card_id)).getError().toString());

        // An 18-character id with a lowercase x passes, and the wallet later stores it with an
        // uppercase X.
        type(screen, R.id.et_card_id, "11010119900101123x");
        screen.findViewById(R.id.btn_submit).performClick();
        ZmxyWebActivity zhima = next(screen, ZmxyWebActivity.class);
        // ZmxyWebActivity holds its WebView as the first child of fl, loaded with an authorize
        // page.
        WebView web = (WebView) ((ViewGroup) zhima.findViewById(R.id.fl)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/files/zmxy/authorize-"));

        // What the Zhima page hands the app through its JavaScript bridge.
        ((ZmxyAuthorizeInterface) shadowOf(web).getJavascriptInterface("zmCredit"))
                .zmCreditResult("{\"success\":true,\"score\":702,\"openid\":\"zm1\"}");
        // After the bridge result, both screens finish and the user and wallet hold the real name
        // and id.
        await(screen::isFinishing);
        assertTrue(zhima.isFinishing());
        assertTrue(AppConfig.getInstance().getUser().hasRealName);
        WalletApi.Wallet wallet = WalletApi.of(api.server).wallet(MOBILE);
        assertEquals("张三", wallet.realNameText);
        assertEquals("11010119900101123X", wallet.idCard);

        // The certification screen starts SignAgreementActivity, showing the entered name.
        SignAgreementActivity sign = next(screen, SignAgreementActivity.class);
        assertEquals("姓名：张三", text(sign, R.id.tv_name));
        // The first tap reveals the code layout. The second signs with a fresh code from
        // codeSentTo, so the latest code sent is the one used.
        sign.findViewById(R.id.btn_sign).performClick();
        await(() -> sign.findViewById(R.id.layout_code).isShown());
        type(sign, R.id.et_code, codeSentTo(MOBILE));
        sign.findViewById(R.id.btn_sign).performClick();
        await(sign::isFinishing);
        assertEquals("签约成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppConfig.getInstance().getUser().hasSignContract);
        assertTrue(UserApi.of(api.server).profile(MOBILE).hasSignContract);
    }

    @Test
    public void theIntroductionTakesAnExampleAndIsSaved() {
        logIn();
        UserApi.of(api.server).examples.add("您好，我专注城东整租房源。");
        UserApi.of(api.server).examples.add("您好，我在这片区域工作五年了。");
        // The route's value parameter pre-fills the field.
        IntroduceActivity screen = open("mogoBroker:///user/introduce?value=旧的介绍", IntroduceActivity.class);
        assertEquals("旧的介绍", text(screen, R.id.et_introduce));

        screen.findViewById(R.id.tv_example).performClick();
        // Peeked before `next` consumes it, so the same intent can be passed to receiveResult.
        Intent toModel = shadowOf(screen).peekNextStartedActivity();
        IntroduceModelActivity model = next(screen, IntroduceModelActivity.class);
        RecyclerView list = (RecyclerView) model.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Laid out at 720x1280 so both rows exist as children. Child 1 is the second example.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(1).findViewById(R.id.use).performClick();
        assertTrue(model.isFinishing());
        shadowOf(screen).receiveResult(toModel, shadowOf(model).getResultCode(), shadowOf(model).getResultIntent());
        assertEquals("您好，我在这片区域工作五年了。", text(screen, R.id.et_introduce));

        // Saving stores the chosen text in the server profile and finishes with a toast.
        screen.findViewById(R.id.btn_save).performClick();
        await(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("您好，我在这片区域工作五年了。", UserApi.of(api.server).profile(MOBILE).selfIntroduction);
    }

    @Test
    public void anEmptyIntroductionIsNotSaved() {
        logIn();
        // Without a value parameter the field is empty, so saving sets an error and the screen
        // stays open.
        IntroduceActivity screen = open("mogoBroker:///user/introduce", IntroduceActivity.class);
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入自我介绍", ((EditText) screen.findViewById(R.id.et_introduce)).getError().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aPhoneOfAnotherBrokerIsRefusedWithTheServersMessage() {
        String other = "13800000022";
        // The other broker logs in first, then logs out, so the number is known to the server
        // before the main broker logs in.
        logIn(other);
        AppConfig.getInstance().logout(RuntimeEnvironment.getApplication());
        logIn();
        // Built directly instead of by route. The server's refusal of the taken number is shown as
        // its toast, and the screen stays open.
        UpdatePhoneActivity screen = Robolectric.buildActivity(UpdatePhoneActivity.class).setup().get();
        type(screen, R.id.et_phone, other);
        sendCode(screen);
        screen.findViewById(R.id.btn_confirm).performClick();
        awaitToast("该手机号已被使用");
        assertFalse(screen.isFinishing());
    }
}
