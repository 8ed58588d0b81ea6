/*
 * Adds a fixed pixel gap below every item of a vertically oriented RecyclerView except the last,
 * and adds nothing for horizontal lists.
 */
package com.oblabex.broker.room.imagebox.widgets;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    private int space;

    /**
     * @param spacePx 像素值
     */
    public HorizontalSpaceDecoration(int spacePx) {
        this.space = spacePx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The parent must use a LinearLayoutManager or a subclass of it; any other layout manager
        // makes this cast throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // Only vertical lists get a bottom space, and never after the last item
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // With 5 items, positions 0 to 3 get space pixels at the bottom and position 4 gets
            // none.
            if(parent.getChildAdapterPosition(view) != layoutManager.getItemCount() - 1){
                outRect.bottom = space;
            }
        }
    }
}
