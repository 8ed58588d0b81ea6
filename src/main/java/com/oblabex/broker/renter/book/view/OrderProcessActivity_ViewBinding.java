/*
 * Binds OrderProcessActivity's views and click handling to a layout, and later clears them. The
 * constructor looks up each required view, casts it to the field's type and assigns it. The five
 * clickable views get a debounced listener that forwards to onViewClicked, and they are also kept
 * here so unbind can remove exactly those listeners and null every field. unbind can be called
 * only once.
 */
package com.oblabex.broker.renter.book.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.MsgForm;
import com.oblabex.broker.renter.R;
import com.oblabex.commonlib.widget.CancelableRadioButton;
import com.oblabex.commonlib.widget.FadeInTextView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class OrderProcessActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, and that is how a second unbind is detected.
     */
    private OrderProcessActivity target;

    /**
     * The same views as the five click targets, kept only so unbind can detach their listeners.
     */
    private View view2131492956;
    private View view2131492963;
    private View view2131492957;
    private View view2131492962;
    private View view2131492958;

    @UiThread
    public OrderProcessActivity_ViewBinding(final OrderProcessActivity target, View source) {
        this.target = target;

        View view;
        // The Required lookups fail with a message naming the field when the id is absent from the
        // source view, instead of leaving the field null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", FadeInTextView.class);
        // Clickable views are found first as a plain View and then cast, so the same reference
        // serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        target.btnCall = Utils.castView(view, R.id.btn_call, "field 'btnCall'", Button.class);
        view2131492956 = view;
        // The debounced listener drops repeat taps while one is being handled, so onViewClicked
        // runs once per burst; the clicked view is passed on for dispatch by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", CancelableRadioButton.class);
        view2131492963 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", CancelableRadioButton.class);
        view2131492957 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", MaterialFancyButton.class);
        view2131492962 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_time, "field 'btnChangeTime' and method 'onViewClicked'");
        target.btnChangeTime = Utils.castView(view, R.id.btn_change_time, "field 'btnChangeTime'", Button.class);
        view2131492958 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The reason form gets only a field, with no click binding.
        target.descContentView = Utils.findRequiredViewAsType(source, R.id.desc_content_view, "field 'descContentView'", MsgForm.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderProcessActivity target = this.target;
        // A second call finds target null and throws, so callers must unbind at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds the layout's views.
        target.toolbar = null;
        target.txtTime = null;
        target.btnCall = null;
        target.btnSure = null;
        target.btnCancel = null;
        target.btnSubmit = null;
        target.btnChangeTime = null;
        target.descContentView = null;

        // Listeners are removed through the stored views rather than the activity fields, which
        // were nulled just above.
        view2131492956.setOnClickListener(null);
        view2131492956 = null;
        view2131492963.setOnClickListener(null);
        view2131492963 = null;
        view2131492957.setOnClickListener(null);
        view2131492957 = null;
        view2131492962.setOnClickListener(null);
        view2131492962 = null;
        view2131492958.setOnClickListener(null);
        view2131492958 = null;
    }
}
