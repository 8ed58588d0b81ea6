/*
 * Builds launch requests for FeedRoom1Activity on top of the routing library's
 * ActivityIntentBuilder. Three static intent overloads accept a Context, a platform Fragment or a
 * support Fragment, and each wraps it in a Builder aimed at FeedRoom1Activity. Launch options are
 * then chained on that Builder before it starts the activity.
 */
package com.oblabex.broker.room.feedroom.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

/**
 * Route builder for {@link FeedRoom1Activity}
 */
@SuppressWarnings("unused")
public class FeedRoom1Activity_Router implements IRouteBinder {

    public static Builder intent(Context context) {
        return new Builder(context, FeedRoom1Activity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, FeedRoom1Activity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, FeedRoom1Activity.class);
    }

    /**
     * Left empty, so no values are copied from the bundle into the target activity.
     */
    @Override
    public void bind(Object target, Bundle bundle) {
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class cls) {
            super(context, cls);
        }

        public Builder(Fragment fragment, Class cls) {
            super(fragment, cls);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class cls) {
            super(fragment, cls);
        }
    }
}
