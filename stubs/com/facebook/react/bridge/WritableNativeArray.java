// Stand-in for React Native's com.facebook.react.bridge.WritableNativeArray (the real one is
// backed by native code that only runs on Android): an array value the app can put in a map; it
// calls none of its members.
package com.facebook.react.bridge;

public class WritableNativeArray {
}
