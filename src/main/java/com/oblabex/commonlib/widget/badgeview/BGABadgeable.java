/*
 * Lists the view methods a badge helper needs from its host: geometry, parent and root, redraw,
 * context, and a path to the host's original touch handling.
 */
package com.oblabex.commonlib.widget.badgeview;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public interface BGABadgeable {

    public View getRootView();

    public ViewParent getParent();

    public boolean getGlobalVisibleRect(Rect rect);

    public int getHeight();

    public int getWidth();

    public void postInvalidate();

    public boolean callSuperOnTouchEvent(MotionEvent event);

    public Context getContext();
}
