// Stand-in for React Native's com.facebook.react.bridge.Callback: a JS function handed to a
// native method, called with the method's answer.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
