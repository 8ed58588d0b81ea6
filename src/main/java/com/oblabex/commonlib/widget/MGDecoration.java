/*
 * Item decoration for a list. getItemOffsets reserves space after every item, and onDraw paints
 * the divider drawable into that space, one set of bounds per visible child. The thickness comes
 * from size(): the drawable's intrinsic height for a vertical list, or its width otherwise.
 * Margins given to setMargin shorten the divider at both ends and apply to every later draw.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after each item of a list (orientation 1 vertical, 0 horizontal), inset by the
 * margins at its two ends; without a drawable the theme's list divider is used.
 */
public class MGDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private Drawable divider;
    /**
     * Any value other than VERTICAL_LIST is treated as a horizontal list.
     */
    private int orientation;
    private int marginStart;
    private int marginEnd;

    public MGDecoration(Context context, int orientation) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        // Null when the theme defines no list divider; in that case no space is reserved and
        // nothing is drawn.
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    public MGDecoration(Context context, int orientation, int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
        this.orientation = orientation;
    }

    public void setMargin(int start, int end) {
        marginStart = start;
        marginEnd = end;
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        int size = orientation == VERTICAL_LIST ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A drawable with no intrinsic size, such as a plain colour, reports -1; it is still given
        // a thickness of 1 px so it shows.
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL_LIST) {
                // The divider starts below the child's bottom margin, inside the gap that
                // getItemOffsets reserves. Both use size(), so the gap and the divider keep the
                // same thickness.
                int top = child.getBottom() + params.bottomMargin;
                // For a list 1080 px wide with no padding and margins of 32 and 0, the divider
                // spans x 32 to 1080.
                divider.setBounds(parent.getPaddingLeft() + marginStart, top,
                        parent.getWidth() - parent.getPaddingRight() - marginEnd, top + size());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop() + marginStart,
                        left + size(), parent.getHeight() - parent.getPaddingBottom() - marginEnd);
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL_LIST) {
            // Every item gets this space, the last one included, so a divider is also drawn after
            // the last item.
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }
}
