/*
 * Binds FeedRoomSupportingActivity's toolbar, grid and confirm button from its layout and routes
 * confirm clicks to onConfirmBtnClicked. The constructor assigns the fields and the click
 * listener. unbind clears the fields, detaches the listener, and throws if called a second time.
 */
package com.oblabex.broker.room.feedroom.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class FeedRoomSupportingActivity_ViewBinding implements Unbinder {

    private FeedRoomSupportingActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View confirmBtnView;

    public FeedRoomSupportingActivity_ViewBinding(FeedRoomSupportingActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        // The button is found once as a plain View, so one reference serves both the field cast
        // and the listener.
        confirmBtnView = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'onConfirmBtnClicked'");
        target.mConfirmBtn = Utils.castView(confirmBtnView, R.id.btn_confirm, "field 'mConfirmBtn'", MaterialFancyButton.class);

        // DebouncingOnClickListener ignores a click that comes right after another, so a quick
        // double tap reaches onConfirmBtnClicked once.
        confirmBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onConfirmBtnClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FeedRoomSupportingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mConfirmBtn = null;

        // Removing the listener releases the activity that its inner class captured.
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
