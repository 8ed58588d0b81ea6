/*
 * Watches the global layouts of an activity's content view and treats the keyboard as shown when
 * the part of the screen below the visible frame is more than a quarter of the root view's height.
 */
package com.oblabex.broker.room.select.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity shows or hides, judged from how much of the window
 * its content still gets.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mContentView;
    private KeyBoardListener mListener;
    private boolean mShowing;

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        // Registered at construction, so the listener runs on every layout pass from then on.
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // For example, a root height of 2000 and a visible bottom of 1200 give 800, which is above
        // 500, so the keyboard counts as showing.
        boolean showing = keyboardHeight > screenHeight / 4;
        // Only changes are reported; because mShowing starts false, a keyboard that is hidden at
        // the start produces no call.
        if (showing != mShowing) {
            mShowing = showing;
            if (mListener != null) {
                mListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
