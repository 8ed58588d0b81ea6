/*
 * Keeps a list of live activities in the order they were added. It answers which activity is
 * current and can finish all of them, or all but one. Activities must call addActivity on creation
 * and removeActivity on destruction, or the list drifts from what is really open.
 */
package com.oblabex.commonlib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities in the order they were created; BaseActivity adds and removes
 * itself.
 */
public class BKActivityManager {

    private static volatile BKActivityManager instance;

    /**
     * Append order is creation order, so the last element is the newest.
     */
    private final List<Activity> activities = new ArrayList<>();

    private BKActivityManager() {
    }

    public static BKActivityManager getInstance() {
        if (instance == null) {
            synchronized (BKActivityManager.class) {
                if (instance == null) {
                    // Created under the class lock after a second null check, so only one instance
                    // ever exists.
                    instance = new BKActivityManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry only.
        activities.remove(activity);
    }

    /**
     * The activity created last that is still open, or null.
     */
    public Activity getCurrentActivity() {
        // The last element, which is the most recently added activity still in the list.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every open activity except home.
     */
    public void finishExcludeHome(Activity home) {
        // The loop runs over a copy, so removeActivity calls made while it runs cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares by identity. Passing null finishes every activity. The list itself is not
            // cleared here; entries go away as each activity removes itself.
            if (activity != home) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once, so getCurrentActivity returns null even before the finished activities
        // are destroyed.
        activities.clear();
    }
}
