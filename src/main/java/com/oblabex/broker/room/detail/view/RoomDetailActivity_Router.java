/*
 * Reads the room detail screen's launch extras back into a RoomDetailActivity and builds the
 * intents that open that screen. Callers start with one of the static intent methods, which picks
 * a Context, platform Fragment or support Fragment as the launch origin. They then chain roomId
 * and preview onto the returned Builder. On the receiving side, bind copies the same keys from the
 * Bundle into the activity's fields.
 */
package com.oblabex.broker.room.detail.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;
import com.oblabex.broker.room.feedroom.data.model.RoomDetailInfo;

public class RoomDetailActivity_Router implements IRouteBinder {

    /**
     * Bundle keys shared by the Builder setters and bind; both sides must use these constants for
     * a value to round-trip.
     */
    public static final String EXTRA_ROOMID = "roomId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PREVIEW = "preview";
    public static final String EXTRA_IMAGEURL = "imageUrl";

    @Override
    public void bind(Object target, Bundle bundle) {
        RoomDetailActivity activity = (RoomDetailActivity) target;
        // A null bundle leaves every activity field at its current value.
        if (bundle == null) {
            return;
        }
        // Each key is copied only when present, so an absent extra keeps the field's default
        // rather than turning it into 0 or null.
        if (bundle.containsKey(EXTRA_ROOMID)) {
            activity.roomId = bundle.getInt(EXTRA_ROOMID);
        }
        if (bundle.containsKey(EXTRA_TITLE)) {
            activity.title = bundle.getString(EXTRA_TITLE);
        }
        if (bundle.containsKey(EXTRA_PREVIEW)) {
            // The cast throws ClassCastException if the stored Serializable is not a
            // RoomDetailInfo.
            activity.preview = (RoomDetailInfo) bundle.getSerializable(EXTRA_PREVIEW);
        }
        if (bundle.containsKey(EXTRA_IMAGEURL)) {
            activity.imageUrl = bundle.getString(EXTRA_IMAGEURL);
        }
    }

	/**
	  * Obtain from {@link android.content.Context}.
	  */
    public static Builder intent(Context context) {
        return new Builder(context, RoomDetailActivity.class);
    }

	/**
	  * Obtain from {@link android.app.Fragment}.
	  */
    public static Builder intent(Fragment fragment) {
        return new Builder(fragment, RoomDetailActivity.class);
    }

	/**
	  * Obtain from {@link android.support.v4.app.Fragment}.
	  */
    public static Builder intent(android.support.v4.app.Fragment fragment) {
        return new Builder(fragment, RoomDetailActivity.class);
    }

	/**
	  * Creates intent builder for {@link com.oblabex.broker.room.detail.view.RoomDetailActivity}
	  */
    public static class Builder extends ActivityIntentBuilder<Builder> {

        public Builder(Context context, Class clazz) {
            super(context, clazz);
        }

        public Builder(Fragment fragment, Class clazz) {
            super(fragment, clazz);
        }

        public Builder(android.support.v4.app.Fragment supportFragment, Class clazz) {
            super(supportFragment, clazz);
        }

		/**
		  * Returns an intent builder to build intent. 
		  */
        public Builder roomId(Integer roomId) {
            // Stored under EXTRA_ROOMID, which bind reads back with getInt.
            return super.extra(EXTRA_ROOMID, roomId);
        }

		/**
		  * Returns an intent builder to build intent. 
		  */
        public Builder preview(RoomDetailInfo preview) {
            return super.extra(EXTRA_PREVIEW, preview);
        }

    }

}
