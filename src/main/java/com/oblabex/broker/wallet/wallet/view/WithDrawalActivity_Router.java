/*
 * Builds the intent that opens WithDrawalActivity through the router library. A caller picks the
 * static intent overload that matches what it holds: a Context, a platform Fragment or a support
 * Fragment. That overload returns a Builder aimed at the activity, and the caller chains options
 * on it before starting. bind is the router's hook for filling a target from its extras.
 */
package com.oblabex.broker.wallet.wallet.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

/**
 * Route binder for WithDrawalActivity. bind has nothing to read because the screen takes no
 * extras.
 */
public class WithDrawalActivity_Router implements IRouteBinder {


    @Override
    public void bind(Object target, Bundle bundle) {

    }

    /**
     * Intent builder that can start the withdrawal screen from a Context, a platform Fragment or
     * a support Fragment.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {

        public Builder(Context context, Class<?> cls) {
            super(context, cls);
        }

        public Builder(Fragment fragment, Class<?> cls) {
            super(fragment, cls);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> cls) {
            super(fragment, cls);
        }
    }

    /**
     * Each overload passes WithDrawalActivity.class, so a Builder made here can only target that
     * screen.
     */
    public static Builder intent(Context context) {
        return new Builder(context, WithDrawalActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, WithDrawalActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, WithDrawalActivity.class);
    }

}
