/*
 * Route binder for BrokerPosterActivity: copies the modelType extra from a bundle into the
 * activity and offers intent builders for starting it from a Context or from either Fragment type.
 */
package com.oblabex.broker.room.poster.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class BrokerPosterActivity_Router implements IRouteBinder {
    /**
     * Extra : modelType
     */
    public static final String EXTRA_MODELTYPE = "modelType";

    @Override
    public void bind(Object t, Bundle data) {
        BrokerPosterActivity that = (BrokerPosterActivity) t;
        // Without the key the field keeps its default of 1; a present key overwrites it, even with
        // 0.
        if (data != null && data.containsKey(EXTRA_MODELTYPE)) {
            that.modelType = data.getInt(EXTRA_MODELTYPE);
        }
    }

    public static Builder intent(Context ctx) {
        return new Builder(ctx, BrokerPosterActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, BrokerPosterActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, BrokerPosterActivity.class);
    }

    /**
     * Only passes the caller and target class on to ActivityIntentBuilder; its three constructors
     * match the three intent overloads.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context ctx, Class<?> targeCls) {
            super(ctx, targeCls);
        }

        public Builder(Fragment fragment, Class<?> targeCls) {
            super(fragment, targeCls);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> targeCls) {
            super(fragment, targeCls);
        }
    }
}
