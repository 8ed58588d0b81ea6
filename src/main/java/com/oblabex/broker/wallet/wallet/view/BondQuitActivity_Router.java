/*
 * Connects BondQuitActivity to its launch data. The Builder puts a RespDpstQuit into the intent
 * under the "DpsQuit" key, and bind reads it back into the activity's DpsQuit field when the
 * activity calls MogoRouter.bind. The three intent overloads differ only in where the launch
 * starts: a Context, a platform Fragment or a support Fragment.
 */
package com.oblabex.broker.wallet.wallet.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;
import com.oblabex.broker.wallet.wallet.data.model.RespDpstQuit;

public class BondQuitActivity_Router implements IRouteBinder {
    public static final String EXTRA_DPSQUIT = "DpsQuit";

    @Override
    public void bind(Object object, Bundle extras) {
        BondQuitActivity bondQuitActivity = (BondQuitActivity) object;
        // With no extras, or no "DpsQuit" key, the field is left as it was.
        if (extras != null && extras.containsKey(EXTRA_DPSQUIT)) {
            bondQuitActivity.DpsQuit = (RespDpstQuit) extras.getSerializable(EXTRA_DPSQUIT);
        }
    }

    public static Builder intent(Context from) {
        return new Builder(from, BondQuitActivity.class);
    }

    public static Builder intent(Fragment from) {
        return new Builder(from, BondQuitActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment from) {
        return new Builder(from, BondQuitActivity.class);
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context from, Class targetActivity) {
            super(from, targetActivity);
        }

        public Builder(Fragment from, Class targetActivity) {
            super(from, targetActivity);
        }

        public Builder(android.support.v4.app.Fragment from, Class targetActivity) {
            super(from, targetActivity);
        }

        /**
         * Stores the value under the same key that bind later reads with getSerializable.
         */
        public Builder DpsQuit(RespDpstQuit val) {
            return super.extra(BondQuitActivity_Router.EXTRA_DPSQUIT, val);
        }
    }
}
