/*
 * Creates intent builders aimed at PayForVipActivity from a Context, a platform Fragment or a
 * support Fragment.
 */
package com.oblabex.broker.member.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class PayForVipActivity_Router implements IRouteBinder {

    public static Builder intent(Context context) {
        return new Builder(context, PayForVipActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, PayForVipActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, PayForVipActivity.class);
    }

    /**
     * No extras are bound, since PayForVipActivity has no route-filled fields; the target and
     * bundle go unused.
     */
    @Override
    public void bind(Object target, Bundle bundle) {
    }

    /**
     * Constructors only forward the launch source and target class to ActivityIntentBuilder.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class<?> clz) {
            super(context, clz);
        }

        public Builder(Fragment fragment, Class<?> clz) {
            super(fragment, clz);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> clz) {
            super(fragment, clz);
        }

    }
}
