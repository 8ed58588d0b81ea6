/*
 * Keeps badge state and draws it for any host that implements BGABadgeable. Show and hide calls
 * set the text and a flag, then ask the host to redraw. The host's onDraw then calls drawBadge,
 * which measures the text, sizes a red pill around it and places it from the host's current width
 * and the margins. Sizes given in dp become pixels when they are set.
 */
package com.oblabex.commonlib.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * Draws a text badge (white text on a red rounded rectangle) on its host view, placed by the badge
 * gravity and the margins. The host passes its touches and draw calls here.
 */
public class BGABadgeViewHelper {
    private final BGABadgeable mBadgeable;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextRect = new Rect();
    private final RectF mBadgeRect = new RectF();
    private BadgeGravity mBadgeGravity; // only RightTop is drawn
    private int mBadgeHorizontalMargin;
    private int mBadgeVerticalMargin;
    /**
     * Space between the text bounds and the badge edge on every side, 4 dp.
     */
    private final int mBadgePadding;
    private String mBadgeText;
    private boolean mIsShowBadge;
    private BGADragDismissDelegate mDelegage;

    public BGABadgeViewHelper(BGABadgeable badgeable, Context context, AttributeSet attrs, BadgeGravity defaultBadgeGravity) {
        mBadgeable = badgeable;
        mBadgeGravity = defaultBadgeGravity;
        mBadgePaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
        mBadgePadding = dp2px(context, 4);
        mBadgeHorizontalMargin = dp2px(context, 4);
        mBadgeVerticalMargin = dp2px(context, 4);
    }

    public void setBadgeGravity(BadgeGravity badgeGravity) {
        mBadgeGravity = badgeGravity;
        // postInvalidate lets the setters be called from any thread; new values take effect at the
        // next draw.
        mBadgeable.postInvalidate();
    }

    public void setBadgeHorizontalMarginDp(int marginDp) {
        mBadgeHorizontalMargin = dp2px(mBadgeable.getContext(), marginDp);
        mBadgeable.postInvalidate();
    }

    public void setDragDismissDelegage(BGADragDismissDelegate delegate) {
        mDelegage = delegate;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return mBadgeable.callSuperOnTouchEvent(event);
    }

    public void showTextBadge(String badgeText) {
        mBadgeText = badgeText;
        mIsShowBadge = true;
        mBadgeable.postInvalidate();
    }

    public void hiddenBadge() {
        mIsShowBadge = false;
        mBadgeable.postInvalidate();
    }

    public void drawBadge(Canvas canvas) {
        // A hidden badge, or one shown with null text, draws nothing.
        if (!mIsShowBadge || mBadgeText == null) {
            return;
        }
        mTextPaint.getTextBounds(mBadgeText, 0, mBadgeText.length(), mTextRect);
        // With a text bound 14 px high and 8 px of padding at density 2, the height is 14 + 2×8 =
        // 30 px.
        float height = mTextRect.height() + mBadgePadding * 2;
        // A single character gives a circle; longer text stretches it into a pill.
        float width = Math.max(height, mTextRect.width() + mBadgePadding * 2);
        // RightTop: the horizontal margin from the right edge, the vertical one from the top.
        float left = mBadgeable.getWidth() - mBadgeHorizontalMargin - width;
        float top = mBadgeVerticalMargin;
        mBadgeRect.set(left, top, left + width, top + height);
        // A corner radius of half the height rounds both ends fully.
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBadgePaint);
        // Text bounds are measured from the drawing origin, so subtracting their left and bottom
        // offsets centres the glyphs' visible box in the badge rather than the origin.
        float textX = mBadgeRect.centerX() - mTextRect.width() / 2f - mTextRect.left;
        float textY = mBadgeRect.centerY() + mTextRect.height() / 2f - mTextRect.bottom;
        canvas.drawText(mBadgeText, textX, textY, mTextPaint);
    }

    private static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 4 dp at density 2.625 gives 10.5
        // + 0.5 = 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public enum BadgeGravity {
        RightTop
    }
}
