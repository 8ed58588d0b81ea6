/*
 * Stores the application Context in a static field so code without a Context can reach it through
 * getAppContext, which returns null until init has run.
 */
package com.oblabex.commonlib;

import android.app.Application;
import android.content.Context;

import com.garmetor.reactnative.runtime.MGReactApplication;

/**
 * Holds the application context for code that has no Context of its own. An Application that
 * extends this class registers itself in onCreate; any other one calls {@link #init(Application)}.
 * It builds on MGReactApplication, which holds the React Native host of the app's RN pages.
 */
public class BaseApplication extends MGReactApplication {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    public static void init(Application application) {
        // getApplicationContext is stored instead of the Application itself, so the field holds
        // the process-wide context.
        appContext = application.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
