/*
 * Two small helpers for placing the drop-down menu: the display size in pixels, read from the
 * resources' display metrics, and a view's position in its window.
 */
package com.oblabex.commonlib.widget.fliterdown;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

/**
 * Sizes and positions for the drop-down menu.
 */
public class DimenUtils {

    /**
     * The screen size in pixels.
     */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        size.x = context.getResources().getDisplayMetrics().widthPixels;
        size.y = context.getResources().getDisplayMetrics().heightPixels;
        return size;
    }

    /**
     * The view's top-left corner in its window.
     */
    public static int[] getLoc(View view) {
        int[] loc = new int[2];
        // The array holds x and then y, measured in window coordinates rather than screen
        // coordinates.
        view.getLocationInWindow(loc);
        return loc;
    }
}
