/*
 * Rating bar that only passes its constructors on to AppCompatRatingBar, so AppCompat handles its
 * star drawables; it adds no behaviour of its own.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * Rating bar whose stars may be vector drawables (AppCompat tints and tiles them).
 */
public class VectorRatingBar extends AppCompatRatingBar {
    public VectorRatingBar(Context context) {
        super(context);
    }

    public VectorRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
