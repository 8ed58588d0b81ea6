/*
 * The constructor looks up each view by id in source, casts it to its field's type and stores it
 * on the ClueFragment. Each clickable view also gets a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and is kept in its own field here. unbind reverses this: it clears the
 * fragment's fields and removes each stored listener, after which the views no longer reach the
 * fragment through them. The target field also marks the bound state, so a second unbind throws.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.google.android.flexbox.FlexboxLayout;
import com.oblabex.broker.R;
import com.oblabex.commonlib.widget.CancelableRadioButton;
import com.oblabex.commonlib.widget.badgeview.BGABadgeImageView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

/**
 * Wires the views of a ClueFragment layout into its fields and click handler (written by hand
 * in the form butterknife-compiler gives, as the other fragments' bindings are); unbind() must run
 * once.
 */
public class ClueFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which checks it to refuse a second call.
     */
    private ClueFragment target;

    /**
     * These views are kept only so unbind can remove their listeners; btn_tip_close has no field
     * on the fragment, so viewBtnTipClose is its only reference here.
     */
    private View viewBtnAppointment;
    private View viewBtnAll;
    private View viewBtnCall;
    private View viewBtnSeeToday;
    private View viewLayoutFilter;
    private View viewBtnOpen;
    private View viewBtnClose;
    private View viewBtnTipClose;

    public ClueFragment_ViewBinding(final ClueFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when the id is missing from source and
        // name the field in the message, so a layout without one of these ids fails at bind time
        // rather than later with a null field.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MGRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        // castView throws if the found view is not of the given class, so the layout's btn_call
        // must be a CancelableRadioButton.
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", CancelableRadioButton.class);
        viewBtnCall = view;
        // The debouncing listener ignores further clicks until the next main-thread frame, and
        // that gate is shared by all such listeners. A double tap, or taps on two bound buttons in
        // the same frame, therefore reach onViewClicked once. All of them use the one
        // onViewClicked, which tells the views apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_see_today, "field 'btnSeeToday' and method 'onViewClicked'");
        target.btnSeeToday = Utils.castView(view, R.id.btn_see_today, "field 'btnSeeToday'", CancelableRadioButton.class);
        viewBtnSeeToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_appointment, "field 'btnAppointment' and method 'onViewClicked'");
        target.btnAppointment = Utils.castView(view, R.id.btn_appointment, "field 'btnAppointment'", CancelableRadioButton.class);
        viewBtnAppointment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
        target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", CancelableRadioButton.class);
        viewBtnAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views are bound without a click handler.
        target.layoutFlexSelected = Utils.findRequiredViewAsType(source, R.id.layout_flex_selected, "field 'layoutFlexSelected'", FlexboxLayout.class);
        target.layoutFlexDefault = Utils.findRequiredViewAsType(source, R.id.layout_flex_default, "field 'layoutFlexDefault'", FlexboxLayout.class);
        target.btnFilter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btnFilter'", BGABadgeImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter' and method 'onViewClicked'");
        target.layoutFilter = Utils.castView(view, R.id.layout_filter, "field 'layoutFilter'", RelativeLayout.class);
        viewLayoutFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutOpen = Utils.findRequiredViewAsType(source, R.id.layout_open, "field 'layoutOpen'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
        target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", MaterialFancyButton.class);
        viewBtnOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
        viewBtnClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutPrompt = Utils.findRequiredViewAsType(source, R.id.layout_prompt, "field 'layoutPrompt'", LinearLayout.class);
        target.btnInfo = Utils.findRequiredViewAsType(source, R.id.btn_info, "field 'btnInfo'", ImageView.class);
        // Bound only for its click: the description names just the method, and no fragment field
        // receives the view.
        view = Utils.findRequiredView(source, R.id.btn_tip_close, "method 'onViewClicked'");
        viewBtnTipClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClueFragment target = this.target;
        // Copying target and then clearing it makes a second unbind hit this check instead of
        // clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the views be collected even if the fragment object
        // outlives its view.
        target.recyclerview = null;
        target.btnCall = null;
        target.btnSeeToday = null;
        target.btnAppointment = null;
        target.btnAll = null;
        target.layoutFlexSelected = null;
        target.layoutFlexDefault = null;
        target.btnFilter = null;
        target.layoutFilter = null;
        target.layoutOpen = null;
        target.btnOpen = null;
        target.btnClose = null;
        target.layoutPrompt = null;
        target.btnInfo = null;

        // Removing each listener cuts the views' path back to the fragment, since each anonymous
        // listener holds target.
        viewBtnAppointment.setOnClickListener(null);
        viewBtnAppointment = null;
        viewBtnAll.setOnClickListener(null);
        viewBtnAll = null;
        viewBtnCall.setOnClickListener(null);
        viewBtnCall = null;
        viewBtnSeeToday.setOnClickListener(null);
        viewBtnSeeToday = null;
        viewLayoutFilter.setOnClickListener(null);
        viewLayoutFilter = null;
        viewBtnOpen.setOnClickListener(null);
        viewBtnOpen = null;
        viewBtnClose.setOnClickListener(null);
        viewBtnClose = null;
        viewBtnTipClose.setOnClickListener(null);
        viewBtnTipClose = null;
    }
}
