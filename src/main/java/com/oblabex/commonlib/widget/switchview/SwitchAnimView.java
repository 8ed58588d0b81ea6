/*
 * Two TextView segments sit side by side in a horizontal LinearLayout. mChecked decides which one
 * is styled as on, with a filled background and white text, and which as off, with an outline
 * only. The layout is its own click listener, so a tap anywhere on it reaches onClick, and update
 * restyles both segments every time setChecked runs.
 */
package com.oblabex.commonlib.widget.switchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-segment switch: the first text stands for unchecked, the second for checked; the segment
 * of the current state is highlighted. A click toggles the state, unless an intercept listener is
 * set: then the listener is told the state the click asks for and decides.
 */
public class SwitchAnimView extends LinearLayout implements View.OnClickListener {

    /**
     * Parsed once, when the class loads, and shared by every instance.
     */
    private static final int COLOR_ON = Color.parseColor("#FF8A00");
    private static final int COLOR_OFF = Color.parseColor("#999999");

    private final TextView mFirst;
    private final TextView mSecond;
    /**
     * Starts false, so the first segment is styled as on until setChecked(true).
     */
    private boolean mChecked;
    private OnClickCheckedListener mOnClickCheckedListener;
    private OnInterceptClickListener mOnInterceptClickListener;

    public SwitchAnimView(Context context) {
        this(context, null);
    }

    public SwitchAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // These are default texts; setTexts replaces them.
        mFirst = segment(context, "否");
        mSecond = segment(context, "是");
        addView(mFirst);
        addView(mSecond);
        setOnClickListener(this);
        // Styles the starting state, so the switch is drawn correctly before any setChecked call.
        update();
    }

    private TextView segment(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, padding / 3, padding, padding / 3);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(text);
        return view;
    }

    private void update() {
        style(mFirst, !mChecked);
        style(mSecond, mChecked);
    }

    /**
     * Each call builds a new drawable, so the two segments never share one.
     */
    private void style(TextView view, boolean on) {
        GradientDrawable background = new GradientDrawable();
        // The radius of 8 and the stroke of 1 are in pixels, not dp.
        background.setCornerRadius(8);
        background.setColor(on ? COLOR_ON : Color.TRANSPARENT);
        background.setStroke(1, on ? COLOR_ON : COLOR_OFF);
        view.setBackground(background);
        view.setTextColor(on ? Color.WHITE : COLOR_OFF);
    }

    /**
     * Changes only the texts; the styling and the state stay as they are.
     */
    public void setTexts(String unchecked, String checked) {
        mFirst.setText(unchecked);
        mSecond.setText(checked);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * Calls no listener, so an intercept listener can call it without looping back into onClick.
     */
    public void setChecked(boolean checked) {
        mChecked = checked;
        update();
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        mOnClickCheckedListener = listener;
    }

    public void setOnInterceptClickListener(OnInterceptClickListener listener) {
        mOnInterceptClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // With an intercept listener set, the click leaves the state untouched; the switch changes
        // only if the listener calls setChecked.
        if (mOnInterceptClickListener != null) {
            mOnInterceptClickListener.onIntercept(!mChecked);
            return;
        }
        // The state is toggled before OnClickCheckedListener runs, so the listener reads the new
        // state through isChecked.
        setChecked(!mChecked);
        if (mOnClickCheckedListener != null) {
            mOnClickCheckedListener.onClickChecked();
        }
    }

    /**
     * Told after a click changed the state; answers the state it reads.
     */
    public interface OnClickCheckedListener {
        boolean onClickChecked();
    }

    /**
     * Takes a click instead of the switch: {@code checked} is the state the click asks for.
     */
    public interface OnInterceptClickListener {
        void onIntercept(boolean checked);
    }
}
