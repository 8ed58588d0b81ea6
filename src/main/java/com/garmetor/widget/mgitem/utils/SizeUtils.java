package com.garmetor.widget.mgitem.utils;

import android.content.Context;

/**
 * 功 能: 大小工具类
 */

public class SizeUtils {
    /**
     * Value of dp to value of px.
     *
     * @param dpValue The value of dp.
     * @return value of px
     */
    public static int dp2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10dp at density 1.5 gives (int)(15 + 0.5) = 15.
        if (dpValue == 0) return 0;
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }



}
