/*
 * Binds the fragment's recyclerview field to the R.id.recyclerview view on construction and clears
 * it in unbind.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.R;

public class OldRoomListFragment_ViewBinding implements Unbinder {
    private OldRoomListFragment target;

    public OldRoomListFragment_ViewBinding(OldRoomListFragment target, View source) {
        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MGRecyclerView.class);
    }

    @Override
    public void unbind() {
        OldRoomListFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
    }
}
