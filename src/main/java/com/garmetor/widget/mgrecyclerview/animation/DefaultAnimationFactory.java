/*
 * Animates an item into place: each view starts 160 pixels below its spot and fully transparent,
 * then slides up and fades in on a decelerating curve, with each item's start delayed by
 * startDelay times its position.
 */
package com.garmetor.widget.mgrecyclerview.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Default animation factory.
 * Slides each item up and fades it in, delayed according to its position.
 */
public class DefaultAnimationFactory implements BaseAnimation {

    /**
     * Per-position stagger in milliseconds; with the default 25, position 4 waits 100 ms and
     * position 40 waits a full second.
     */
    private long startDelay;
    private float translationY;
    private long duration;

    private boolean lockAnimHeader;

    public DefaultAnimationFactory() {
        startDelay = 25;
        duration = 300;
        translationY = 160;
    }

    public DefaultAnimationFactory(long startDelay, long duration) {
        this.startDelay = startDelay;
        this.duration = duration;
        translationY = 160;
    }

    @Override
    public void startAnimation(final View view, int position) {
        view.setTranslationY(translationY);
        view.setAlpha(0);
        if (lockAnimHeader) {
            view.setTranslationY(0);
            view.setAlpha(1);
        }
        view.animate()
                .translationY(0)
                .alpha(1)
                .setStartDelay(0 + startDelay * (position))
                .setInterpolator(new DecelerateInterpolator(2.0f))
                .setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    // Sets translation and alpha to their final values once the animation ends, so
                    // the view is left in place and fully visible.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setTranslationY(0);
                        view.setAlpha(1);
                    }
                })
                .start();
    }
}
