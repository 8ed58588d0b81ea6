// Stand-in for React Native's com.facebook.react.bridge.ReadableType: the JS type of a value.
package com.facebook.react.bridge;

public enum ReadableType {
    Null,
    Boolean,
    Number,
    String,
    Map,
    Array,
}
