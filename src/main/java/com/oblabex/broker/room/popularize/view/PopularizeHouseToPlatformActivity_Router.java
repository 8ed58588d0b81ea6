/*
 * Generated-style route binder for PopularizeHouseToPlatformActivity. bind copies the index,
 * channelId and channelName extras into the activity's package-visible fields. The static intent
 * methods return a Builder for launching it from a Context, a framework Fragment or a support
 * Fragment.
 */
package com.oblabex.broker.room.popularize.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class PopularizeHouseToPlatformActivity_Router implements IRouteBinder {
    /**
     * Extra keys. They must match the names the launching side puts into the bundle.
     */
    public static final String EXTRA_CHANNELID = "channelId";
    public static final String EXTRA_CHANNELNAME = "channelName";
    public static final String EXTRA_INDEX = "index";

    @Override
    public void bind(Object target, Bundle extras) {
        final PopularizeHouseToPlatformActivity _target = (PopularizeHouseToPlatformActivity) target;
        // A null bundle leaves all fields at their defaults. Each field is only written when its
        // key is present, so a missing key keeps 0 or null.
        if (extras != null) {
            if (extras.containsKey(EXTRA_INDEX)) {
                _target.index = extras.getInt(EXTRA_INDEX);
            }
            if (extras.containsKey(EXTRA_CHANNELID)) {
                _target.channelId = extras.getInt(EXTRA_CHANNELID);
            }
            if (extras.containsKey(EXTRA_CHANNELNAME)) {
                _target.channelName = extras.getString(EXTRA_CHANNELNAME);
            }
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, PopularizeHouseToPlatformActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, PopularizeHouseToPlatformActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, PopularizeHouseToPlatformActivity.class);
    }

    /**
     * Adds no behaviour of its own; the three constructors only forward to ActivityIntentBuilder
     * for each caller type.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {

        public Builder(Context context, Class<?> cls) {
            super(context, cls);
        }

        public Builder(Fragment fragment, Class<?> cls) {
            super(fragment, cls);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> cls) {
            super(fragment, cls);
        }
    }
}
