/*
 * Binds FeedRoomTitleActivity's toolbar, save button, title form, prompt layout and tip text from
 * its layout, and forwards save clicks to onSaveBtnClicked. All five views are required: a missing
 * one, or one of another type, makes the lookup throw during construction. unbind nulls the
 * fields, removes the save listener and throws if run twice.
 */
package com.oblabex.broker.room.feedroom.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.MsgForm;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class FeedRoomTitleActivity_ViewBinding implements Unbinder {

    private FeedRoomTitleActivity target;

    /**
     * Kept so unbind can detach the click listener set on it.
     */
    private View saveBtnView;

    public FeedRoomTitleActivity_ViewBinding(FeedRoomTitleActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        // The save button is found once as a plain View, so the same reference serves the field
        // cast, the click listener and unbind.
        saveBtnView = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onSaveBtnClicked'");
        target.mSaveBtn = Utils.castView(saveBtnView, R.id.save_btn, "field 'mSaveBtn'", MaterialFancyButton.class);

        // Clicks are debounced, so a quick double tap calls onSaveBtnClicked once and sets the
        // result a single time.
        saveBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSaveBtnClicked(clickedView);
            }
        });

        target.mTitleContentView = Utils.findRequiredViewAsType(source, R.id.title_content_view, "field 'mTitleContentView'", MsgForm.class);
        target.layoutPrompt = Utils.findRequiredViewAsType(source, R.id.layout_prompt, "field 'layoutPrompt'", LinearLayout.class);
        target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip_view, "field 'mTipView'", TextView.class);
    }

    @Override
    public void unbind() {
        FeedRoomTitleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSaveBtn = null;
        target.mTitleContentView = null;
        target.layoutPrompt = null;
        target.mTipView = null;

        // Detaching the listener releases the activity that it captured.
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;
    }
}
