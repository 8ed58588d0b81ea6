/*
 * Carries five launch values into the room-editing activity: showPreview, brokerRoomId,
 * districtName, businessName and building. The static intent methods return a Builder that stores
 * each value as an extra under the key constants below. bind later reads those same keys from a
 * Bundle into the activity's fields. Because both sides share the constants, changing a key string
 * changes what is written and what is read together.
 */
package com.oblabex.broker.room.edit.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class EditRoomActivity_Router implements IRouteBinder {
	public static final String EXTRA_SHOWPREVIEW = "showPreview";

	public static final String EXTRA_BROKERROOMID = "brokerRoomId";

	public static final String EXTRA_DISTRICTNAME = "districtName";

	public static final String EXTRA_BUSINESSNAME = "businessName";

	public static final String EXTRA_BUILDING = "building";

	@Override
	public void bind(Object activity, Bundle bundle) {
		// The cast throws ClassCastException if bind is handed anything other than an
		// EditRoomActivity.
		EditRoomActivity con = (EditRoomActivity) activity;
		// A null bundle leaves every field unchanged, and only present keys are copied. For
		// example, a bundle holding just brokerRoomId "42" and showPreview true sets those two
		// fields and leaves the other three at their prior values.
		if (bundle != null) {
			if (bundle.containsKey(EXTRA_SHOWPREVIEW)) {
				con.showPreview = bundle.getBoolean(EXTRA_SHOWPREVIEW);
			}
			if (bundle.containsKey(EXTRA_BROKERROOMID)) {
				con.brokerRoomId = bundle.getString(EXTRA_BROKERROOMID);
			}
			if (bundle.containsKey(EXTRA_DISTRICTNAME)) {
				con.districtName = bundle.getString(EXTRA_DISTRICTNAME);
			}
			if (bundle.containsKey(EXTRA_BUSINESSNAME)) {
				con.businessName = bundle.getString(EXTRA_BUSINESSNAME);
			}
			if (bundle.containsKey(EXTRA_BUILDING)) {
				con.building = bundle.getString(EXTRA_BUILDING);
			}
		}
	}

	/**
	 * There is one entry point per kind of launcher (a Context, a framework Fragment or a support
	 * Fragment), and all of them target EditRoomActivity.
	 */
	public static Builder intent(Context context) {
		return new Builder(context, EditRoomActivity.class);
	}

	public static Builder intent(Fragment fragment) {
		return new Builder(fragment, EditRoomActivity.class);
	}

	public static Builder intent(android.support.v4.app.Fragment fragment) {
		return new Builder(fragment, EditRoomActivity.class);
	}

	public static class Builder extends ActivityIntentBuilder<Builder> {
		public Builder(Context context, Class<?> targetActivity) {
			super(context, targetActivity);
		}

		public Builder(Fragment fragment, Class<?> targetActivity) {
			super(fragment, targetActivity);
		}

		public Builder(android.support.v4.app.Fragment fragment, Class<?> targetActivity) {
			super(fragment, targetActivity);
		}

		/**
		 * Each setter writes one extra under the key that bind reads back, and returns the builder
		 * so calls can be chained.
		 */
		public Builder showPreview(boolean showPreview) {
			return super.extra(EXTRA_SHOWPREVIEW, showPreview);
		}

		public Builder brokerRoomId(String brokerRoomId) {
			return super.extra(EXTRA_BROKERROOMID, brokerRoomId);
		}

		public Builder districtName(String districtName) {
			return super.extra(EXTRA_DISTRICTNAME, districtName);
		}

		public Builder businessName(String businessName) {
			return super.extra(EXTRA_BUSINESSNAME, businessName);
		}

		public Builder building(String building) {
			return super.extra(EXTRA_BUILDING, building);
		}
	}
}
