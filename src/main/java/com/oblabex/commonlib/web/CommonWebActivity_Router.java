/*
 * Pairs with MogoRouter: bind copies each present Bundle entry into the package-private field of
 * CommonWebActivity with the same name, and the Builder puts extras under the same EXTRA_ keys, so
 * an intent built here binds back one to one. intent picks the Builder constructor for a Context,
 * a platform Fragment or a support Fragment.
 */
package com.oblabex.commonlib.web;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

/**
 * Reads CommonWebActivity's fields from the launch Bundle and builds launch intents with the same
 * keys.
 */
public class CommonWebActivity_Router implements IRouteBinder {
	/**
	 * Each key is the field's own name; bind and the Builder both use these constants, so a key
	 * changed or added must match in the constant, its bind branch and its setter.
	 */
	public static final String EXTRA_URL = "url";

	public static final String EXTRA_SHAREURL = "shareUrl";

	public static final String EXTRA_TITLE = "title";

	public static final String EXTRA_SHARETITLE = "shareTitle";

	public static final String EXTRA_SHARECONTENT = "shareContent";

	public static final String EXTRA_SHAREMOMENTSCONTENT = "shareMomentsContent";

	public static final String EXTRA_SHAREIMGURL = "shareImgUrl";

	public static final String EXTRA_SHARESINACONTENT = "shareSinaContent";

	public static final String EXTRA_SHARETYPE = "shareType";

	public static final String EXTRA_MENUTEXT = "menuText";

	public static final String EXTRA_MENUJUMP = "menuJump";

	@Override
	public void bind(Object activity, Bundle bundle) {
		// activity must be a CommonWebActivity, or the cast throws ClassCastException.
		CommonWebActivity con = (CommonWebActivity) activity;
		// A null bundle leaves every field untouched.
		if (bundle != null) {
			// containsKey tells an absent extra, which keeps the field's current value, from one
			// stored as null, which sets the field to null.
			if (bundle.containsKey(EXTRA_URL)) {
				con.url = bundle.getString(EXTRA_URL);
			}
			if (bundle.containsKey(EXTRA_SHAREURL)) {
				con.shareUrl = bundle.getString(EXTRA_SHAREURL);
			}
			if (bundle.containsKey(EXTRA_TITLE)) {
				con.title = bundle.getString(EXTRA_TITLE);
			}
			if (bundle.containsKey(EXTRA_SHARETITLE)) {
				con.shareTitle = bundle.getString(EXTRA_SHARETITLE);
			}
			if (bundle.containsKey(EXTRA_SHARECONTENT)) {
				con.shareContent = bundle.getString(EXTRA_SHARECONTENT);
			}
			if (bundle.containsKey(EXTRA_SHAREMOMENTSCONTENT)) {
				con.shareMomentsContent = bundle.getString(EXTRA_SHAREMOMENTSCONTENT);
			}
			if (bundle.containsKey(EXTRA_SHAREIMGURL)) {
				con.shareImgUrl = bundle.getString(EXTRA_SHAREIMGURL);
			}
			if (bundle.containsKey(EXTRA_SHARESINACONTENT)) {
				con.shareSinaContent = bundle.getString(EXTRA_SHARESINACONTENT);
			}
			if (bundle.containsKey(EXTRA_SHARETYPE)) {
				con.shareType = bundle.getString(EXTRA_SHARETYPE);
			}
			if (bundle.containsKey(EXTRA_MENUTEXT)) {
				con.menuText = bundle.getString(EXTRA_MENUTEXT);
			}
			if (bundle.containsKey(EXTRA_MENUJUMP)) {
				con.menuJump = bundle.getString(EXTRA_MENUJUMP);
			}
		}
	}

	/**
	 * The Context, platform Fragment and support Fragment overloads differ only in the source
	 * passed to ActivityIntentBuilder.
	 */
	public static Builder intent(Context context) {
		return new Builder(context, CommonWebActivity.class);
	}

	public static Builder intent(Fragment fragment) {
		return new Builder(fragment, CommonWebActivity.class);
	}

	public static Builder intent(android.support.v4.app.Fragment fragment) {
		return new Builder(fragment, CommonWebActivity.class);
	}

	/**
	 * The self type in ActivityIntentBuilder<Builder> lets extra return Builder, so the setters
	 * below chain.
	 */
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
		 * Each setter stores its value under the matching EXTRA_ key that bind later reads.
		 */
		public Builder url(String url) {
			return super.extra(EXTRA_URL, url);
		}

		public Builder shareUrl(String shareUrl) {
			return super.extra(EXTRA_SHAREURL, shareUrl);
		}

		public Builder title(String title) {
			return super.extra(EXTRA_TITLE, title);
		}

		public Builder shareTitle(String shareTitle) {
			return super.extra(EXTRA_SHARETITLE, shareTitle);
		}

		public Builder shareContent(String shareContent) {
			return super.extra(EXTRA_SHARECONTENT, shareContent);
		}

		public Builder shareMomentsContent(String shareMomentsContent) {
			return super.extra(EXTRA_SHAREMOMENTSCONTENT, shareMomentsContent);
		}

		public Builder shareImgUrl(String shareImgUrl) {
			return super.extra(EXTRA_SHAREIMGURL, shareImgUrl);
		}

		public Builder shareSinaContent(String shareSinaContent) {
			return super.extra(EXTRA_SHARESINACONTENT, shareSinaContent);
		}

		public Builder shareType(String shareType) {
			return super.extra(EXTRA_SHARETYPE, shareType);
		}

		public Builder menuText(String menuText) {
			return super.extra(EXTRA_MENUTEXT, menuText);
		}

		public Builder menuJump(String menuJump) {
			return super.extra(EXTRA_MENUJUMP, menuJump);
		}
	}
}
