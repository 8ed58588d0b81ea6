/*
 * Each lifecycle event is forwarded to the delegate after the matching super call.
 */
package com.garmetor.reactnative.runtime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garmetor.router.core.MogoRouter;

/**
 * Shows the React Native page named by {@link #component} (route "/react", bound by
 * MGReactActivity_Router). The delegate is made once the component is bound, and the activity's
 * lifecycle and results go through it to the React instance.
 */
public class MGReactActivity extends AppCompatActivity {

    String component;
    private MGReactActivityDelegate delegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the delegate is made, because the delegate takes component as
        // it is at that moment; without binding it would be null.
        MogoRouter.bind(this);
        delegate = new MGReactActivityDelegate(this, component);
        delegate.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        delegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);
    }
}
