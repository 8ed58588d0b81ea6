// Stand-in for React Native's com.facebook.react.bridge.ReadableMap (RN's runtime is native-only
// and can't run on this JVM): a JS object handed to native code; the members the app calls.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean getBoolean(String name);

    double getDouble(String name);

    int getInt(String name);

    String getString(String name);

    ReadableType getType(String name);

    ReadableMapKeySetIterator keySetIterator();
}
