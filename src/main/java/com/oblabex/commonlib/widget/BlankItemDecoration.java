/*
 * getItemOffsets runs per child, choosing the axis from the layout manager and then the before and
 * after space from the item's adapter position and the item count.
 */
package com.oblabex.commonlib.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Blank space around the items of a list. sideSpace goes on both sides across the list's
 * direction (left and right for a vertical list), itemSpace between neighbouring items along it;
 * with includeEdge the first item gets itemSpace before it too. lastItemBottomSpace adds room
 * after the last item.
 */
public class BlankItemDecoration extends RecyclerView.ItemDecoration {
    private final int sideSpace;
    private final int itemSpace;
    private final boolean includeEdge;
    private int lastSpace;

    public BlankItemDecoration(int sideSpace, int itemSpace, boolean includeEdge) {
        this.sideSpace = sideSpace;
        this.itemSpace = itemSpace;
        this.includeEdge = includeEdge;
    }

    public BlankItemDecoration lastItemBottomSpace(int lastSpace) {
        this.lastSpace = lastSpace;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child being removed has no adapter position and gets no offsets from here.
        if (position == RecyclerView.NO_POSITION) return;
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it is excluded by name; a grid, even a
        // horizontal one, gets the vertical layout.
        boolean horizontal = manager instanceof LinearLayoutManager
                && !(manager instanceof GridLayoutManager)
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        // e.g. vertical, includeEdge false, itemSpace 8, 5 items: position 0 gets top 0, positions
        // 1 to 4 get top 8, and position 4 also gets bottom lastSpace.
        int before = position > 0 || includeEdge ? itemSpace : 0;
        int after = position == count - 1 ? lastSpace : 0;
        if (horizontal) {
            outRect.set(before, sideSpace, after, sideSpace);
        } else {
            outRect.set(sideSpace, before, sideSpace, after);
        }
    }
}
