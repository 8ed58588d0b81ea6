/*
 * Text view with two separate steps. setTextString sets the text and returns the view for
 * chaining. startFadeInAnimation then animates alpha from 0 to 1 over 600 ms.
 */
package com.oblabex.commonlib.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView that takes new text with setTextString and shows it by fading it in.
 */
public class FadeInTextView extends AppCompatTextView {

    private static final long FADE_IN_DURATION = 600;

    public FadeInTextView(Context context) {
        super(context);
    }

    public FadeInTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeInTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FadeInTextView setTextString(String text) {
        setText(text);
        return this;
    }

    public void startFadeInAnimation() {
        // The animation always starts from alpha 0, whatever the current alpha is, so text already
        // on screen vanishes and fades back in. Setting text alone never animates.
        ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(FADE_IN_DURATION).start();
    }
}
