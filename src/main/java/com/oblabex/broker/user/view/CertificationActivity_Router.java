/*
 * Builds intents that open CertificationActivity from a Context, a platform Fragment or a support
 * Fragment, each passing the caller and the target class to ActivityIntentBuilder. The binder's
 * bind does nothing, so no extras are copied into the activity when it is bound.
 */
package com.oblabex.broker.user.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class CertificationActivity_Router implements IRouteBinder {

    @Override
    public void bind(Object target, Bundle arguments) {
    }

    public static Builder intent(Context context) {
        return new Builder(context, CertificationActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, CertificationActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, CertificationActivity.class);
    }

    /**
     * Three constructors match the three static intent factories. Extending ActivityIntentBuilder
     * with its own type lets inherited calls keep returning this Builder.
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
