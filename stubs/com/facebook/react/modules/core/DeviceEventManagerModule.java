// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule (RN's
// runtime is native-only and can't run on this JVM): the JS module native code emits device
// events through.
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

public class DeviceEventManagerModule {

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
