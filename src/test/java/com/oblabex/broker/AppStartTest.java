/*
 * Checks, under Robolectric, that the manifest installs BKApplication and launches LoginActivity,
 * then builds that activity from the real launcher intent and checks which login controls its
 * default mode shows.
 */
package com.oblabex.broker;

import android.content.Intent;
import android.view.View;

import com.oblabex.broker.account.view.LoginActivity;
import com.oblabex.broker.app.BKApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startsOnTheLoginScreenFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BKApplication);
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER entry of the merged manifest, so
        // this assertion breaks if another activity takes that entry.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());

        // setup() drives create, start, resume and visible, so the checks below see visibility
        // after the screen's own setup code has run.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_phone_number).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_sms_code).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.btn_sign_in).getVisibility());
        // Code login is the default mode: the switch to password login shows, forgot-password doesn't.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_password).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.tv_forget_password).getVisibility());
    }
}
