/*
 * Activity hosting a single MGWebFragment in R.id.main. It builds the fragment from the launch
 * Intent's extras, or restores it after recreation, and forwards every key press to it.
 */
package com.garmetor.hybrid.mgwebkit;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.garmetor.hybrid.mgwebkit.statusbar.StatusBarUtils;

public class MGWebActivity extends AppCompatActivity {

    protected MGWebFragment mMainFragment;
    private FragmentManager supportFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mgwebkit_activity_web);
        StatusBarUtils.setStatusBar(this, false, true);
        supportFragmentManager = getSupportFragmentManager();
        // After recreation, the fragment saved under "WebViewFragment" in onSaveInstanceState is
        // fetched instead of building a new one from the Intent.
        if (savedInstanceState != null) {
            mMainFragment = (MGWebFragment) supportFragmentManager.getFragment(savedInstanceState, "WebViewFragment");
        } else {
            mMainFragment = MGWebFragment.newInstance(getIntent().getExtras());
        }
        supportFragmentManager.beginTransaction().replace(R.id.main, mMainFragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's answer is returned for every key, so keys other than back report false
        // instead of reaching the default Activity handling.
        return mMainFragment.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        supportFragmentManager.putFragment(outState, "WebViewFragment", mMainFragment);
    }

}
