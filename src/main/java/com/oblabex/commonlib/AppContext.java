/*
 * Wraps the Application in a ContextWrapper singleton so code without a Context of its own, such
 * as AppConfig.getUser, can reach application resources and storage.
 */
package com.oblabex.commonlib;

import android.app.Application;
import android.content.ContextWrapper;

/**
 * Application-wide context reachable from anywhere; the application hands itself over in
 * {@link #init(Application)} when it is created.
 */
public class AppContext extends ContextWrapper {

    private static AppContext instance;

    private AppContext(Application application) {
        super(application);
    }

    /**
     * Called once from Application.onCreate().
     */
    public static void init(Application application) {
        // Each call replaces the stored wrapper.
        instance = new AppContext(application);
    }

    /**
     * Null until {@link #init(Application)} has run.
     */
    public static AppContext getInstance() {
        return instance;
    }
}
