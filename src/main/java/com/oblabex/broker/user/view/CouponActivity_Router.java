/*
 * Builds launch intents for CouponActivity from a Context, a framework Fragment or a support
 * Fragment. Each static intent overload passes its source and the CouponActivity class to a
 * matching Builder constructor, which hands both straight to ActivityIntentBuilder, so every
 * further option comes from that base class.
 */
package com.oblabex.broker.user.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class CouponActivity_Router implements IRouteBinder {
    public static Builder intent(Context from) {
        return new Builder(from, CouponActivity.class);
    }

    public static Builder intent(Fragment from) {
        return new Builder(from, CouponActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment from) {
        return new Builder(from, CouponActivity.class);
    }

    /**
     * The body is empty, so binding this route copies nothing from extras into the target.
     */
    @Override
    public void bind(Object target, Bundle extras) {
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context from, Class component) {
            super(from, component);
        }

        public Builder(Fragment from, Class component) {
            super(from, component);
        }

        public Builder(android.support.v4.app.Fragment from, Class component) {
            super(from, component);
        }
    }
}
