/*
 * Routing helper for BankCardBindActivity. The static intent methods return a Builder for a
 * Context, a framework Fragment or a support Fragment, and bind copies the oper_type extra into
 * the activity's operType field.
 */
package com.oblabex.broker.wallet.bank.view;

import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class BankCardBindActivity_Router implements IRouteBinder {
    /**
     * Extra key shared by Builder.operType and bind.
     */
    public static final String EXTRA_OPER_TYPE = "oper_type";

    public static Builder intent(Context context) {
        return new Builder(context, BankCardBindActivity.class);
    }

    public static Builder intent(android.app.Fragment fragment) {
        return new Builder(fragment, BankCardBindActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, BankCardBindActivity.class);
    }

    @Override
    public void bind(Object object, Bundle extras) {
        // The object must be a BankCardBindActivity; any other type fails the cast.
        BankCardBindActivity instance = (BankCardBindActivity) object;
        // Without extras, or without the key, operType keeps its default of 0.
        if (extras != null) {
            if (extras.containsKey(EXTRA_OPER_TYPE)) {
                instance.operType = extras.getInt(EXTRA_OPER_TYPE);
            }
        }
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class<?> activityClass) {
            super(context, activityClass);
        }

        public Builder(android.app.Fragment fragment, Class<?> activityClass) {
            super(fragment, activityClass);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> activityClass) {
            super(fragment, activityClass);
        }

        /**
         * Stores value under EXTRA_OPER_TYPE so that bind can read it back after launch.
         */
        public Builder operType(int value) {
            return super.extra(EXTRA_OPER_TYPE, value);
        }
    }
}
