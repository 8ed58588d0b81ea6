/*
 * Application that hosts React Native: it records itself as a static instance, loads native
 * libraries at startup and owns the ReactNativeHost. The host takes its JS bundle from RNConfig
 * when that file exists on disk and switches developer support on MGReactNative's debug flag. It
 * also registers the bridge packages. The host is cleared when the application terminates.
 */
package com.garmetor.reactnative.runtime;

import android.app.Application;
import android.util.Log;

import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.growingio.android.rn.GrowingRnPackage;
import com.garmetor.reactnative.runtime.module.CustomReactPackage;
import com.rt2zz.reactnativecontacts.ReactNativeContacts;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MGReactApplication extends Application implements ReactApplication {
    private static MGReactApplication instance;
    /**
     * Null until onCreate has run.
     */
    public static MGReactApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //初始化
        SoLoader.init(this, false);
    }

    /**
     * The anonymous host's overrides are consulted when the React instance is created, so they see
     * the configuration current at that moment rather than at field initialisation.
     */
    @SuppressWarnings("CatchMayIgnoreException")
    private ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {

        @Override
        protected String getJSBundleFile() {
            String path = RNConfig.getInstance().getBundlePath();
            // A downloaded bundle is used only if its file exists; otherwise the superclass
            // default applies.
            if (new File(path).exists()) {
                Log.d("MGReactApplication", "JSBundleFile:" + path);
                return path;
            }
            return super.getJSBundleFile();
        }


        @Override
        public boolean getUseDeveloperSupport() {
            return MGReactNative.isDebug;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.asList(
                    new MainReactPackage(),
                    new CustomReactPackage(),
                    new PickerViewPackage(),
                    new GrowingRnPackage(),
                    new ReactNativeContacts()
            );
        }

        @Override
        protected String getJSMainModuleName() {
            // Entry module name requested from the packager when developer support is on.
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Only a host that created an instance is cleared. The field is then nulled, so later
        // calls to getReactNativeHost return null.
        if (mReactNativeHost != null && mReactNativeHost.hasInstance()) {
            mReactNativeHost.clear();
            mReactNativeHost = null;
        }
    }
}
