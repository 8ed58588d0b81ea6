/*
 * Creates a React root view for the bound component each time the view is made and unmounts it
 * when the view goes away. It also sends events to the page's JS. It reaches the React instance
 * through the application's ReactNativeHost.
 */
package com.garmetor.reactnative.runtime;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Fragment that hosts the React Native page named by {@link #component} (bound from its
 * arguments by MGReactFragment_Router) in a root view on the application's ReactNativeHost.
 */
public class MGReactFragment extends Fragment {

    String component;
    private ReactRootView mReactRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding in onCreate sets component before onCreateView reads it.
        new MGReactFragment_Router().bind(this, getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mReactRootView = new ReactRootView(getContext());
        // The fragment arguments also go in as the page's initial props.
        mReactRootView.startReactApplication(getReactInstanceManager(), component, getArguments());
        return mReactRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unmounting along with the view lets the next onCreateView start the page again in a new
        // root view.
        mReactRootView.unmountReactApplication();
    }

    /**
     * Sends an event to the React page through RCTDeviceEventEmitter.
     */
    public void sendEvent(String eventName, WritableNativeMap params) {
        ReactApplicationContext context = getReactInstanceManager().getCurrentReactContext();
        // An event sent before the React context exists is dropped, not queued.
        if (context != null) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
        }
    }

    /**
     * Key events the React page handles (the developer menu in the real runtime); none here.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false means the key was not consumed, so the host can still handle it.
        return false;
    }

    private ReactInstanceManager getReactInstanceManager() {
        // Needs the fragment attached to an activity whose application implements
        // ReactApplication; otherwise getActivity or the cast fails.
        return ((ReactApplication) getActivity().getApplication()).getReactNativeHost().getReactInstanceManager();
    }
}
