/*
 * Builds launch intents for the bank card management screen from a Context, a platform Fragment or
 * a support Fragment. Each intent overload passes the target class to a Builder, whose
 * constructors hand both straight to ActivityIntentBuilder.
 */
package com.oblabex.broker.wallet.bank.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class BankCardManageActivity_Router implements IRouteBinder {
	public static Builder intent(Context context){
		return new Builder(context, BankCardManageActivity.class);
	}

	public static Builder intent(Fragment fragment){
		return new Builder(fragment, BankCardManageActivity.class);
	}

	public static Builder intent(android.support.v4.app.Fragment supportFragment){
		return new Builder(supportFragment, BankCardManageActivity.class);
	}

	/**
	 * Nothing is read from the bundle; the management screen takes no routed extras.
	 */
	@Override
	public void bind(Object target, Bundle bundle) {
	}

	public static class Builder extends ActivityIntentBuilder<Builder>{
		public Builder(Context context, Class target) {
			super(context, target);
		}

		public Builder(Fragment fragment, Class target) {
			super(fragment, target);
		}

		public Builder(android.support.v4.app.Fragment fragment, Class target) {
			super(fragment, target);
		}

	}
}
