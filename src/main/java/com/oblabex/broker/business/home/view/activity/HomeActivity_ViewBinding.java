/*
 * Binds HomeActivity's three view fields to the views with the ids homePager, navigation and
 * container, and clears those fields again on unbind.
 */
package com.oblabex.broker.business.home.view.activity;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.MyViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or has a different type, and names
        // the field in its message.
        target.homePager = Utils.findRequiredViewAsType(source, R.id.homePager, "field 'homePager'", MyViewPager.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.container, "field 'parent'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homePager = null;
        target.navigation = null;
        target.parent = null;
    }
}
