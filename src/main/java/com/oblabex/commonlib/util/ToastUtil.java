/*
 * Shows toast messages on the main thread through one shared Toast that later calls reuse by
 * replacing only its text. Each public method picks a short or long duration and optional centred
 * placement, then posts the work to a main-looper Handler, so callers may be on any thread.
 * Messages equal to a blocked entry are dropped, and nothing is shown while the application
 * instance is null.
 */
package com.oblabex.commonlib.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.oblabex.commonlib.AppContext;

import java.util.Arrays;

public class ToastUtil {

    /**
     * Bound to the main looper, so Toast creation and updates run on the UI thread whatever thread
     * calls show.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Created on the first display that finds an application context, and only its text changes
     * after that, so the first call's duration and gravity stay: showShortToastCenter followed by
     * showLongToast still gives a short, centred toast.
     */
    private static Toast toast;
    /**
     * Matching uses equals on the whole message, so "NullPointerException" is suppressed but
     * "java.lang.NullPointerException" is still shown.
     */
    private static final String[] notShowMsg = new String[]{"NullPointerException"};

    /**
     * 短时间显示Toast
     */
    public static void showShortToast(final String message) {
        show(message, Toast.LENGTH_SHORT, null);
    }

    /**
     * 短时间显示中央Toast
     */
    public static void showShortToastCenter(final String message) {
        show(message, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    /**
     * 长时间显示Toast
     */
    public static void showLongToast(final String message) {
        show(message, Toast.LENGTH_LONG, null);
    }

    /**
     * 长时间显示中央Toast
     */
    public static void showLongToastCenter(final String message) {
        show(message, Toast.LENGTH_LONG, Gravity.CENTER);
    }

    private static void show(final String message, final int duration, final Integer gravity) {
        HANDLER.post(new Runnable() {
            @Override
            @SuppressLint("ShowToast")
            public void run() {
                if(Arrays.asList(notShowMsg).contains(message)){
                    return;
                }
                AppContext appContext = AppContext.getInstance();

                if (null != appContext) {
                    if (toast == null) {
                        toast = Toast.makeText(appContext, message, duration);
                        if (gravity != null) {
                            toast.setGravity(gravity, 0, 0);
                        }
                    } else {
                        toast.setText(message);
                    }
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast((Toast) toast);
                    }
                }
            }
        });
    }

}
