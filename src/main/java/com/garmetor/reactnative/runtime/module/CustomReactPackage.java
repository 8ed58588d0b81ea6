/*
 * Registers this runtime's native modules with React Native: createNativeModules builds a fresh
 * instance of each of six bridge modules for the given context, and createViewManagers contributes
 * no view managers.
 */
package com.garmetor.reactnative.runtime.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bridge module Mogo
 */
public class CustomReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // List order is registration order; each module becomes visible to JavaScript under the
        // name its getName returns.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new MGRouter(reactContext));//路由模块
        modules.add(new MGPage(reactContext));//页面模块
        modules.add(new MGHttp(reactContext)); // http框架
        modules.add(new MGUser(reactContext)); // user
        modules.add(new MogoCustomModule(reactContext));
        modules.add(new MGCalendar(reactContext));
        return modules;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
