/*
 * Shows a guide overlay on an activity that highlights one target view and attaches a
 * caller-supplied component to it. Each call configures a fresh GuideBuilder, so nothing is shared
 * between calls. The caller chooses the highlight's shape, corner and padding. The visibility
 * listener is registered before the guide is created and shown.
 */
package com.oblabex.broker.util;

import android.app.Activity;
import android.view.View;

import com.oblabex.commonlib.widget.guideview.Component;
import com.oblabex.commonlib.widget.guideview.Guide;
import com.oblabex.commonlib.widget.guideview.GuideBuilder;

/**
* @desc 引导用户->频繁操作步骤类
*
*/public class GuideViewUtil {

    public static void showGuideView(Activity act, View targetView, Component component,
                                     int highTargetGraphStyle, int highTargetCorner, int highTargetPadding,
                                     GuideBuilder.OnVisibilityChangedListener listener) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(125)
                .setHighTargetGraphStyle(highTargetGraphStyle)
                .setHighTargetCorner(highTargetCorner)
                .setHighTargetPadding(highTargetPadding)
                .setAutoDismiss(true)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(listener);
        builder.addComponent(component);
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);  // 检测提示控件和目标控件是否在window的范围内
        guide.show(act);
    }
}
