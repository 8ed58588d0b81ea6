/*
 * Route binder and intent builder for the feedback detail screen. bind casts the target to
 * FeedbackDetailActivity and copies the serializable "value" extra into its value field. The
 * static intent methods start a Builder for that activity from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.oblabex.broker.user.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;
import com.oblabex.broker.user.data.model.FeadbackBean;

public class FeedbackDetailActivity_Router implements IRouteBinder {

    public static final String EXTRA_VALUE = "value";

    @Override
    public void bind(Object target, Bundle arguments) {
        FeedbackDetailActivity activity = (FeedbackDetailActivity) target;
        // With no arguments bind returns at once, so value keeps whatever it held, null on a fresh
        // activity.
        if (arguments == null) {
            return;
        }
        // A missing key also leaves value untouched. The cast means the extra must have been
        // stored as a FeadbackBean.
        if (arguments.containsKey(EXTRA_VALUE)) {
            activity.value = (FeadbackBean) arguments.getSerializable(EXTRA_VALUE);
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, FeedbackDetailActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, FeedbackDetailActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, FeedbackDetailActivity.class);
    }

    /**
     * Builder only forwards its constructors. Unlike IntroduceActivity_Router.Builder, it has no
     * typed setter for value.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {

        public Builder(Context context, Class<?> targetClass) {
            super(context, targetClass);
        }

        public Builder(Fragment fragment, Class<?> targetClass) {
            super(fragment, targetClass);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> targetClass) {
            super(fragment, targetClass);
        }
    }
}
