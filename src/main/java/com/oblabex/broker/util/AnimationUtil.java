/*
 * Plays a circular-reveal hide or an alpha fade on a view. ViewAnimatorListener routes the
 * animator callbacks to an optional AnimationListener. Only the end callback has a default: it
 * sets the view to GONE unless the listener returns true. The boolean results of start and cancel
 * are ignored.
 */
package com.oblabex.broker.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * View show/hide animations with a listener told of their start, end and cancel.
 */
public class AnimationUtil {

    /**
     * Hides the view with a circle shrinking from its full size to its centre; the view is GONE
     * at the end.
     */
    public static void revealHide(final View view, final AnimationListener listener) {
        int cx = view.getWidth() / 2;
        int cy = view.getHeight() / 2;
        // The radius is the distance from centre to corner, so the starting circle covers the
        // whole view. Example: a 300×400 view gives cx 150, cy 200 and radius 250.
        float radius = (float) Math.hypot(cx, cy);
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, radius, 0);
        // The end visibility is GONE, applied by ViewAnimatorListener unless the listener handles
        // the end itself.
        animator.addListener(new ViewAnimatorListener(view, listener, View.GONE));
        animator.start();
    }

    /**
     * Fades the view out over the given milliseconds; the view is GONE at the end.
     */
    public static void fadeOutView(final View view, int duration, final AnimationListener listener) {
        // The fade goes from the view's current alpha down to 0 over the given duration.
        view.animate().alpha(0f).setDuration(duration)
                .setListener(new ViewAnimatorListener(view, listener, View.GONE) {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Restored so the view shows again when it is next made visible.
                        view.setAlpha(1f);
                        super.onAnimationEnd(animation);
                    }
                });
    }

    /**
     * Each method returns true when it has handled the event itself, which skips the default
     * (setting the view's end visibility).
     */
    public interface AnimationListener {
        boolean onAnimationStart(View view);

        boolean onAnimationEnd(View view);

        boolean onAnimationCancel(View view);
    }

    private static class ViewAnimatorListener extends AnimatorListenerAdapter {
        private final View view;
        private final AnimationListener listener;
        private final int endVisibility;

        ViewAnimatorListener(View view, AnimationListener listener, int endVisibility) {
            this.view = view;
            this.listener = listener;
            this.endVisibility = endVisibility;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (listener != null) listener.onAnimationStart(view);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // With a null listener or a false result, endVisibility is applied; with true,
            // visibility is left to the listener.
            if (listener == null || !listener.onAnimationEnd(view)) {
                view.setVisibility(endVisibility);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Animator calls onAnimationEnd after a cancel, so the end visibility is still applied
            // when an animation is cancelled.
            if (listener != null) listener.onAnimationCancel(view);
        }
    }
}
