/*
 * Draws a loading spinner made of a fixed white ring and a 60-degree arc that turns around the
 * view center. onCreateAnimators supplies one endless animator whose updates write degrees and
 * request a redraw. draw reads degrees to rotate the canvas before painting the arc, so the two
 * methods work only through that shared field.
 */
package com.oblabex.commonlib.widget.dialog;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

class BallClipRotateIndicator extends Indicator {

    float degrees;
    float scaleFloat = 1.0f;

    /**
     * Separate paint for the static ring, so the ring stays white with a 3-pixel stroke whatever
     * the caller's paint holds.
     */
    Paint mPaint1;

    public BallClipRotateIndicator() {
        mPaint1 = new Paint();
        mPaint1.setColor(Color.WHITE);
        mPaint1.setStyle(Paint.Style.STROKE);
        mPaint1.setAntiAlias(true);
        mPaint1.setStrokeWidth(3);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        float canvansWidth = getWidth() / 2;
        float canvansHeight = getHeight() / 2;

        // The ring radius is half the width minus 12; with a 100 by 100 view the center is (50,
        // 50) and the radius is 38.
        canvas.drawCircle(canvansWidth, canvansHeight, canvansWidth - 12, mPaint1);

        // Moving the origin to the center makes the rotation pivot on the middle, so the arc's
        // rectangle is given around the origin, for example -38 to 38 for a 100-pixel view.
        canvas.translate(canvansWidth, canvansHeight);
        canvas.scale(scaleFloat, scaleFloat);
        canvas.rotate(degrees);
        canvas.drawArc(
                new RectF(
                        -canvansWidth + 12,
                        -canvansHeight + 12,
                        0 + canvansWidth - 12,
                        0 + canvansHeight - 12
                ), -45, 60, false, paint
        );
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Evenly spaced keyframes under a linear interpolator give a steady 0 to 360 sweep, so 340
        // ms into each 680 ms cycle degrees is 180. A repeat count of -1 makes it loop without
        // end.
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(
                0f, 45f, 90f, 135f, 180f, 225f, 270f, 315f, 360f);
        scaleAnim.setDuration(680);
        scaleAnim.setRepeatCount(-1);
        scaleAnim.setInterpolator(new LinearInterpolator());
        addUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                degrees = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animators.add(scaleAnim);
        return animators;
    }

}
