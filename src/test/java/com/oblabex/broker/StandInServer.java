/*
 * JUnit rule that gives each test its own BrokerApiServer on a free port and points the app's HTTP
 * base URL and both upload presenters' image hosts at it, so every request the screens make
 * reaches that server. Replies take effect only as the Robolectric main looper is idled, so tests
 * move forward with await, which keeps idling the looper until a condition holds. logIn and
 * logInOnScreen build on await to reach a logged-in state: the first calls the client directly,
 * the second clicks through LoginActivity.
 */
package com.oblabex.broker;

import android.os.Looper;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.SimpleCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.mvp.UploadImagePresenter;
import com.oblabex.commonlib.mvp.UploadImagePresenter2;
import com.oblabex.commonlib.widget.MGInputTextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.server.BrokerApiServer;
import standin.server.PictureApi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the broker API stand-in on a free loopback port for one test and points the app's
 * client at it; {@link #await} runs the main looper until the app has handled the reply.
 */
public class StandInServer extends ExternalResource {

    /**
     * Public and non-final so a test can swap in a fresh server partway through; after() stops
     * whichever instance is here at the end.
     */
    public BrokerApiServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the server choose a free port, and url() reports it, so the base URL can
        // only be set after start.
        server = new BrokerApiServer().start(0);
        MGSimpleHttp.getInstance().setBaseUrl(server.url());
        // These hosts are static and shared by every test in the JVM, so they are reset to this
        // test's server before each test.
        UploadImagePresenter.UPY_IMAGE_URL = PictureApi.of(server).host();
        UploadImagePresenter.MG_IMAGE_URL = PictureApi.of(server).host();
        UploadImagePresenter2.UPY_IMAGE_URL = PictureApi.of(server).host();
        UploadImagePresenter2.MG_IMAGE_URL = PictureApi.of(server).host();
    }

    @Override
    protected void after() {
        // Runs what the test left queued, such as ButterKnife re-enabling clicks (a static flag).
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper before each check so posted callbacks run
     * first; a condition that is already true returns after one idle. The 10 ms sleep gives
     * request threads time to reply, and an interrupt fails the test instead of being swallowed.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("the app did not get there in time");
    }

    /**
     * Logs the broker of this mobile in through the app's client, as the login screen does, and
     * saves the user the way LoginPresenter does.
     */
    public static void logIn(String mobile) {
        // One-slot array that lets the anonymous callbacks pass results back. It first holds the
        // code and then the User, so the second await has to test the type, because the slot is
        // already non-null.
        Object[] reply = new Object[1];
        MGSimpleHttp.post("broker/sendEntryVerifyCode").params("phone", mobile)
                .execute(new SimpleCallBack<Map<String, Object>>() {
                    // onError does nothing, so a refused request leaves the slot as it was and
                    // await fails when its 10 seconds run out.
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(Map<String, Object> sent) {
                        // The code comes from the reply's VCode entry; the login request below
                        // casts it to String.
                        reply[0] = sent.get("VCode");
                    }
                });
        await(() -> reply[0] != null);
        MGSimpleHttp.post("broker/login").params("phone", mobile).params("verifyCode", (String) reply[0])
                .execute(new SimpleCallBack<User>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(User user) {
                        AppConfig.getInstance().saveUser(RuntimeEnvironment.getApplication(), user);
                        reply[0] = user;
                    }
                });
        await(() -> reply[0] instanceof User);
    }

    /**
     * Logs the broker of this mobile in on the login screen by SMS code (debug mode fills the
     * code in); the login screen, once it closes.
     */
    public static LoginActivity logInOnScreen(String mobile) {
        // The static debug flag makes the screen fill the sent code into layout_sms_code, and it
        // stays set for the rest of the test.
        AppConfig.isDebugMode = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((MGInputTextView) login.findViewById(R.id.layout_phone_number)).setValue(mobile);
        login.findViewById(R.id.btn_sms_code).performClick();
        MGInputTextView code = (MGInputTextView) login.findViewById(R.id.layout_sms_code);
        // A six-character value is taken as the sign that the code has arrived.
        await(() -> code.getValue().length() == 6);
        login.findViewById(R.id.btn_sign_in).performClick();
        // Finishing is the only success signal; a refused login keeps the screen open, so await
        // times out.
        await(login::isFinishing);
        return login;
    }
}
