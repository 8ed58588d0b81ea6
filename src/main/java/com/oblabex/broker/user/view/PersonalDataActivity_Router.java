/*
 * Builds launch intents for PersonalDataActivity from a Context, a platform Fragment or a support
 * Fragment. Each static intent method hands the target class to a Builder whose constructors only
 * pass through to ActivityIntentBuilder.
 */
package com.oblabex.broker.user.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

/**
 * The screen takes no launch arguments; the class gives the intent builders.
 */
public class PersonalDataActivity_Router implements IRouteBinder {

    /**
     * Left empty because the screen has no fields to fill from launch arguments, so any Bundle,
     * null included, is ignored.
     */
    @Override
    public void bind(Object target, Bundle arguments) {
    }

    public static Builder intent(Context context) {
        return new Builder(context, PersonalDataActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, PersonalDataActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, PersonalDataActivity.class);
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
    }
}
