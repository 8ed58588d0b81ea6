/*
 * Moves launch extras into RoomInputPcActivity and builds intents that start it. bind copies each
 * extra only when its key is present, so a missing key leaves the field at false or null. The
 * Builder has a typed setter only for isEveryFirst, while bind also reads "code" from the same
 * bundle.
 */
package com.oblabex.broker.room.feedroom.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class RoomInputPcActivity_Router implements IRouteBinder {
    /**
     * Each key equals the name of the activity field it fills.
     */
    public static final String EXTRA_ISEVERYFIRST = "isEveryFirst";
    public static final String EXTRA_CODE = "code";

    @Override
    public void bind(Object target, Bundle bundle) {
        // The cast fails if the target is not a RoomInputPcActivity.
        RoomInputPcActivity activity = (RoomInputPcActivity) target;
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_ISEVERYFIRST)) {
                activity.isEveryFirst = bundle.getBoolean(EXTRA_ISEVERYFIRST);
            }
            if (bundle.containsKey(EXTRA_CODE)) {
                activity.code = bundle.getString(EXTRA_CODE);
            }
        }
    }

    /**
     * There are three entry points, from a Context, a platform Fragment or a support Fragment, and
     * each targets RoomInputPcActivity.
     */
    public static Builder intent(Context context) {
        return new Builder(context, RoomInputPcActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, RoomInputPcActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, RoomInputPcActivity.class);
    }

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

        /**
         * Stores the flag under EXTRA_ISEVERYFIRST so that bind reads it back into the field of
         * the same name.
         */
        public Builder isEveryFirst(boolean z) {
            return super.extra(EXTRA_ISEVERYFIRST, z);
        }
    }
}
