/*
 * RecyclerView that claims mostly horizontal drags from its parent. On touch down it records the
 * start point; on each move it compares the distance travelled from that point on both axes.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollRecyclerView extends RecyclerView {

    private float lastX;
    private float lastY;

    public ScrollRecyclerView(Context context) {
        super(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);

        // lastX and lastY are set only on ACTION_DOWN, so each move is measured from where the
        // gesture started, not from the previous move.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                float currentY = ev.getY();

                float offsetX = Math.abs(currentX - lastX);
                float offsetY = Math.abs(currentY - lastY);

                // No movement since the down event leaves the base class's decision unchanged.
                if (offsetX <= 0 && offsetY <= 0) {
                    break;
                }

                //左右滑动时拦截，让父控件取消拦截事件
                if (offsetX >= offsetY && (offsetX - offsetY) > 10f) {
                    requestDisallowInterceptTouchEvent(true);
                    intercept = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger always ends interception, regardless of what super returned.
                intercept = false;
                break;
        }
        return intercept;
    }
}
