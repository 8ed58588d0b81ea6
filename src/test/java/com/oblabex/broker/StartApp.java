/*
 * Runs the launch path without naming an activity: it reads the launcher component from the
 * package manager, loads that class by name, drives it to resumed, and then dumps its decor view
 * twice, once as an indented text tree through the recursive print and once as a rendered bitmap.
 */
package com.oblabex.broker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetor.sdk.mghttp.MGSimpleHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import standin.server.BrokerApiServer;

/**
 * The README's start command: Robolectric is the app's host here. It starts the broker API
 * stand-in and the application from the manifest, opens the launcher activity, prints the
 * visible views with their text and writes a PNG of the window to target/start.png. Not part of
 * the test run (the pom's surefire excludes it; the README runs it with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BrokerApiServer server = new BrokerApiServer().start(0);
        MGSimpleHttp.getInstance().setBaseUrl(server.url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName returns Class<?>, so the cast is unchecked; loading the class by name
        // keeps this working whichever activity the manifest launches.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
        // Runs whatever startup posted to the main looper so that both dumps reflect it.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + cls.getName());
        print(root, "");
        // The size follows the @Config qualifiers: 360 by 640 dp at xhdpi (2x) is 720 by 1280
        // pixels. A zero width or height here would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: target/start.png");
        server.stop();
    }

    /**
     * Prints one line per visible view, depth first. A view that is not VISIBLE is skipped
     * together with its whole subtree, so the children of a GONE layout never appear.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids of 0 or View.NO_ID (-1) print nothing; a positive id is shown by its resource entry
        // name.
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = "";
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // The text is shown only when non-empty, the hint whenever it is non-null, so an empty
            // input prints just its hint and a filled one can print both.
            text = (t != null && t.length() > 0 ? " \"" + t + "\"" : "") + (hint != null ? " hint=\"" + hint + "\"" : "");
        }
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
