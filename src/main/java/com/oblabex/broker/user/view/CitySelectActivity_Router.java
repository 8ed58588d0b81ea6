/*
 * Binds the launch extras of CitySelectActivity and builds intents that open it. bind casts the
 * target, returns at once on a null bundle, and copies each of cityName, register and position
 * only when its key is present. A missing key leaves that field at its Java default (null, false
 * or 0). Builder offers setters for cityName and register but none for position, so a launch
 * through this Builder leaves position at 0.
 */
package com.oblabex.broker.user.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class CitySelectActivity_Router implements IRouteBinder {

    public static final String EXTRA_CITYNAME = "cityName";

    public static final String EXTRA_REGISTER = "register";

    public static final String EXTRA_POSITION = "position";

    @Override
    public void bind(Object target, Bundle arguments) {
        // The cast comes before the null check, so a target of any other class fails with
        // ClassCastException even when there are no arguments.
        CitySelectActivity activity = (CitySelectActivity) target;
        if (arguments == null) {
            return;
        }
        if (arguments.containsKey(EXTRA_CITYNAME)) {
            activity.cityName = arguments.getString(EXTRA_CITYNAME);
        }
        if (arguments.containsKey(EXTRA_REGISTER)) {
            activity.register = arguments.getBoolean(EXTRA_REGISTER);
        }
        if (arguments.containsKey(EXTRA_POSITION)) {
            activity.position = arguments.getInt(EXTRA_POSITION);
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, CitySelectActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, CitySelectActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, CitySelectActivity.class);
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
         * Stores the value under EXTRA_CITYNAME, the same key bind reads back into the activity's
         * cityName field.
         */
        public Builder cityName(String cityName) {
            return super.extra(EXTRA_CITYNAME, cityName);
        }

        public Builder register(boolean register) {
            return super.extra(EXTRA_REGISTER, register);
        }

    }
}
