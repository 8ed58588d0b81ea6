/*
 * Returns the height of the default display in pixels, read through the window service, for views
 * that size themselves against the screen.
 */
package com.garmetor.widget.mglinkedlist;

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
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getMetrics fills the new DisplayMetrics in place, and heightPixels is then read from it.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
