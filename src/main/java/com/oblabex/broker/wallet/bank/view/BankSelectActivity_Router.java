/*
 * Starts the bank selection screen. The three intent overloads take a Context, a platform Fragment
 * or a support Fragment and return a Builder for BankSelectActivity, whose constructors pass
 * everything unchanged to ActivityIntentBuilder.
 */
package com.oblabex.broker.wallet.bank.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.garmetor.router.builder.ActivityIntentBuilder;
import com.garmetor.router.template.IRouteBinder;

public class BankSelectActivity_Router implements IRouteBinder {
	public static Builder intent(Context context){
		return new Builder(context, BankSelectActivity.class);
	}

	public static Builder intent(Fragment fragment){
		return new Builder(fragment, BankSelectActivity.class);
	}

	public static Builder intent(android.support.v4.app.Fragment supportFragment){
		return new Builder(supportFragment, BankSelectActivity.class);
	}

	/**
	 * Nothing is bound from the bundle, since the selection screen reads no routed extras.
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
