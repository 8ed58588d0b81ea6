/*
 * Gives each grid cell offsets so that columns and rows are evenly spaced. getItemOffsets takes
 * the cell's column from the GridLayoutManager's span lookup and splits the horizontal gap between
 * neighbouring cells; any other layout manager counts as one column.
 */
package com.oblabex.broker.room.feedroom.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing between the cells of a grid: {@code horizontal} between columns, {@code vertical}
 * between rows. With {@code includeEdge} the outer edges get the same spacing.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final boolean includeEdge;

    public SpacesItemDecoration(int horizontal, int vertical) {
        this(horizontal, vertical, true);
    }

    public SpacesItemDecoration(int horizontal, int vertical, boolean includeEdge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view that has no adapter position gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int column = 0;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            // A cell that spans the whole row gets only bottom spacing.
            if (grid.getSpanSizeLookup().getSpanSize(position) == spanCount) {
                outRect.set(0, 0, 0, vertical);
                return;
            }
        }
        if (includeEdge) {
            // For example, with 4 columns and 10px the left/right pairs are 10/2, 8/5, 5/7 and
            // 3/10 after integer division, so each inner gap adds up to 10 and both outer edges
            // get 10.
            outRect.left = horizontal - column * horizontal / spanCount;
            outRect.right = (column + 1) * horizontal / spanCount;
            // Only the first spanCount positions get top spacing, which is the first row when each
            // cell spans one column.
            outRect.top = position < spanCount ? vertical : 0;
        } else {
            outRect.left = column * horizontal / spanCount;
            outRect.right = horizontal - (column + 1) * horizontal / spanCount;
        }
        outRect.bottom = vertical;
    }
}
