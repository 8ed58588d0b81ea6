/*
 * React Native module that JS uses to close its page, optionally with a result.
 */
package com.garmetor.reactnative.runtime.module;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * @describe 页面模块
 */
public class MGPage extends ReactContextBaseJavaModule {

    private final ReactApplicationContext rnContext;

    MGPage(ReactApplicationContext reactContext) {
        super(reactContext);
        this.rnContext = reactContext;
    }

    /**
     * Closes the current page. A non-null result goes back to the page that opened this one for a
     * result (MGRouter.open) as RESULT_OK, its values as the extras.
     */
    @ReactMethod
    public void close(ReadableMap result) {
        Activity activity = rnContext.getCurrentActivity();
        // With no current activity there is nothing to close, and the call is ignored.
        if (activity == null)
            return;

        // Without a result the result code is left as it was, which is RESULT_CANCELED for an
        // activity that never set one.
        if (result != null) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtras(Arguments.toBundle(result)));
        }
        activity.finish();
    }

    @Override
    public String getName() {
        // JS finds this module under this name.
        return "MGPage";
    }
}
