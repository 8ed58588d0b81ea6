/*
 * Exercises code login, first password, password login, forgotten password and token expiry by
 * clicking through the real activities against the server that the StandInServer rule starts fresh
 * for each test. Activities do not launch each other here: each test reads the intent the previous
 * screen started from its Robolectric shadow and builds the next activity from that intent itself.
 * Asynchronous results are observed with await on a screen finishing, a toast's text or a
 * filled-in field, and debug mode is switched on wherever the test needs the sent code filled in
 * automatically.
 */
package com.oblabex.broker.account.view;

import android.content.Intent;
import android.widget.Button;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.R;
import com.oblabex.broker.StandInServer;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.widget.MGInputTextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.oblabex.broker.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Eleven digits, the length the login screen accepts. The same number is used in every test,
     * and aNumberThatNeverRegisteredIsNotReset relies on it being unregistered at the start of a
     * test.
     */
    private static final String MOBILE = "13800000001";

    @Rule
    public StandInServer api = new StandInServer();

    /**
     * Builds a new LoginActivity up to resume on every call; nothing is reused between calls.
     */
    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static MGInputTextView input(android.app.Activity activity, int id) {
        return (MGInputTextView) activity.findViewById(id);
    }

    /**
     * Sends a code from the login screen in debug mode, which fills it in, and returns it.
     */
    private String sendCode(LoginActivity login) {
        AppConfig.isDebugMode = true;
        input(login, R.id.layout_phone_number).setValue(MOBILE);
        Button send = (Button) login.findViewById(R.id.btn_sms_code);
        send.performClick();
        // Waits both for the send button to become unclickable and for a six-character code, so
        // the caller sees the send fully handled.
        await(() -> !send.isClickable() && input(login, R.id.layout_sms_code).getValue().length() == 6);
        return input(login, R.id.layout_sms_code).getValue();
    }

    /**
     * A new broker logs in by code; the server makes the account, which has no password yet.
     */
    private LoginActivity logInByCode() {
        LoginActivity login = openLogin();
        sendCode(login);
        login.findViewById(R.id.btn_sign_in).performClick();
        // Finishing is the only success check; the activity the screen started stays queued on its
        // shadow for the caller to read.
        await(login::isFinishing);
        return login;
    }

    @Test
    public void sendingACodeStartsTheCountdownAndDebugFillsTheCode() {
        LoginActivity login = openLogin();
        assertTrue(sendCode(login).matches("\\d{6}"));
        // Only the suffix is compared, because the number of seconds in the label changes as the
        // countdown runs.
        await(() -> ((Button) login.findViewById(R.id.btn_sms_code)).getText().toString().endsWith("秒后重新获取"));
    }

    @Test
    public void aMobileOfOtherThanElevenDigitsIsRefusedOnTheScreen() {
        LoginActivity login = openLogin();
        // Seven digits are rejected on the screen before any request, so the error is checked
        // without await and the button stays clickable.
        input(login, R.id.layout_phone_number).setValue("1380000");
        login.findViewById(R.id.btn_sms_code).performClick();
        assertEquals("请输入11位手机号", input(login, R.id.layout_phone_number).getError().toString());
        assertTrue(login.findViewById(R.id.btn_sms_code).isClickable());
    }

    @Test
    public void theRightCodeLogsInSavesTheUserAndAsksForAFirstPassword() {
        LoginActivity login = logInByCode();
        User user = AppConfig.getInstance().getUser();
        assertEquals(MOBILE, user.mobile);
        assertNotNull(user.token);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SetLoginPswActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongOrEmptyCodeDoesNotLogIn() {
        LoginActivity login = openLogin();
        input(login, R.id.layout_phone_number).setValue(MOBILE);
        // An empty code is also caught on the screen with no request, so there is no await before
        // this check.
        login.findViewById(R.id.btn_sign_in).performClick();
        assertEquals("请输入验证码", input(login, R.id.layout_sms_code).getError().toString());

        // A well-formed but wrong code does reach the server; its refusal shows only as a toast,
        // and the user stays logged out with the screen open.
        input(login, R.id.layout_sms_code).setValue("000000");
        login.findViewById(R.id.btn_sign_in).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppConfig.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aFirstPasswordIsSetThenPasswordLoginWorksAndAWrongOneIsRefused() {
        // A new account has no password, so the screen started after a code login is the
        // first-password screen.
        Intent next = shadowOf(logInByCode()).getNextStartedActivity();
        SetLoginPswActivity set = Robolectric.buildActivity(SetLoginPswActivity.class, next).setup().get();
        input(set, R.id.psw).setValue("abc123");
        set.findViewById(R.id.sure).performClick();
        await(set::isFinishing);

        // Without logging out, the saved user would make the new LoginActivity finish at once, as
        // aSecondStartWithASavedUserLeavesTheLoginScreen shows.
        AppConfig.getInstance().logout(set);
        LoginActivity login = openLogin();
        // In password mode layout_sms_code takes the password. "abc124" differs from the password
        // just set by its last character, so the login is refused.
        login.findViewById(R.id.tv_login_password).performClick();
        input(login, R.id.layout_phone_number).setValue(MOBILE);
        input(login, R.id.layout_sms_code).setValue("abc124");
        login.findViewById(R.id.btn_sign_in).performClick();
        await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The same screen is retried, so the refusal above must have left it open.
        input(login, R.id.layout_sms_code).setValue("abc123");
        login.findViewById(R.id.btn_sign_in).performClick();
        await(login::isFinishing);
        assertEquals(MOBILE, AppConfig.getInstance().getUser().mobile);
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndThenLogsIn() {
        AppConfig.getInstance().logout(logInByCode());
        LoginActivity login = openLogin();
        input(login, R.id.layout_phone_number).setValue(MOBILE);
        // The forgot-password link is GONE in the default code mode, so the switch to password
        // mode has to come before the click.
        login.findViewById(R.id.tv_login_password).performClick();
        login.findViewById(R.id.tv_forget_password).performClick();
        // Peeking leaves the intent queued until it shows up; getNextStartedActivity below then
        // takes it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        AppConfig.isDebugMode = true;
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The number typed on the login screen reaches the forgot-password screen through the
        // started intent.
        assertEquals(MOBILE, input(forget, R.id.layout_phone_number).getValue());
        forget.findViewById(R.id.btn_sms_code).performClick();
        await(() -> input(forget, R.id.layout_sms_code).getValue().length() == 6);
        input(forget, R.id.til_new_pass).setValue("new123");
        forget.findViewById(R.id.btn_sign_in).performClick();
        await(forget::isFinishing);

        // Back on the same login screen, still in password mode, the reset password must now log
        // in.
        input(login, R.id.layout_sms_code).setValue("new123");
        login.findViewById(R.id.btn_sign_in).performClick();
        await(login::isFinishing);
        assertTrue(AppConfig.getInstance().isLogin());
    }

    @Test
    public void aNumberThatNeverRegisteredIsNotReset() {
        // With no earlier login MOBILE is unknown to this test's server. The code still arrives,
        // as the six-character await shows, but the reset is refused with a toast and the screen
        // stays open.
        AppConfig.isDebugMode = true;
        ForgetPswActivity forget = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        input(forget, R.id.layout_phone_number).setValue(MOBILE);
        forget.findViewById(R.id.btn_sms_code).performClick();
        await(() -> input(forget, R.id.layout_sms_code).getValue().length() == 6);
        input(forget, R.id.til_new_pass).setValue("new123");
        forget.findViewById(R.id.btn_sign_in).performClick();
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void aSecondStartWithASavedUserLeavesTheLoginScreen() {
        logInByCode();
        // Running init again, as an application start would, picks up the user saved by the login,
        // so the new LoginActivity finishes during setup without showing a toast.
        AppConfig.init(RuntimeEnvironment.getApplication());
        LoginActivity again = openLogin();
        assertTrue(again.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorEnvelopeBecomesAnApiExceptionWithItsCode() {
        // Calls the client directly with a wrong code so the error envelope's code and message can
        // be read straight from the ApiException.
        ApiException[] error = new ApiException[1];
        MGSimpleHttp.post("broker/login").params("phone", MOBILE).params("verifyCode", "1")
                .execute(new SimpleCallBack<User>() {
                    @Override
                    public void onError(ApiException e) {
                        error[0] = e;
                    }

                    @Override
                    public void onSuccess(User user) {
                    }
                });
        await(() -> error[0] != null);
        assertEquals("20001", error[0].getCode());
        assertEquals("验证码错误", error[0].getMessage());
    }

    @Test
    public void anExpiredTokenLogsOutAndOpensTheLoginScreen() throws Exception {
        LoginActivity login = logInByCode();
        Intent next = shadowOf(login).getNextStartedActivity();
        SetLoginPswActivity set = Robolectric.buildActivity(SetLoginPswActivity.class, next).setup().get();
        // After login the server is replaced, so the token saved by the login now goes to a server
        // that did not issue it; this is how the test produces the expired-token reply.
        api.server.stop();
        api.server = new standin.server.BrokerApiServer().start(0);
        // The new server has its own port, so the base URL has to be pointed at it again.
        MGSimpleHttp.getInstance().setBaseUrl(api.server.url());

        input(set, R.id.psw).setValue("abc123");
        set.findViewById(R.id.sure).performClick();
        // the interceptor posts the toast, then logs out on the request's thread
        await(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast())
                && !AppConfig.getInstance().isLogin());
        // The login screen is started through the application rather than the open activity, so
        // the intent is read from the application's shadow.
        Intent toLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
    }
}
