package com.garmetor.reactnative.runtime;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.WritableNativeMap;

/**
 * Fragment that hosts the React Native page named by {@link #component} (bound from its
 * arguments by MGReactFragment_Router). React Native's runtime is native-only and cannot run on
 * this host, so the page is shown as a plain view naming its component; events sent to the page
 * are shown under it.
 */
public class MGReactFragment extends Fragment {

    String component;
    private TextView contentView;
    private String lastEvent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MGReactFragment_Router().bind(this, getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = new TextView(getContext());
        contentView.setGravity(Gravity.CENTER);
        showContent();
        return contentView;
    }

    /**
     * Sends an event to the React page (RCTDeviceEventEmitter in the real runtime).
     */
    public void sendEvent(String eventName, WritableNativeMap params) {
        lastEvent = eventName + " " + params;
        showContent();
    }

    /**
     * Key events the React page handles (the developer menu in the real runtime); none here.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    private void showContent() {
        if (contentView == null) return;
        contentView.setText(lastEvent == null ? component : component + "\n" + lastEvent);
    }
}
