/*
 * Base of loading animations drawn as a Drawable. draw(Canvas) passes a shared white anti-aliased
 * fill paint to the subclass's draw(Canvas, Paint), and alpha and colour filter changes go to that
 * paint. The animators come from onCreateAnimators on the first start and are kept from then on.
 * Update listeners registered earlier are held in a map and attached to their animator on each
 * start. stop ends running animators and drops their listeners, which start then adds back.
 */
package com.oblabex.commonlib.widget.dialog;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Animated drawable of a loading indicator: a subclass draws with draw(Canvas, Paint) and makes
 * its animators in onCreateAnimators(); start()/stop() run them.
 */
abstract class Indicator extends Drawable implements Animatable {

    /**
     * Kept here, not only on the animators, because stop removes every update listener and start
     * must attach them again.
     */
    private final HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    /**
     * Null until the first start; stop and isRunning treat null as not running.
     */
    private ArrayList<ValueAnimator> animators;
    private final Paint paint = new Paint();

    Indicator() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    /**
     * The listener is attached when the animators start.
     */
    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.put(animator, listener);
    }

    @Override
    public void start() {
        if (animators == null) {
            // The list is created only once, so a subclass's animators, and the listeners keyed on
            // them, stay the same across restarts.
            animators = onCreateAnimators();
        }
        if (isStarted()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            ValueAnimator.AnimatorUpdateListener listener = updateListeners.get(animator);
            if (listener != null) {
                // Removing the listener first prevents it from being attached twice if it is still
                // present.
                animator.removeUpdateListener(listener);
                animator.addUpdateListener(listener);
            }
            animator.start();
        }
        // Requests a redraw straight away, so the first frame shows without waiting for an
        // animator update.
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator.isStarted()) {
                // All listeners are removed here, not just the registered ones, which is why start
                // attaches them again.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    private boolean isStarted() {
        for (ValueAnimator animator : animators) {
            // The first animator's state stands for the whole list, and an empty list counts as
            // not started.
            return animator.isStarted();
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    public int getWidth() {
        // Size of the bounds the host set; it is zero until setBounds is called.
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    public void postInvalidate() {
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
    }
}
