/*
 * Copies the "push" and "roomId" launch extras into the activity's package-visible fields, and
 * offers intent builders that start the activity from a Context, a platform Fragment or a support
 * Fragment. Each builder only passes the caller and the target class on to
 * `ActivityIntentBuilder`.
 */
package com.oblabex.broker.room.popularize.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class PopularizePlatformManageActivity_Router implements IRouteBinder {

    public static final String EXTRA_ROOMID = "roomId";
    public static final String EXTRA_PUSH = "push";


    @Override
    public void bind(Object injectSource, Bundle extras) {
        // The bind source must be the activity itself, or this cast throws ClassCastException.
        PopularizePlatformManageActivity typeTarget = (PopularizePlatformManageActivity) injectSource;
        // With no bundle, or with a key absent, the field keeps its default (`push` false,
        // `roomId` "0").
        if (extras != null) {
            if (extras.containsKey(EXTRA_PUSH)) {
                typeTarget.push = extras.getBoolean(EXTRA_PUSH);
            }
            if (extras.containsKey(EXTRA_ROOMID)) {
                typeTarget.roomId = extras.getString(EXTRA_ROOMID);
            }
        }

    }

    public static Builder intent(Context context) {
        return new Builder(context,PopularizePlatformManageActivity.class);
    }
    public static Builder intent(Fragment fragment) {
        return new Builder(fragment,PopularizePlatformManageActivity.class);
    }
    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment,PopularizePlatformManageActivity.class);
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context,Class target) {
            super(context,target);
        }

        public Builder(Fragment fragment, Class target) {
            super(fragment, target);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class target) {
            super(fragment, target);
        }
    }
}
