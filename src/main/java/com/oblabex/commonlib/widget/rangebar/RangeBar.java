/*
 * A two-pin range slider drawn in code. Pin positions are tick indexes from 0 to the tick count
 * minus one. xOfIndex maps an index to a pixel between the two pin-radius insets, and indexOfX
 * maps a touch back to the nearest index. A touch-down picks the pin to drag, each move updates
 * that pin and redraws, and every change is passed to notifyChange, which reports the indexes
 * along with their values as whole-number strings. Both pins always satisfy 0 ≤ leftIndex ≤
 * rightIndex ≤ tick count − 1.
 */
package com.oblabex.commonlib.widget.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two pins on ticks from 0 to 10000 in steps of 100; the pin nearest a touch follows
 * it, and every move is reported with the pins' tick indexes and values.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }

    /**
     * With a start of 0, an end of 10000 and an interval of 100, there are 101 ticks, indexed 0 to
     * 100.
     */
    private float tickStart = 0;
    private float tickEnd = 10000;
    private float tickInterval = 100;

    private int leftIndex;
    private int rightIndex;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture, so a drag never switches pins
     * partway.
     */
    private boolean draggingLeft;

    private OnRangeBarChangeListener listener;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run before this line, so the right pin starts on the last tick, index
        // 100, and the left pin on 0.
        rightIndex = getTickCount() - 1;
        float density = getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(0xFFFF7A00);
        rangePaint.setStrokeWidth(3 * density);
        pinPaint.setColor(0xFFFF7A00);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the pins on the ticks of the given values; values off the bar are ignored.
     */
    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        // Values off the bar, or reversed, leave the pins unchanged and send no notification.
        if (leftPinValue > rightPinValue || leftPinValue < tickStart || rightPinValue > tickEnd) {
            return;
        }
        // Values round to the nearest tick, with halves rounding up: 250 becomes index 3, which is
        // reported as "300", and 1000 becomes 10.
        leftIndex = Math.round((leftPinValue - tickStart) / tickInterval);
        rightIndex = Math.round((rightPinValue - tickStart) / tickInterval);
        invalidate();
        notifyChange();
    }

    public int getLeftIndex() {
        return leftIndex;
    }

    public int getRightIndex() {
        return rightIndex;
    }

    private int getTickCount() {
        // The count includes both ends: 10000 / 100 + 1 = 101.
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    private float pinRadius() {
        return 10 * getResources().getDisplayMetrics().density;
    }

    /**
     * Example: with no padding, density 2 (a pin radius of 20 px) and a view 1040 px wide, left is
     * 20 and width is 1000, so index 50 lands at x = 520.
     */
    private float xOfIndex(int index) {
        float left = getPaddingLeft() + pinRadius();
        float width = getWidth() - getPaddingRight() - pinRadius() - left;
        return left + width * index / (getTickCount() - 1);
    }

    private int indexOfX(float x) {
        float left = getPaddingLeft() + pinRadius();
        float width = getWidth() - getPaddingRight() - pinRadius() - left;
        if (width <= 0) {
            return 0;
        }
        // This is the inverse of xOfIndex, rounded and clamped to the bar. With the figures above,
        // x = 270 gives 250 / 1000 × 100 = 25, and a touch beyond either end gives 0 or 100.
        int index = Math.round((x - left) / width * (getTickCount() - 1));
        return Math.max(0, Math.min(getTickCount() - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits one pin diameter plus the vertical padding; the width comes from the
        // parent's measure spec.
        int height = (int) (pinRadius() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOfIndex(0), y, xOfIndex(getTickCount() - 1), y, barPaint);
        canvas.drawLine(xOfIndex(leftIndex), y, xOfIndex(rightIndex), y, rangePaint);
        canvas.drawCircle(xOfIndex(leftIndex), y, pinRadius(), pinPaint);
        canvas.drawCircle(xOfIndex(rightIndex), y, pinRadius(), pinPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexOfX(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Ties go to the left pin unless the touch is past the right pin. With both pins
                // on tick 20, a touch at 15 or 20 drags the left pin and a touch at 25 drags the
                // right.
                draggingLeft = Math.abs(index - leftIndex) <= Math.abs(index - rightIndex)
                        && !(index > rightIndex);
                // This stops a scrolling parent from taking over the drag; it is released again on
                // up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the pin moves to where the touch went down
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    // Clamping keeps the pins from crossing: the left pin stops at the right one,
                    // and the right pin at the left one.
                    leftIndex = Math.min(index, rightIndex);
                } else {
                    rightIndex = Math.max(index, leftIndex);
                }
                invalidate();
                notifyChange();
                // Returning true for the down is what brings the moves and the up to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifyChange() {
        if (listener != null) {
            // The values are computed from the indexes as start + index × interval, cast to int;
            // index 3 gives "300".
            listener.onRangeChangeListener(this, leftIndex, rightIndex,
                    String.valueOf((int) (tickStart + leftIndex * tickInterval)),
                    String.valueOf((int) (tickStart + rightIndex * tickInterval)));
        }
    }
}
