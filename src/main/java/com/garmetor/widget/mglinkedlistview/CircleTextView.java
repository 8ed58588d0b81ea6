/*
 * Text view that paints a filled, anti-aliased circle behind its text. The colour comes from the
 * viewColor XML attribute, which falls back to a library colour resource, or later from
 * setViewColor. That colour is held in one Paint that onDraw reuses. onMeasure makes the view
 * square so the circle fills it.
 */
package com.garmetor.widget.mglinkedlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CircleTextView extends AppCompatTextView {

    private int viewColor;

    private Paint paint;

    public CircleTextView(Context context) {
        super(context);
        initView();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Attributes are read only when the view is inflated from XML. With the one-argument
            // constructor viewColor stays 0, a fully transparent colour, so no circle shows until
            // setViewColor is called.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleTextView);
            try {
                viewColor = array.getColor(R.styleable.CircleTextView_viewColor,
                        getResources().getColor(R.color.llvtext_color_select));
            } finally {
                // Recycling in finally returns the TypedArray even if getColor throws.
                array.recycle();
            }
        }
        // Must run in every constructor so paint exists. The one-argument constructor calls it
        // too, so setViewColor and onDraw always have a paint.
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setColor(viewColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        int size;
        // If either side is EXACTLY, the larger of the two sizes is used for both sides. For
        // example, width EXACTLY 100 and height AT_MOST 300 gives 300×300. Otherwise the view
        // takes a fixed 48 raw pixels, not dp.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            size = Math.max(width, height);
        } else {
            size = 48;
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the larger side, so on the square view from onMeasure the circle
        // touches every edge. It is drawn before super.onDraw so the text lands on top.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, Math.max(getWidth(), getHeight()) / 2, paint);
        super.onDraw(canvas);
    }

    public void setViewColor(int viewColor) {
        this.viewColor = viewColor;
        // Only the paint changes and nothing here invalidates the view, so the new colour shows on
        // the next redraw.
        paint.setColor(this.viewColor);
    }
}
