/*
 * Two-child layout: the first child fills the height above a strip of PANEL_HEIGHT_DP, and the
 * second child, as tall as the whole layout, sits either with only that strip showing at the
 * bottom or at the top. setPanelState records the state, requests a layout so onLayout moves the
 * panel, then notifies every listener. A tap that ends on the visible strip of a collapsed panel
 * goes through the same call. Children beyond the second are neither measured nor laid out.
 */
package com.oblabex.broker.room.imagebox.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout of two children: the main content, and a panel that lies over its bottom. Collapsed,
 * the panel shows only its top (PANEL_HEIGHT_DP); expanded, it covers the layout. With touch
 * enabled a tap on the shown top of a collapsed panel expands it; listeners hear each change.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Converted to pixels once, in the constructor; at density 3, for example, this gives 204px.
     */
    private static final int PANEL_HEIGHT_DP = 68;

    public enum PanelState {
        EXPANDED,
        COLLAPSED
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public static class SimplePanelSlideListener implements PanelSlideListener {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
        }
    }

    private final List<PanelSlideListener> mListeners = new ArrayList<>();
    private final int mPanelHeight;
    /**
     * Starts collapsed; only a call to setPanelState moves the panel back down, because touch only
     * expands it.
     */
    private PanelState mState = PanelState.COLLAPSED;
    private boolean mTouchEnabled = true;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPanelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PANEL_HEIGHT_DP, getResources().getDisplayMetrics());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mListeners.add(listener);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public PanelState getPanelState() {
        return mState;
    }

    public void setPanelState(PanelState state) {
        // Setting the current state again does nothing and notifies no listener.
        if (state == mState) {
            return;
        }
        PanelState previous = mState;
        mState = state;
        requestLayout();
        View panel = getChildCount() > 1 ? getChildAt(1) : null;
        // Iterates over a copy, so a listener may add another listener during its callback.
        for (PanelSlideListener listener : new ArrayList<>(mListeners)) {
            // There is no animation: the offset jumps to 1 when expanding and to 0 when
            // collapsing, and onPanelSlide always comes before onPanelStateChanged.
            listener.onPanelSlide(panel, state == PanelState.EXPANDED ? 1f : 0f);
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() > 0) {
            // For example, a height of 1920px with a 204px strip gives the main child 1716px,
            // which is exactly where the top of a collapsed panel lies.
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - mPanelHeight), MeasureSpec.EXACTLY));
        }
        if (getChildCount() > 1) {
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        if (getChildCount() > 1) {
            View panel = getChildAt(1);
            // When collapsed, the panel's top is the height minus the strip, so all of it except
            // that strip lies below the layout's bottom.
            int top = mState == PanelState.EXPANDED ? 0 : height - mPanelHeight;
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mTouchEnabled && mState == PanelState.COLLAPSED && getChildCount() > 1
                && ev.getActionMasked() == MotionEvent.ACTION_UP && ev.getY() >= getChildAt(1).getTop()) {
            setPanelState(PanelState.EXPANDED);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
