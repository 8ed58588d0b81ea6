/*
 * Builds launch intents for CreditActivity from a Context, a platform Fragment or a support
 * Fragment. On arrival it copies the optional "tabIndex" extra into the activity's tabIndex field.
 */
package com.oblabex.broker.member.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class CreditActivity_Router implements IRouteBinder {

    /**
     * Extra key read by bind; its int value selects the starting pager page.
     */
    public static final String EXTRA_TABINDEX = "tabIndex";

    public static Builder intent(Context context) {
        return new Builder(context, CreditActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, CreditActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, CreditActivity.class);
    }

    @Override
    public void bind(Object target, Bundle bundle) {
        com.oblabex.broker.member.activity.CreditActivity targetObj = (com.oblabex.broker.member.activity.CreditActivity)target;
        // The key check keeps tabIndex at its default 0 when the extra is absent or the bundle is
        // null. The target must be a CreditActivity or the cast above fails.
        if (bundle != null && bundle.containsKey(EXTRA_TABINDEX)) {
            targetObj.tabIndex = bundle.getInt(EXTRA_TABINDEX);
        }
    }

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
