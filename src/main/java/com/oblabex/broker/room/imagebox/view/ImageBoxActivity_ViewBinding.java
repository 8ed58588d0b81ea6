/*
 * Binds the photo box toolbar into the activity's field when constructed, and clears it in unbind.
 */
package com.oblabex.broker.room.imagebox.view;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblabex.broker.room.R;

/**
 * Binds the photo box's toolbar onto the activity.
 */
public class ImageBoxActivity_ViewBinding implements Unbinder {

    private ImageBoxActivity target;

    public ImageBoxActivity_ViewBinding(ImageBoxActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ImageBoxActivity target = this.target;
        // A second unbind throws, because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
    }
}
