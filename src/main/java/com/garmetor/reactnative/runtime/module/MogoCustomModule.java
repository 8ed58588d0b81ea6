/*
 * Relays activity and host lifecycle events to JavaScript as device events through
 * RCTDeviceEventEmitter. The constructor registers the module as a lifecycle listener, so
 * onHostResume, onHostPause and onHostDestroy fire with the React host, and each emits an event of
 * the same name with a null payload. onActivityResult and onNewIntent likewise emit events named
 * after themselves whenever they are called.
 */
package com.garmetor.reactnative.runtime.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.reactnative.runtime.ArgumentsHelper;

public class MogoCustomModule  extends ReactContextBaseJavaModule implements ActivityEventListener, LifecycleEventListener {

    private ReactApplicationContext rnContext;

    public MogoCustomModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.rnContext = reactContext;
        this.rnContext.addLifecycleEventListener(this);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // The payload carries requestCode, resultCode and data, the intent's contents
            // converted by ArgumentsHelper.makeNativeMap; any exception while building or emitting
            // is printed and no event is sent.
            WritableNativeMap map = new WritableNativeMap();
            map.putInt("requestCode", requestCode);
            map.putInt("resultCode", resultCode);
            map.putMap("data", ArgumentsHelper.makeNativeMap(data));

            rnContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onActivityResult", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        // The intent itself goes only to VdsAgent; JavaScript is told that a new intent arrived,
        // but not what it contains.
        VdsAgent.onNewIntent(this, intent);
        rnContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onNewIntent", null);
    }

    @Override
    public String getName() {
        return "MogoCustomModule";
    }

    @Override
    public void onHostResume() {
        rnContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onHostResume", null);
    }

    @Override
    public void onHostPause() {
        rnContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onHostPause", null);
    }

    @Override
    public void onHostDestroy() {
        rnContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onHostDestroy", null);
    }
}
