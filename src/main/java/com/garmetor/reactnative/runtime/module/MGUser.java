/*
 * Exposes to JavaScript, as native module MGUser, one call that passes MGReactNative.getUserInfo()
 * to the given callback.
 */
package com.garmetor.reactnative.runtime.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.garmetor.reactnative.runtime.MGReactNative;

public class MGUser extends ReactContextBaseJavaModule {

    public MGUser(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getUserInfo(Callback callback){
        // The callback gets whatever getUserInfo returns, once per call.
        callback.invoke(MGReactNative.getUserInfo());
    }

    @Override
    public String getName() {
        return "MGUser";
    }
}
