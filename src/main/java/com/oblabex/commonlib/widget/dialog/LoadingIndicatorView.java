/*
 * View that hosts the animated ring drawable. It registers itself as the drawable's callback,
 * sizes the drawable to its content area whenever its own size changes, and draws it in onDraw.
 * smoothToShow and smoothToHide pair visibility with starting and stopping the animation, and
 * detaching from the window also stops it.
 */
package com.oblabex.commonlib.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View that shows the spinning ring of BallClipRotateIndicator.
 */
class LoadingIndicatorView extends View {

    private final Indicator indicator = new BallClipRotateIndicator();

    public LoadingIndicatorView(Context context) {
        super(context);
        // As the callback, this view receives the drawable's invalidateSelf calls through
        // invalidateDrawable.
        indicator.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Marks the indicator as this view's own drawable.
        return who == indicator || super.verifyDrawable(who);
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        if (dr == indicator) {
            // Each redraw request from an animation frame becomes a redraw of this view.
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds leave out the padding: for a 100 px view with 10 px padding on each side,
        // they run from 10 to 90 on each axis.
        indicator.setBounds(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveCount = canvas.save();
        indicator.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    public void smoothToShow() {
        setVisibility(VISIBLE);
        indicator.start();
    }

    public void smoothToHide() {
        indicator.stop();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        indicator.stop();
        super.onDetachedFromWindow();
    }
}
