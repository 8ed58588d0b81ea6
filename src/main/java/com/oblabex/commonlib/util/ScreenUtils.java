/*
 * Screen width from the display metrics, and a snapshot of a view drawn into a new bitmap.
 */
package com.oblabex.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {

    /**
     * 获取屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 把已经布局的 View 按它的大小画成一张图
     */
    public static Bitmap getBitmapFromView(View view) {
        // A view not yet laid out has width or height 0, which makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
