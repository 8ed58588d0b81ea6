// Stand-in for React Native's com.facebook.react.bridge.WritableNativeArray (the real one is
// backed by native code that only runs on Android): an array value the app can put in a map,
// holding the values pushed into it in order.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray {
    private final List<Object> values = new ArrayList<>();

    public void pushNull() {
        values.add(null);
    }

    public void pushBoolean(boolean value) {
        values.add(value);
    }

    public void pushDouble(double value) {
        values.add(value);
    }

    public void pushInt(int value) {
        values.add(value);
    }

    public void pushString(String value) {
        values.add(value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
