// Stand-in for React Native's com.facebook.react.ReactApplication (RN's runtime is native-only
// and can't run on this JVM): the Application that holds the ReactNativeHost.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
