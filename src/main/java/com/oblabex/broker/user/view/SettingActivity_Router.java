/*
 * Carries the servicePhone extra into SettingActivity. The Builder's servicePhone method stores
 * the value under EXTRA_SERVICEPHONE in the launch intent. bind copies it back into the activity's
 * package-visible field when MogoRouter.bind runs in onCreate.
 */
package com.oblabex.broker.user.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class SettingActivity_Router implements IRouteBinder {

    /**
     * @see SettingActivity#servicePhone
     */
    public static final String EXTRA_SERVICEPHONE = "servicePhone";

    @Override
    public void bind(Object target, Bundle arguments) {
        SettingActivity activity = (SettingActivity) target;
        // The field is written only when the key is present, so a launch without the key leaves
        // servicePhone null. A key stored with a null value still writes null.
        if (arguments != null && arguments.containsKey(EXTRA_SERVICEPHONE)) {
            activity.servicePhone = arguments.getString(EXTRA_SERVICEPHONE);
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, SettingActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, SettingActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, SettingActivity.class);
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
         * Returns the result of extra, so calls chain like the builder's other methods.
         */
        public Builder servicePhone(String servicePhone) {
            return super.extra(EXTRA_SERVICEPHONE, servicePhone);
        }
    }
}
