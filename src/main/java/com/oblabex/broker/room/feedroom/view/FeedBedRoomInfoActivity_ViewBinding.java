/*
 * Connects FeedBedRoomInfoActivity's annotated fields to its layout. It routes clicks on the
 * room-number form, the orientation form and the confirm button to OnViewClicked. The constructor
 * looks the views up in source, failing with the quoted field or method description when one is
 * missing, and keeps the three clickable views so unbind can detach their listeners. unbind may
 * run only once.
 */
package com.oblabex.broker.room.feedroom.view;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;

public class FeedBedRoomInfoActivity_ViewBinding implements Unbinder {
    private FeedBedRoomInfoActivity target;

    /**
     * view2131493506, view2131493507 and view2131492972 keep the room-number form, the orientation
     * form and the confirm button so that unbind can remove their listeners.
     */
    private View view2131493506;
    private View view2131493507;
    private View view2131492972;

    public FeedBedRoomInfoActivity_ViewBinding(final FeedBedRoomInfoActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.room_no_view, "field 'roomNoView' and method 'OnViewClicked'");
        target.roomNoView = Utils.castView(view, R.id.room_no_view, "field 'roomNoView'", TextSpinnerForm.class);
        view2131493506 = view;
        // The debouncing listener ignores a tap that arrives while an earlier click is still being
        // handled, so one quick double tap does not open two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        target.floorageView = Utils.findRequiredViewAsType(source, R.id.floorage_view, "field 'floorageView'", TextInputForm.class);
        view = Utils.findRequiredView(source, R.id.room_orientation_view, "field 'roomOrientationView' and method 'OnViewClicked'");
        target.roomOrientationView = Utils.castView(view, R.id.room_orientation_view, "field 'roomOrientationView'", TextSpinnerForm.class);
        view2131493507 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'OnViewClicked'");
        view2131492972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedBedRoomInfoActivity target = this.target;
        // A second unbind finds target null and throws, since the fields were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.roomNoView = null;
        target.floorageView = null;
        target.roomOrientationView = null;

        // Removing the listeners stops these views from holding a reference back to the activity.
        view2131493506.setOnClickListener(null);
        view2131493506 = null;
        view2131493507.setOnClickListener(null);
        view2131493507 = null;
        view2131492972.setOnClickListener(null);
        view2131492972 = null;
    }
}
