/*
 * Index bar of 27 labels, A to Z then "#", laid out in equal-height cells down the view. A touch
 * maps its y position to a cell, highlights that label and reports to the listener. On touch-down
 * it reports the start position and the first letter. During a move it reports a letter only when
 * the finger enters another cell. On release or cancel it reports the final letter. touchedIndex
 * is shared by touch handling and drawing.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index bar: touching or sliding over it reports the letter under the finger.
 */
public class SlideLettersMenu extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSlideListener onSlideListener;
    /**
     * -1 while no label is highlighted.
     */
    private int touchedIndex = -1;

    public SlideLettersMenu(Context context) {
        this(context, null);
    }

    public SlideLettersMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLettersMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets one 27th of the height; at 540 px that is 20 px per cell.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touchedIndex ? 0xffff6633 : Color.GRAY);
            // The baseline sits three quarters of the way down its cell, so with 20 px cells "A"
            // is drawn at y 15 and "B" at y 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 250 on a 540 px bar gives 250/540×27 = 12.5, truncated to 12, which is
        // "M".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // The clamp is needed because a finger dragged above or below the bar gives an index below
        // 0 or past the end.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedIndex = index;
                if (onSlideListener != null) {
                    onSlideListener.onStartSlide(index);
                    onSlideListener.onSliding(LETTERS[index]);
                }
                invalidate();
                // Returning true on touch-down keeps the following move and up events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving within the same cell reports nothing and does not redraw.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (onSlideListener != null) {
                        onSlideListener.onSliding(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (onSlideListener != null) {
                    // The letter reported is the one for the cell under the release or cancel
                    // point.
                    onSlideListener.onStopSlide(LETTERS[index]);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSlideListener {
        /**
         * The finger went down on the letter at this position.
         */
        void onStartSlide(int position);

        void onSliding(String letter);

        /**
         * The finger left the bar over this letter.
         */
        void onStopSlide(String tag);
    }
}
