/*
 * Builds intents that open SelectCommunityActivity from a Context, a framework Fragment or a
 * support Fragment; each Builder constructor only forwards to ActivityIntentBuilder.
 */
package com.oblabex.broker.room.select.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class SelectCommunityActivity_Router implements IRouteBinder {

    /**
     * Each factory fixes the target class, so the caller only supplies where the launch comes
     * from.
     */
    public static Builder intent(Context context) {
        return new Builder(context, SelectCommunityActivity.class);
    }
    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, SelectCommunityActivity.class);
    }
    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, SelectCommunityActivity.class);
    }

    public static class Builder extends ActivityIntentBuilder<Builder> {
        public Builder(Context context, Class cls) {
            super(context, cls);
        }
        public Builder(Fragment fragment, Class cls) {
            super(fragment, cls);
        }
        public Builder(android.support.v4.app.Fragment fragment, Class cls) {
            super(fragment, cls);
        }
    }

    /**
     * Binds nothing from the bundle, so the activity receives no routed parameters through this
     * binder.
     */
    @Override
    public void bind(Object obj, Bundle bundle) {
    }
}
