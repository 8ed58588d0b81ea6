/*
 * Spaces the cells of a RecyclerView grid and paints divider bars in the given colour.
 * getItemOffsets reserves gaps around each cell. onDraw, which runs before the children are drawn,
 * fills a bar of the divider width to the right of and above every visible child. The span count
 * comes from the GridLayoutManager; any other layout manager counts as one span, which puts every
 * item in a row of its own.
 */
package com.oblabex.commonlib.widget.itemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of the given width and colour between the cells of a grid: each cell but the last
 * of its row keeps a gap on its right, each row but the first a gap above; the gaps are painted in
 * the colour.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mDividerWidth;
    private final Paint mPaint;

    public GridDividerItemDecoration(int dividerWidth, int color) {
        this.mDividerWidth = dividerWidth;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position, as for a view being removed;
        // its offsets are left unchanged.
        if (position < 0) {
            return;
        }
        // The column is the position modulo the span count. This matches the grid's real column
        // only while every item takes one span.
        int column = position % spanCount;
        // Each cell gives up the same share of the gaps of its row, so all cells keep one width.
        outRect.left = column * mDividerWidth / spanCount;
        outRect.right = mDividerWidth - (column + 1) * mDividerWidth / spanCount;
        // Positions below the span count form the first row, which gets no gap above it.
        outRect.top = position >= spanCount ? mDividerWidth : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Margins are included so the bars run along the outer edge of each cell's margin box.
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // the gap on the right of the cell
            c.drawRect(right, top - mDividerWidth, right + mDividerWidth, bottom, mPaint);
            // the gap above the cell
            c.drawRect(left - mDividerWidth, top - mDividerWidth, right, top, mPaint);
        }
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // With one span, every column is 0, so left and right are both 0 and only the top gaps
        // remain.
        return 1;
    }
}
