/*
 * Binds the "schema" bundle entry onto MGCommonActivity, and offers intent builders that target
 * that activity from a Context or from either kind of Fragment.
 */
package com.oblabex.commonlib.widget.activity;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class MGCommonActivity_Router implements IRouteBinder {

	public static final String EXTRA_SCHEMA = "schema";

	@Override
	public void bind(Object obj, Bundle bundle) {
		MGCommonActivity instance = (MGCommonActivity) obj;
		// A null bundle or a missing key leaves schema unchanged, which is null on a freshly
		// created activity.
		if (bundle == null) return;
		if (bundle.containsKey(EXTRA_SCHEMA)) instance.schema = bundle.getString(EXTRA_SCHEMA);
	}

	public static Builder intent(Context context) {
		return new Builder(context, MGCommonActivity.class);
	}

	public static Builder intent(Fragment fragment) {
		return new Builder(fragment, MGCommonActivity.class);
	}

	public static Builder intent(android.support.v4.app.Fragment fragment) {
		return new Builder(fragment, MGCommonActivity.class);
	}

	/**
	 * Each constructor passes its source and the target class straight to ActivityIntentBuilder.
	 */
	public static class Builder extends ActivityIntentBuilder<Builder> {
		public Builder(Context context, Class targetClass) {
			super(context, targetClass);
		}

		public Builder(Fragment fragment, Class targetClass) {
			super(fragment, targetClass);
		}

		public Builder(android.support.v4.app.Fragment fragment, Class targetClass) {
			super(fragment, targetClass);
		}
	}
}
