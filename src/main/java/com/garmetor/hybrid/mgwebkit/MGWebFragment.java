/*
 * Fragment whose whole view is an MGWebView inflated from a layout. It passes its arguments
 * Bundle, a file chooser from MGWebkit.Helper and access to the hosting Activity into the view. It
 * then relays resume, pause, destroy, back key and activity results to the view. Apart from
 * onKeyDown, these relays skip the call while webView is still null before onCreateView.
 */
package com.garmetor.hybrid.mgwebkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class MGWebFragment extends Fragment {

    private MGWebView webView;

    /**
     * The Bundle is stored with setArguments so it survives recreation, when the framework
     * rebuilds the fragment through the public no-argument constructor.
     */
    public static MGWebFragment newInstance(Bundle bundle) {
        MGWebFragment mainFragment = new MGWebFragment();
        mainFragment.setArguments(bundle);
        return mainFragment;
    }

    public MGWebFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (MGWebView) inflater.inflate(R.layout.mgwebkit_fragment_webview, container, false);
        webView.setCallback(new MGWebView.Callback() {
            @Override
            public Activity getActivity() {
                // The Activity is looked up on each call, so it follows the current attachment and
                // is null while the fragment is detached.
                return MGWebFragment.this.getActivity();
            }
        });
        webView.setFileChooser(MGWebkit.Helper.getFileChooser(this));
        webView.setBundle(getArguments());
        return webView;
    }

    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // Destroys the WebView together with the view hierarchy; the field keeps the destroyed
            // instance until onCreateView assigns a new one.
            webView.destroy();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and passed to the view's onBack; every other key returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.onBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
