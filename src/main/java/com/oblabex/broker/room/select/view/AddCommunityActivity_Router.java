/*
 * Route binder and intent factory for the add-community screen. bind does nothing, since the
 * screen reads no extras, and each intent overload returns a Builder aimed at AddCommunityActivity
 * from a Context, a platform Fragment or a support Fragment.
 */
package com.oblabex.broker.room.select.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class AddCommunityActivity_Router implements IRouteBinder {
    @Override
    public void bind(Object target, Bundle extras) {

    }

    public static Builder intent(Context context) {
        return new Builder(context, AddCommunityActivity.class);
    }

    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, AddCommunityActivity.class);
    }

    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, AddCommunityActivity.class);
    }

    /**
     * Only passes each launch source to ActivityIntentBuilder and adds no options of its own.
     */
    public static class Builder extends ActivityIntentBuilder<Builder>{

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
