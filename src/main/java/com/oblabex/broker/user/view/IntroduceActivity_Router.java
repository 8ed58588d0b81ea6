/*
 * Route binder and intent builder for IntroduceActivity. It also owns the "value" key, which is
 * used both ways: as the launch extra carrying the current text, and as the result extra carrying
 * saved or chosen text.
 */
package com.oblabex.broker.user.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class IntroduceActivity_Router implements IRouteBinder {

    /**
     * @see IntroduceActivity#value
     */
    public static final String EXTRA_VALUE = "value";

    @Override
    public void bind(Object target, Bundle arguments) {
        IntroduceActivity activity = (IntroduceActivity) target;
        // Only a non-null bundle holding the key sets value. Otherwise it stays null and the
        // editor starts empty.
        if (arguments != null && arguments.containsKey(EXTRA_VALUE)) {
            activity.value = arguments.getString(EXTRA_VALUE);
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, IntroduceActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, IntroduceActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, IntroduceActivity.class);
    }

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

        /**
         * Typed setter for the "value" extra. It returns the Builder so calls chain, as in
         * PersonalDataActivity's value(...).startForResult(REQUEST_INTRODUCE).
         */
        public Builder value(String value) {
            return super.extra(EXTRA_VALUE, value);
        }
    }
}
