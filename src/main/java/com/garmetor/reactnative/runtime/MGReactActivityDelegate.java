/*
 * React activity delegate that can reuse a prebuilt root view from MGReactViewCacheManager instead
 * of creating one. When the launched component equals the cached module name and a view is cached,
 * loadApp injects that view into the base class and shows it. Otherwise it loads normally. On
 * destroy, the same name check releases the cached view.
 */
package com.garmetor.reactnative.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;

import java.lang.reflect.Field;

class MGReactActivityDelegate extends ReactActivityDelegate {
    private Activity mActivity;
    private String mainComponentName;
    MGReactActivityDelegate(Activity activity, String mainComponentName) {
        super(activity, mainComponentName);
        this.mainComponentName = mainComponentName;
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the activity hosting the cached component tears the cache down; other components
        // leave it alone.
        if(TextUtils.equals(mainComponentName,MGReactViewCacheManager.getJsMainModuleName())){
            MGReactViewCacheManager.onDestroy();
        }
    }

    @Override
    protected Bundle getLaunchOptions() {
        // Intent extras become the launch options handed to the React app as its initial
        // properties.
        return mActivity != null ? mActivity.getIntent().getExtras() : null;
    }
    @Override
    protected void loadApp(String appKey) {
        if (TextUtils.equals(appKey, MGReactViewCacheManager.getJsMainModuleName()) && null != MGReactViewCacheManager.getRootView()) {
            try {
                // The base delegate keeps its root view in a private field. Setting that field by
                // reflection lets the base lifecycle and destroy logic operate on the cached view.
                Field mReactRootViewField = ReactActivityDelegate.class.getDeclaredField("mReactRootView");
                mReactRootViewField.setAccessible(true);
                mReactRootViewField.set(this, MGReactViewCacheManager.getRootView());
                mActivity.setContentView(MGReactViewCacheManager.getRootView());
            } catch (Exception e) {
                e.printStackTrace();
                // If reflection fails, for example because the field is absent, a fresh root view
                // is loaded instead.
                super.loadApp(appKey);
            }
        }else{
            super.loadApp(appKey);
        }
    }
    @Override
    protected ReactNativeHost getReactNativeHost() {
        return super.getReactNativeHost();
    }
}
