/*
 * Draws an orange filled disc with a white tick stroked across it, scaling every measure from the
 * smaller side of the view so the mark stays round and centred in any rectangle. The constructor
 * sets the paints once; onDraw only sets the stroke width and rebuilds the tick path.
 */
package com.oblabex.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round success mark with a tick in it.
 */
public class CTickView extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTick = new Path();

    public CTickView(Context context) {
        this(context, null);
    }

    public CTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCirclePaint.setColor(Color.parseColor("#FF8A00"));
        mTickPaint.setColor(Color.WHITE);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using the smaller side keeps the disc inside the view: for a 120×80 view size is 80, the
        // radius 40 and the stroke 80/12 ≈ 6.7 px.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, mCirclePaint);
        mTickPaint.setStrokeWidth(size / 12f);
        // The path object is reused on every draw, so it must be cleared before its three points
        // are added again.
        mTick.reset();
        mTick.moveTo(cx - size * 0.22f, cy);
        mTick.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        mTick.lineTo(cx + size * 0.24f, cy - size * 0.15f);
        canvas.drawPath(mTick, mTickPaint);
    }
}
