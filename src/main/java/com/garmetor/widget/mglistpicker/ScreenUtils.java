/*
 * Returns the default display height in pixels through the window service, or 0 when no
 * WindowManager is returned.
 */
package com.garmetor.widget.mglistpicker;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 获取屏幕高度
     *
     * @param context Context.
     * @return Screen height.
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null!= windowManager) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }
        // With a 0 result the popup's half-screen threshold is 0, so any panel taller than 0 is
        // set to height 0.
        return 0;
    }
}
