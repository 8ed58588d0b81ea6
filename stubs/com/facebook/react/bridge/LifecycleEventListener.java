// Stand-in for React Native's com.facebook.react.bridge.LifecycleEventListener: hears the host
// activity resume, pause and be destroyed.
package com.facebook.react.bridge;

public interface LifecycleEventListener {
    void onHostResume();

    void onHostPause();

    void onHostDestroy();
}
