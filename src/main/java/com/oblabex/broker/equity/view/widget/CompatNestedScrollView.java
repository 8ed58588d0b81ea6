/*
 * Tracks how far a gesture travels on each axis since its down event. It declines to intercept a
 * move once horizontal travel is larger, and otherwise leaves the decision to NestedScrollView.
 */
package com.oblabex.broker.equity.view.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * NestedScrollView that does not intercept moves that are more horizontal than vertical,
 * so horizontally scrolling children still receive them.
 */
public class CompatNestedScrollView extends NestedScrollView {

    public CompatNestedScrollView(Context context) {
        super(context);
    }

    public CompatNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Travel is accumulated per axis since the last ACTION_DOWN, together with the last seen
     * coordinates.
     */
    private float xDistance, yDistance, lastX, lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Both totals are reset on every down event, so a new gesture is not weighed by
                // the previous one.
                xDistance = yDistance = 0f;
                lastX = ev.getX();
                lastY = ev.getY();
                computeScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Absolute steps are summed, so back-and-forth motion still counts. Moves of
                // (+10,+3) then (-8,+4) give x 18 and y 7, so the move is left to the child.
                xDistance += Math.abs(curX - lastX);
                yDistance += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // Equal totals fall through to super, so ties may still be intercepted.
                if (xDistance > yDistance) return false;
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
