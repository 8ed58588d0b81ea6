/*
 * Keeps the app bar from moving when the user touches the screen during a fling. A non-touch
 * pre-scroll marks a fling, and the next intercepted touch sets a block flag. While that flag is
 * set, pre-scroll and scroll events are not passed to the AppBarLayout. Stopping a nested scroll
 * clears both flags.
 */
package com.oblabex.broker.room.popularize.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CusAppBarBehavior extends AppBarLayout.Behavior {
  /**
   * Set when a TYPE_NON_TOUCH pre-scroll arrives and cleared only in onStopNestedScroll.
   */
  private boolean isFlinging;
  private boolean shouldBlockNestedScroll;

  public CusAppBarBehavior() {
  }

  public CusAppBarBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
    // Re-evaluated on every intercepted touch, so a touch made while no fling is running unblocks
    // scrolling.
    shouldBlockNestedScroll = false;
    if (isFlinging) {
      shouldBlockNestedScroll = true;
    }
    return super.onInterceptTouchEvent(parent, child, ev);
  }

  @Override
  public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
    // Marked even when the event is then blocked, so the fling state holds until the nested scroll
    // stops.
    if (type == ViewCompat.TYPE_NON_TOUCH) {
      isFlinging = true;
    }
    if (!shouldBlockNestedScroll) {
      super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    if (!shouldBlockNestedScroll) {
      super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
  }

  @Override
  public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
    super.onStopNestedScroll(coordinatorLayout, child, target, type);
    // Resetting both flags lets the next gesture start unblocked.
    isFlinging = false;
    shouldBlockNestedScroll = false;
  }
}
