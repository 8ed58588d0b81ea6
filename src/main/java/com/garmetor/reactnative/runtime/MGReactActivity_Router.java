/*
 * Route binder and intent builder for MGReactActivity. bind copies the component name from the
 * route arguments onto the activity. The intent factories start an ActivityIntentBuilder targeting
 * MGReactActivity from a context, a framework fragment or a support fragment.
 */
package com.garmetor.reactnative.runtime;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class MGReactActivity_Router implements IRouteBinder {
    /**
     * Argument key read by bind; it must match the key the caller puts into the intent.
     */
    public static final String EXTRA_COMPONENT = "component";

    @Override
    public void bind(Object target, Bundle arguments) {
        // The target must be an MGReactActivity; any other object fails the cast.
        MGReactActivity conductor = (MGReactActivity) target;
        if (arguments != null) {
            // When the key is absent, the activity's component keeps its current value.
            if (arguments.containsKey(EXTRA_COMPONENT)) {
                conductor.component = arguments.getString(EXTRA_COMPONENT);
            }
        }
    }

    public static MGReactActivity_Router.Builder intent(Context context) {
        return new MGReactActivity_Router.Builder(context, MGReactActivity.class);
    }

    public static MGReactActivity_Router.Builder intent(Fragment fragment) {
        return new MGReactActivity_Router.Builder(fragment, MGReactActivity.class);
    }

    public static MGReactActivity_Router.Builder intent(android.support.v4.app.Fragment supportFragment) {
        return new MGReactActivity_Router.Builder(supportFragment, MGReactActivity.class);
    }

    /**
     * Adds no options of its own; each constructor only forwards its launch source to
     * ActivityIntentBuilder.
     */
    public static class Builder extends ActivityIntentBuilder<MGReactActivity_Router.Builder> {
        public Builder(Context context, Class clazz) {
            super(context, clazz);
        }

        public Builder(Fragment fragment, Class clazz) {
            super(fragment, clazz);
        }

        public Builder(android.support.v4.app.Fragment supportFragment, Class clazz) {
            super(supportFragment, clazz);
        }
    }
}
