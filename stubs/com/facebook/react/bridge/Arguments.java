// Stand-in for React Native's com.facebook.react.bridge.Arguments (RN's runtime is native-only
// and can't run on this JVM): turns a JS object into a Bundle. Flat values only: nested maps and
// arrays are not taken by this stand-in.
package com.facebook.react.bridge;

import android.os.Bundle;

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
}
