/*
 * Assigns each of the activity's annotated view fields from the views found under a source view,
 * and sets them back to null on unbind.
 */
package com.oblabex.broker.room.poster.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmetor.widget.mgbanner.Banner;
import com.garmetor.widget.mgbanner.view.BannerViewPager;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class BrokerPosterActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind, and is null afterwards.
     */
    private BrokerPosterActivity target;

    /**
     * Each lookup is of a required view with a given type, so a layout lacking one of these ids,
     * or holding another view type under it, fails during binding instead of leaving a null field;
     * the string names the field in that error.
     */
    public BrokerPosterActivity_ViewBinding(BrokerPosterActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", TextView.class);
        target.mFancyButton = Utils.findRequiredViewAsType(source, R.id.next_btn, "field 'mFancyButton'", MaterialFancyButton.class);
        target.mShareGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mShareGridView'", RecyclerView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", ConstraintLayout.class);
        target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.bannerContainer, "field 'bannerContainer'", RelativeLayout.class);
        target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bannerViewPager, "field 'bannerViewPager'", BannerViewPager.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws instead of running twice;
        // afterwards every bound view field of the activity is null and must not be used.
        BrokerPosterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mBanner = null;
        target.mNameView = null;
        target.mContentView = null;
        target.mFancyButton = null;
        target.mShareGridView = null;
        target.bottomView = null;
        target.bannerContainer = null;
        target.bannerViewPager = null;
    }
}
