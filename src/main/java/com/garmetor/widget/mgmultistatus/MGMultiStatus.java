/*
 * Process-wide registry read by MGMultiStatusRelativeLayout whenever it builds or switches a
 * status view. It maps status codes to default settings and holds the interceptor list. One
 * instance is created lazily, using double-checked locking on the volatile field.
 */
package com.garmetor.widget.mgmultistatus;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class MGMultiStatus {
    private final SparseArray<MGStatusViewSettings> statusViews;
    private final List<Intercept> interceptors;

    private static volatile MGMultiStatus INSTANCE;

    public static MGMultiStatus getInstance() {
        if (INSTANCE == null) {
            synchronized (MGMultiStatus.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MGMultiStatus();
                }
            }
        }
        return INSTANCE;
    }

    MGMultiStatus() {
        statusViews = new SparseArray<>();
        interceptors = new ArrayList<>();
    }

    /**
     * Replaces any settings already registered for the same status, and returns this so calls can
     * be chained.
     */
    public MGMultiStatus addStatusView(int status, MGStatusViewSettings config) {
        statusViews.put(status, config);
        return this;
    }

    /**
     * if {@link Intercept#onCreateStatusView(MGMultiStatusRelativeLayout, int, MGStatusViewSettings)}
     * return not null, users can customize their status views.
     */
    public List<Intercept> interceptors() {
        // Returns the field itself, so callers add or remove interceptors on it directly, and
        // layouts see the change on their next create or switch.
        return interceptors;
    }

    public MGStatusViewSettings getStatusView(int status) {
        // Null when nothing was registered for the status; the layout passes that null on as the
        // settings.
        return statusViews.get(status);
    }
}
