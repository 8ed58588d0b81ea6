/*
 * Sets how the status bar draws for one activity, through window flags and system UI visibility,
 * on API 21 and above.
 */
package com.garmetor.hybrid.mgwebkit.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏设置
 */
public class StatusBarUtils {

    /**
     * @param activity    页面
     * @param darkText    状态栏文字是否用深色
     * @param translucent 是否透明状态栏，内容延伸到状态栏下
     */
    public static void setStatusBar(Activity activity, boolean darkText, boolean translucent) {
        // Below API 21 the method does nothing, because setStatusBarColor and the bar-background
        // flag need that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Clearing the translucent flag and letting the window draw the bar background are both
        // needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int visibility = View.SYSTEM_UI_FLAG_VISIBLE;
        if (translucent) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The light-status-bar flag, which gives dark icons and text, exists only from API 23, so
        // older devices keep light text.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every earlier visibility flag, so a later call with false arguments also
        // clears the dark-text and full-screen layout flags.
        window.getDecorView().setSystemUiVisibility(visibility);
    }
}
