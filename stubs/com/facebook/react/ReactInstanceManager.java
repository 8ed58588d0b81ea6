// Stand-in for React Native's com.facebook.react.ReactInstanceManager (RN's runtime is native-only
// and can't run on this JVM; there is no JS engine here): creating the context reads the bundle
// it was given (a file path, or "assets://NAME") and makes the packages' native modules, which
// then get the host's lifecycle and activity results as in RN.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    private static final String ASSETS = "assets://";

    private final Application mApplication;
    private final String mJSBundleFile;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;
    private String mJSBundle;

    ReactInstanceManager(Application application, String jsBundleFile, List<ReactPackage> packages) {
        mApplication = application;
        mJSBundleFile = jsBundleFile;
        mPackages = packages;
    }

    /**
     * The bundle this instance loads: a file path or "assets://NAME".
     */
    public String getJSBundleFile() {
        return mJSBundleFile;
    }

    /**
     * The bundle's text once the context is created; null when it could not be read.
     */
    public String getJSBundle() {
        return mJSBundle;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    /**
     * Loads the bundle and creates the native modules (at once here: nothing runs in the
     * background without a JS engine).
     */
    public void createReactContextInBackground() {
        mJSBundle = readBundle();
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            modules.addAll(reactPackage.createNativeModules(context));
        }
        context.initializeWithModules(modules);
        mCurrentReactContext = context;
    }

    /**
     * A root view starts its application: the context is created for the first one.
     */
    public void attachRootView(ReactRootView rootView) {
        // The root view itself is not used; RN's manager attaches it to the instance so the JS
        // application renders into it.
        if (mCurrentReactContext == null) {
            createReactContextInBackground();
        }
    }

    public void onHostResume(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    public void onHostPause(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostPause();
        }
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentReactContext != null && mCurrentReactContext.getCurrentActivity() == activity) {
            mCurrentReactContext.onHostDestroy();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Only the host-destroy event is sent before the context is dropped; RN's destroy also tears
     * down the context and its JS instance.
     */
    public void destroy() {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy();
            mCurrentReactContext = null;
        }
    }

    private String readBundle() {
        try (InputStream in = mJSBundleFile.startsWith(ASSETS)
                ? mApplication.getAssets().open(mJSBundleFile.substring(ASSETS.length()))
                : new FileInputStream(mJSBundleFile)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
