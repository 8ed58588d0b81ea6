/*
 * Binds the success screen's views onto fields of FeedRoomSuccessActivity and later clears them.
 * The constructor looks up each required view under the given source view, casts it to the field's
 * type and assigns it. unbind drops the held target and sets every bound field back to null. A
 * binding can be unbound once: a second call finds no target and throws.
 */
package com.oblabex.broker.room.feedroom.view;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.room.R;
import com.oblabex.commonlib.widget.CTickView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class FeedRoomSuccessActivity_ViewBinding implements Unbinder {

    private FeedRoomSuccessActivity target;

    /**
     * source is the root that is searched. If a view is missing or has another type, Utils throws
     * with the quoted field name in its message, so every field below is non-null once
     * construction returns.
     */
    public FeedRoomSuccessActivity_ViewBinding(FeedRoomSuccessActivity target, View source) {
        this.target = target;

        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", LinearLayout.class);
        target.layoutBtn = Utils.findRequiredViewAsType(source, R.id.layout_btn, "field 'layoutBtn'", LinearLayout.class);
        target.successView = Utils.findRequiredViewAsType(source, R.id.success_view, "field 'successView'", CTickView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
        target.btnSee = Utils.findRequiredViewAsType(source, R.id.btn_see, "field 'btnSee'", MaterialFancyButton.class);
        target.btnSee2 = Utils.findRequiredViewAsType(source, R.id.btn_see2, "field 'btnSee2'", MaterialFancyButton.class);
        target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", MaterialFancyButton.class);
        target.btnAction = Utils.findRequiredViewAsType(source,R.id.btn_action,"field 'btnAction'", Button.class);
        target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", ConstraintLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        FeedRoomSuccessActivity target = this.target;
        // The target is copied to a local first so the fields can still be cleared after
        // this.target is nulled; a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views go, so the activity must not use them after
        // unbinding.
        target.parent = null;
        target.layoutBtn = null;
        target.successView = null;
        target.txtTitle = null;
        target.txtContent = null;
        target.btnSee = null;
        target.btnSee2 = null;
        target.btnComplete = null;
        target.btnAction = null;
        target.layoutVip = null;
        target.mToolbar = null;
    }
}
