/*
 * Converts between dp and pixels using the display density.
 */
package com.oblabex.commonlib.util;

import android.content.Context;

/**
 * dp and px conversions.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds to the nearest pixel for positive values: 10 dp at density 2.75 is
        // 27.5, giving 28.
        return (int) (dp * scale + 0.5f);
    }

    public static float px2dp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // No rounding here, so the result can be fractional.
        return px / scale;
    }
}
