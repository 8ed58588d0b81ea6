// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule (RN's runtime
// is native-only and can't run on this JVM): the base of native modules made with the React
// context; the app's modules keep the context themselves.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {

    /**
     * The context is ignored here, unlike React Native's base, which keeps it for
     * getReactApplicationContext.
     */
    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }
}
