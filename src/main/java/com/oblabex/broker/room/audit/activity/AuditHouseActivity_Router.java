/*
 * Builds an intent that opens AuditHouseActivity from a Context, a framework Fragment or a support
 * Fragment. Each static intent method returns a Builder tied to that activity class. bind assigns
 * nothing, so the route carries no values into the activity.
 */
package com.oblabex.broker.room.audit.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class AuditHouseActivity_Router implements IRouteBinder {


    public static Builder intent(Context context) {
        return new Builder(context, AuditHouseActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, AuditHouseActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, AuditHouseActivity.class);
    }


    @Override
    public void bind(Object target, Bundle bundle) {
    }

    /**
     * Only forwards each source type, with the target class, to ActivityIntentBuilder.
     */
    public static class Builder extends ActivityIntentBuilder<Builder> {

        public Builder(Context context, Class<?> clazz) {
            super(context, clazz);
        }

        public Builder(Fragment fragment, Class<?> clazz) {
            super(fragment, clazz);
        }

        public Builder(android.support.v4.app.Fragment fragment, Class<?> clazz) {
            super(fragment, clazz);
        }

    }


}
