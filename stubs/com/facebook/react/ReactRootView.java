// Stand-in for React Native's com.facebook.react.ReactRootView (RN's runtime is native-only and
// can't run on this JVM): the view an app is started in. With no JS to render the component, it
// shows the component's name, and it keeps the instance, component and properties it was
// started with.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {

    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mReactInstanceManager = reactInstanceManager;
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        reactInstanceManager.attachRootView(this);
        TextView content = new TextView(getContext());
        content.setGravity(Gravity.CENTER);
        content.setText(moduleName);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * React Native detaches the view from its instance manager here; this stub never tells the
     * manager and only drops its reference and the name label.
     */
    public void unmountReactApplication() {
        mReactInstanceManager = null;
        removeAllViews();
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
