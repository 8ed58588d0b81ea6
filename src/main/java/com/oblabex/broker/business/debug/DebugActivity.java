/*
 * onCreate here sets no content view, only the window title "Debug".
 */
package com.oblabex.broker.business.debug;

import android.os.Bundle;

import com.oblabex.commonlib.BaseActivity;

/**
 * Debug screen, opened by the route /debug. The code names nothing for it to show, so it is an
 * empty screen.
 */
public class DebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Debug");
    }
}
