package com.garmetor.widget.mgbanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A horizontal row of tabs on a rounded rectangle with an arrow on its top edge. The arrow sits at
 * the given fraction of the width (setArrowOffsetScale).
 */
public class ArrowRectangleView extends LinearLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float arrowOffsetScale = 0.5f;
    private final float arrowHeight;
    private final float radius;

    public ArrowRectangleView(Context context) {
        this(context, null);
    }

    public ArrowRectangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        arrowHeight = 6 * density;
        radius = 4 * density;
        paint.setColor(Color.parseColor("#99000000"));
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setArrowOffsetScale(float arrowOffsetScale) {
        this.arrowOffsetScale = arrowOffsetScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRoundRect(0, arrowHeight, w, h, radius, radius, paint);
        float x = w * arrowOffsetScale;
        path.reset();
        path.moveTo(x - arrowHeight, arrowHeight);
        path.lineTo(x, 0);
        path.lineTo(x + arrowHeight, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
