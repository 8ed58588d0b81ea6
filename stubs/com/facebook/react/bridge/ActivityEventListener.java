// Stand-in for React Native's com.facebook.react.bridge.ActivityEventListener: hears the results
// and new intents of the activity that hosts the React instance.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Intent;

public interface ActivityEventListener {
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
