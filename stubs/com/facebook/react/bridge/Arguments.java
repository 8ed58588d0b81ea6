// Stand-in for React Native's com.facebook.react.bridge.Arguments (RN's runtime is native-only
// and can't run on this JVM): turns a JS object into a Bundle, flat values only (nested maps and
// arrays are not taken by this stand-in), and a Java list or array of plain values into an array.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class Arguments {

    public static Bundle toBundle(ReadableMap readableMap) {
        if (readableMap == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            switch (readableMap.getType(key)) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, readableMap.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, readableMap.getString(key));
                    break;
                default:
                    throw new UnsupportedOperationException("Could not convert " + readableMap.getType(key));
            }
        }
        return bundle;
    }

    /**
     * The list's values in order: null, booleans, numbers and strings; any other value throws.
     */
    public static WritableNativeArray makeNativeArray(List objects) {
        WritableNativeArray array = new WritableNativeArray();
        for (Object value : objects) {
            if (value == null) {
                array.pushNull();
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return array;
    }

    /**
     * The values of an array of objects or of primitives, as for a list.
     */
    public static WritableNativeArray makeNativeArray(Object objects) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < Array.getLength(objects); i++) {
            values.add(Array.get(objects, i));
        }
        return makeNativeArray(values);
    }
}
