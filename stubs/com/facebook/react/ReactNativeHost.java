// Stand-in for React Native's com.facebook.react.ReactNativeHost (RN's runtime is native-only and
// can't run on this JVM): holds the one ReactInstanceManager of the app, made on first use from
// the bundle file the host names (the asset bundle when it names none) and its packages. The
// developer server is not there, so getUseDeveloperSupport and getJSMainModuleName are not used.
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {

    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            String bundleFile = getJSBundleFile();
            mReactInstanceManager = new ReactInstanceManager(mApplication,
                    bundleFile != null ? bundleFile : "assets://" + getBundleAssetName(), getPackages());
        }
        return mReactInstanceManager;
    }

    public boolean hasInstance() {
        return mReactInstanceManager != null;
    }

    public void clear() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.destroy();
            mReactInstanceManager = null;
        }
    }

    /**
     * The bundle file to load; null loads the asset bundle.
     */
    protected String getJSBundleFile() {
        return null;
    }

    protected String getBundleAssetName() {
        return "index.android.bundle";
    }

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();
}
