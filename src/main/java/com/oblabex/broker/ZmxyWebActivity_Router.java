/*
 * Copies the "url" extra into ZmxyWebActivity.url and offers intent builders that start that
 * activity from a Context, a platform Fragment or a support Fragment.
 */
package com.oblabex.broker;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class ZmxyWebActivity_Router implements IRouteBinder {

    /**
     * @see ZmxyWebActivity#url
     */
    public static final String EXTRA_URL = "url";

    @Override
    public void bind(Object param, Bundle bundle) {
        // param must be a ZmxyWebActivity; any other object throws ClassCastException here.
        ZmxyWebActivity activity = (ZmxyWebActivity) param;

        // A null bundle or a missing key leaves url as it was, so the page load gets whatever the
        // field already held.
        if (bundle != null && bundle.containsKey(EXTRA_URL)) {
            activity.url = bundle.getString(EXTRA_URL);
        }
    }

    /**
     * The three overloads differ only in the launching source, and all target ZmxyWebActivity.
     */
    public static Builder intent(Context context) {
        return new Builder(context, ZmxyWebActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, ZmxyWebActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment)  {
        return new Builder(fragment, ZmxyWebActivity.class);
    }

    /**
     * Only forwards to ActivityIntentBuilder, parameterized with itself so that inherited chained
     * calls keep the Builder type.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {
        
        public Builder(Context context, Class targetActivity) {
            super(context, targetActivity);
        }

        public Builder(Fragment fragment, Class targetActivity) {
            super(fragment, targetActivity);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class targetActivity) {
            super(fragment, targetActivity);
        }
    }
}
