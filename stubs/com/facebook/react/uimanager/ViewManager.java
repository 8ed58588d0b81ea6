// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (RN's runtime is
// native-only and can't run on this JVM): the type packages list their native views under.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
}
