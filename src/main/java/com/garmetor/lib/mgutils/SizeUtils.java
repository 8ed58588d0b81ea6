/*
 * Converts dp values to pixels.
 */
package com.garmetor.lib.mgutils;

import android.content.Context;

public class SizeUtils {

    /**
     * dp to px at the screen's density, rounded.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The 0.5 rounds positive results, e.g. 2.3 dp at density 2 gives 4.6 + 0.5 = 5.1, so 5
        // px.
        return (int) (dpValue * scale + 0.5f);
    }
}
