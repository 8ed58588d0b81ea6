/*
 * ViewPager whose paging can be turned off. While isScrollable is false, it neither intercepts nor
 * consumes touches, and a touch handed to it only triggers performClick. IllegalArgumentException
 * thrown by the base touch handling is printed and reported as an unhandled event.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可滑动/不可滑动
 */
public class MyViewPager extends ViewPager {
    String TAG = getClass().getSimpleName();
    private boolean isScrollable;

    public MyViewPager(Context context) {
        super(context);
        // Paging is on by default in both constructors until setScrollable(false) is called.
        isScrollable = true;
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        isScrollable = true;
    }

    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try{
            if(this.isScrollable){
                return super.onInterceptTouchEvent(event);
            }
            // Returning false leaves every gesture with the child pages, so swipes never turn the
            // page.
            return false;
        }catch(IllegalArgumentException ex){
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try{
            if (this.isScrollable) {
                return super.onTouchEvent(event);
            } else {
                // Returning false means later events of the gesture are not delivered to the
                // pager.
                performClick();
                return false;
            }
        }catch(IllegalArgumentException ex){
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

}
