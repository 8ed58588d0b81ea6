// Stand-in for React Native's com.facebook.react.bridge.NativeModule (RN's runtime is native-only
// and can't run on this JVM): a module exposed to JS under its name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
