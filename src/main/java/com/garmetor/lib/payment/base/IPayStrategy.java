/*
 * T binds each channel to its own order type, so pay receives that type without casts.
 */
package com.garmetor.lib.payment.base;

import android.app.Activity;

import com.garmetor.lib.payment.callback.IPayCallback;

/**
 * One payment channel: starts the payment for its order info and reports the outcome to the
 * callback; extra comes back with the outcome.
 */
public interface IPayStrategy<T extends IPayInfo> {
    void pay(Activity activity, T payInfo, String extra, IPayCallback callback);
}
