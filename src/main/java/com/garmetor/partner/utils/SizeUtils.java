/*
 * Converts dp values to pixels using the display density of the given context.
 */
package com.garmetor.partner.utils;

import android.content.Context;

public class SizeUtils {
    /***
     * 将dp值转换为px值，保证尺寸大小不变
     *
     * @param dpValue dp值
     * @return 相应px值
     */
    public static int dp2px(Context context, float dpValue) {
        if (dpValue == 0) {
            return 0;
        } else {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3dp at
            // density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
            return (int) (dpValue * scale + 0.5f);
        }
    }

}
