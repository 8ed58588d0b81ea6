/*
 * Draws a horizontal divider strip under each visible RecyclerView row, and reserves that strip's
 * height below every row. The constructors fall back to a resource drawable when given null and to
 * a resource height when given 0. onDraw then places each strip against the child's bottom edge as
 * laid out. With hasLeftPadding set, every row except the last gets a divider indented by the
 * parent's left padding plus a page padding dimension, and a second drawable fills that indent
 * from x 0.
 */
package com.oblabex.broker.room.select.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblabex.broker.room.R;

/**
 * 自定义一个recyclerView分割线
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    /**
     * dividerLeftDrawable is always loaded from resources; only dividerDrawable can be supplied by
     * the caller.
     */
    private Drawable dividerDrawable, dividerLeftDrawable;
    private Context context;
    private boolean hasLeftPadding;

    public CustomItemDecoration(Context context, boolean hasLeftPadding) {
        this(context, hasLeftPadding, null);
    }

    public CustomItemDecoration(Context context, boolean hasLeftPadding, Drawable dividerDrawable) {

        this(context, hasLeftPadding, dividerDrawable, 0);
    }

    public CustomItemDecoration(Context context, boolean hasLeftPadding, Drawable dividerDrawable, int dividerHeight) {
        this.context = context;
        this.hasLeftPadding = hasLeftPadding;
        if (dividerDrawable == null) {
            this.dividerDrawable = ContextCompat.getDrawable(context, R.drawable.bg_divider);
        } else {
            this.dividerDrawable = dividerDrawable;
        }
        dividerLeftDrawable = ContextCompat.getDrawable(context, R.drawable.room_bg_divider_left);
        // A height of 0 means "use the divider_size dimension", so an explicit zero-height divider
        // cannot be requested.
        if (dividerHeight == 0) {
            this.dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
        } else {
            this.dividerHeight = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        drawVertical(c, parent);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + context.getResources().getDimensionPixelSize(R.dimen.page_left_padding);
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // For a child ending at y 200 with bottom margin 8 and a height of 2, the strip runs
            // from y 208 to y 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // The last visible child, or any child when hasLeftPadding is false, gets a full-width
            // divider starting at the parent's left padding.
            if (i != childCount - 1 && hasLeftPadding) {
                dividerDrawable.setBounds(left, top, right, bottom);

                dividerLeftDrawable.setBounds(0, top, left, bottom);
            } else {
                dividerDrawable.setBounds(parent.getPaddingLeft(), top, right, bottom);
            }

            dividerDrawable.draw(canvas);
            dividerLeftDrawable.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item, the last one included, gets dividerHeight of extra space below it.
        outRect.set(0, 0, 0, dividerHeight);
    }
}
