/*
 * Route binder and intent builders for HomeActivity. bind copies the optional "finishHome" boolean
 * and "tabIndex" int from a route bundle into the activity's fields, and leaves them unchanged
 * when the bundle or a key is absent. The static intent methods start a Builder for HomeActivity
 * from a Context, a platform Fragment or a support Fragment.
 */
package com.oblabex.broker.business.home.view.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class HomeActivity_Router implements IRouteBinder {

    public static final String EXTRA_FINISHHOME = "finishHome";
    public static final String EXTRA_TABINDEX = "tabIndex";

    @Override
    public void bind(Object target, Bundle bundle) {
        // The target has to be a HomeActivity, since any other object fails this cast.
        HomeActivity innerTarget = (HomeActivity) target;
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_FINISHHOME)) {
                innerTarget.finishHome = bundle.getBoolean(EXTRA_FINISHHOME);
            }
            if (bundle.containsKey(EXTRA_TABINDEX)) {
                innerTarget.tabIndex = bundle.getInt(EXTRA_TABINDEX);
            }
        }
    }

    public static Builder intent(Context context) {
        return new Builder(context, HomeActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, HomeActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, HomeActivity.class);
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class clazz) {
            super(context, clazz);
        }

        public Builder(Fragment fragment, Class clazz) {
            super(fragment, clazz);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class clazz) {
            super(fragment, clazz);
        }
    }
}
