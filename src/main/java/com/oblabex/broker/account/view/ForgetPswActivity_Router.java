/*
 * Route binder and intent factory for ForgetPswActivity. bind copies the optional mobile extra
 * from a bundle into the activity, and the static intent methods return a Builder for launching it
 * from a Context, a platform Fragment or a support Fragment.
 */
package com.oblabex.broker.account.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class ForgetPswActivity_Router implements IRouteBinder {

    public static final String EXTRA_MOBILE = "mobile";

    @Override
    public void bind(Object target, Bundle bundle) {
        // The cast assumes the target is a ForgetPswActivity; any other object throws
        // ClassCastException.
        ForgetPswActivity activity = (ForgetPswActivity) target;
        if (bundle != null) {
            // With a null bundle or no mobile key, activity.mobile is left unchanged.
            if (bundle.containsKey(EXTRA_MOBILE)) {  // Transfer extra data.
                activity.mobile = bundle.getString(EXTRA_MOBILE);
            }
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, ForgetPswActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, ForgetPswActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, ForgetPswActivity.class);
    }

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
}
