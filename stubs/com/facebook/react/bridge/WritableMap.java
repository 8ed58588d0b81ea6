// Stand-in for React Native's com.facebook.react.bridge.WritableMap (RN's runtime is native-only
// and can't run on this JVM): the members the app calls.
package com.facebook.react.bridge;

public interface WritableMap {
    void putString(String key, String value);
}
