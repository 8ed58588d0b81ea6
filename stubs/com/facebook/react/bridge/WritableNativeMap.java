// Stand-in for React Native's com.facebook.react.bridge.WritableNativeMap (the real one is backed
// by native code that only runs on Android): a map of the values put into it, kept in order.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void putString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
