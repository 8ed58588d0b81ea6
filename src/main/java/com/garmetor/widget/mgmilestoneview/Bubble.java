/*
 * Builds the outline path once, in the constructor, from the rect and arrow sizes; draw then
 * paints that one path twice, fill first and then the stroke over it so the outline stays visible.
 * Changing the rect afterwards has no effect.
 */
package com.garmetor.widget.mgmilestoneview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * A rounded tip box with an arrow, filled with one colour and outlined with another.
 * The rect covers body and arrow together; the arrow takes arrowHeight of it.
 */
public class Bubble {

    private final Path mPath = new Path();
    private final Paint mFillPaint;
    private final Paint mStrokePaint;

    /**
     * @param rect          bounds of body and arrow
     * @param arrowWidth    width of the arrow's base
     * @param cornersRadius radius of the body's corners
     * @param arrowHeight   height of the arrow
     * @param arrowPosition distance from the rect's left edge to the arrow's base
     * @param strokeWidth   width of the outline
     * @param strokeColor   colour of the outline
     * @param bubbleColor   colour inside
     * @param direction     where the arrow sits
     */
    public Bubble(RectF rect, float arrowWidth, float cornersRadius, float arrowHeight, float arrowPosition,
                  float strokeWidth, int strokeColor, int bubbleColor, ArrowDirection direction) {
        mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(bubbleColor);

        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(strokeWidth);
        mStrokePaint.setColor(strokeColor);

        switch (direction) {
            case BOTTOM_CENTER:
                initBottomPath(rect, arrowWidth, cornersRadius, arrowHeight, arrowPosition);
                break;
        }
    }

    private void initBottomPath(RectF rect, float arrowWidth, float radius, float arrowHeight, float arrowPosition) {
        // Worked example: rect 0,0 to 100,60 with arrowHeight 10, radius 8, arrowPosition 40 and
        // arrowWidth 20 gives bodyBottom 50, an arrow base from x 40 to 60, and its tip at (50,
        // 60).
        float bodyBottom = rect.bottom - arrowHeight;
        float arrowLeft = rect.left + arrowPosition;
        // The path runs clockwise from just right of the top-left corner: top edge, top-right arc,
        // right edge, bottom-right arc, bottom edge to the arrow, the arrow, the rest of the
        // bottom edge, bottom-left arc, left edge and top-left arc.
        mPath.moveTo(rect.left + radius, rect.top);
        mPath.lineTo(rect.right - radius, rect.top);
        mPath.arcTo(new RectF(rect.right - 2 * radius, rect.top, rect.right, rect.top + 2 * radius), 270, 90);
        mPath.lineTo(rect.right, bodyBottom - radius);
        mPath.arcTo(new RectF(rect.right - 2 * radius, bodyBottom - 2 * radius, rect.right, bodyBottom), 0, 90);
        // The arrow base must lie between the two bottom arcs, from radius to width minus radius
        // minus arrowWidth, or the edges cross.
        mPath.lineTo(arrowLeft + arrowWidth, bodyBottom);
        mPath.lineTo(arrowLeft + arrowWidth / 2, rect.bottom);
        mPath.lineTo(arrowLeft, bodyBottom);
        mPath.lineTo(rect.left + radius, bodyBottom);
        mPath.arcTo(new RectF(rect.left, bodyBottom - 2 * radius, rect.left + 2 * radius, bodyBottom), 90, 90);
        mPath.lineTo(rect.left, rect.top + radius);
        mPath.arcTo(new RectF(rect.left, rect.top, rect.left + 2 * radius, rect.top + 2 * radius), 180, 90);
        mPath.close();
    }

    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mFillPaint);
        canvas.drawPath(mPath, mStrokePaint);
    }
}
