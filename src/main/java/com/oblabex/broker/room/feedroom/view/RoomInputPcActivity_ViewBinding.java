/*
 * Connects RoomInputPcActivity's fields to its layout views and wires four buttons to its single
 * onClick. The constructor looks up each view by id and fails at once if a required view is
 * missing or of the wrong type. The four clickable views are also kept here so that unbind can
 * detach their listeners. After unbind the binding cannot be used again.
 */
package com.oblabex.broker.room.feedroom.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class RoomInputPcActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null to detect a second call.
     */
    private RoomInputPcActivity target;

    /**
     * These four are held only so that unbind can remove the click listeners set in the
     * constructor.
     */
    private View btnOpenQrView;
    private View btnNextView;
    private View btnCopyView;
    private View btnSuccessView;

    public RoomInputPcActivity_ViewBinding(final RoomInputPcActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        // Using findRequiredView plus castView, instead of findRequiredViewAsType, keeps the raw
        // view for attaching the listener and for later unbinding.
        view = Utils.findRequiredView(source, R.id.btn_open_qr, "field 'btnOpenQr' and method 'onClick'");
        target.btnOpenQr = Utils.castView(view, R.id.btn_open_qr, "field 'btnOpenQr'", MaterialFancyButton.class);
        btnOpenQrView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap reaches onClick only once. All four buttons share onClick, which dispatches
        // on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", MaterialFancyButton.class);
        btnNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivRoomInput = Utils.findRequiredViewAsType(source, R.id.iv_room_input, "field 'ivRoomInput'", ImageView.class);
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onClick'");
        target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", MaterialFancyButton.class);
        btnCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llRoomInput = Utils.findRequiredViewAsType(source, R.id.ll_room_input, "field 'llRoomInput'", LinearLayout.class);
        target.llRoomInputSuccess = Utils.findRequiredViewAsType(source, R.id.ll_room_input_success, "field 'llRoomInputSuccess'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_success, "field 'btnSuccess' and method 'onClick'");
        target.btnSuccess = Utils.castView(view, R.id.btn_success, "field 'btnSuccess'", MaterialFancyButton.class);
        btnSuccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RoomInputPcActivity target = this.target;
        // Calling unbind a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.toolbar = null;
        target.tvInfo = null;
        target.btnOpenQr = null;
        target.btnNext = null;
        target.ivRoomInput = null;
        target.tvUrl = null;
        target.btnCopy = null;
        target.llRoomInput = null;
        target.llRoomInputSuccess = null;
        target.btnSuccess = null;

        // With the listeners removed, a later click on these views no longer calls into the
        // activity.
        btnOpenQrView.setOnClickListener(null);
        btnOpenQrView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnCopyView.setOnClickListener(null);
        btnCopyView = null;
        btnSuccessView.setOnClickListener(null);
        btnSuccessView = null;
    }
}
