/*
 * Builds Intents that open ResetPswActivity. Each intent overload starts the build from a Context,
 * a platform Fragment or a support Fragment, with ResetPswActivity as the target class. bind is
 * empty, so when ResetPswActivity calls MogoRouter.bind nothing is injected into it.
 */
package com.oblabex.broker.account.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class ResetPswActivity_Router implements IRouteBinder {
    public static Builder intent(Context context) {
        return new Builder(context, ResetPswActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, ResetPswActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, ResetPswActivity.class);
    }

    /**
     * Each constructor only passes its source and the target class to ActivityIntentBuilder; the
     * self-typed generic keeps its chained calls returning Builder.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class activityClass) {
            super(context, activityClass);
        }

        public Builder(Fragment fragment, Class activityClass) {
            super(fragment, activityClass);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class activityClass) {
            super(fragment, activityClass);
        }
    }

    @Override
    public void bind(Object activity, Bundle savedInstanceState) {
    }
}
