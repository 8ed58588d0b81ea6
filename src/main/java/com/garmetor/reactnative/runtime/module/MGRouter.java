/*
 * Lets JavaScript open a router path and get back the result of the opened screen. open stores the
 * callback and navigates from the current activity with request code 2001; because the constructor
 * registers the module as an activity event listener, onActivityResult later passes a successful
 * result for that code to the stored callback.
 */
package com.garmetor.reactnative.runtime.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.reactnative.runtime.ArgumentsHelper;
import com.garmetor.router.core.MogoRouter;

/**
 * @describe 路由控制器
 */
public class MGRouter extends ReactContextBaseJavaModule implements ActivityEventListener {
    private final ReactApplicationContext reactContext;
    private Callback onResultCallback;
    private static final int REQUEST_RESULT_CODE = 2001;

    MGRouter(final ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        this.reactContext.addActivityEventListener(this);
    }

    @ReactMethod
    public void open(String path, Callback success) {
        try {
            // The callback is saved before navigating, so a later open replaces it and only the
            // most recent caller receives a result.
            onResultCallback = success;
            MogoRouter.getInstance().build(path)
                    .withRequestCode(REQUEST_RESULT_CODE)
                    .open(reactContext.getCurrentActivity());
        } catch (Exception e) {
            // Routing failures are only printed; the callback is not invoked for them.
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes and results other than RESULT_OK are ignored, leaving the callback
        // uninvoked.
        if (REQUEST_RESULT_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            onResultCallback.invoke(ArgumentsHelper.makeNativeMap(data));
        }
    }

    @Override
    public String getName() {
        return "MGRouter";
    }

    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
    }
}
