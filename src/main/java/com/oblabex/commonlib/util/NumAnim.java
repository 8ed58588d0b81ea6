/*
 * Animates a float from 0 to num over one second, slowing near the end, and rewrites the text on
 * every frame.
 */
package com.oblabex.commonlib.util;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts a money amount up from zero on a TextView, ending on the exact value with two decimals.
 */
public class NumAnim {

    private static final long DURATION = 1000;

    public static void startAnim(TextView textView, Float num) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, num);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        // Locale.CHINA fixes the dot as the decimal mark on any device; e.g. num 12.5 ends showing
        // 12.50. A null num fails when unboxed in ofFloat.
        animator.addUpdateListener(animation ->
                textView.setText(String.format(Locale.CHINA, "%.2f", (Float) animation.getAnimatedValue())));
        animator.start();
    }
}
