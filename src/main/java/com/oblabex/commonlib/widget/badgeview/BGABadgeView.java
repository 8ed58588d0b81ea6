/*
 * Plain view whose only job is to host a badge. It builds a helper anchored at the top right,
 * hands it every touch, and passes it the canvas after the normal drawing. The helper calls back
 * through callSuperOnTouchEvent for the view's own touch handling. Show and hide calls are
 * forwarded to the helper, which requests the redraw.
 */
package com.oblabex.commonlib.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view that shows only a badge, laid over another view (for example a bottom navigation item).
 */
public class BGABadgeView extends View implements BGABadgeable {
    private BGABadgeViewHelper mBadgeViewHelper;

    public BGABadgeView(Context context) {
        this(context, null);
    }

    public BGABadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBadgeViewHelper = new BGABadgeViewHelper(this, context, attrs, BGABadgeViewHelper.BadgeGravity.RightTop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mBadgeViewHelper.onTouchEvent(event);
    }

    @Override
    public boolean callSuperOnTouchEvent(MotionEvent event) {
        // Gives the helper access to View's own touch handling; calling onTouchEvent here would
        // return to the helper and loop without end.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The badge is drawn after the view's own content so that it sits on top.
        mBadgeViewHelper.drawBadge(canvas);
    }

    public void showTextBadge(String badgeText) {
        mBadgeViewHelper.showTextBadge(badgeText);
    }

    public void hiddenBadge() {
        mBadgeViewHelper.hiddenBadge();
    }

    public BGABadgeViewHelper getBadgeViewHelper() {
        return mBadgeViewHelper;
    }
}
