// Stands in for q.rorbin.badgeview.QBadgeView (qstumn/BadgeView 1.1.x, not served by Maven
// Central): a small view that draws a text badge over the view it is bound to. bindTarget puts
// the target and the badge in a FrameLayout that takes the target's place in its parent.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class QBadgeView extends View implements Badge {

    private String badgeText;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private float gravityOffsetX;
    private float gravityOffsetY;
    private final float badgePadding;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final RectF badgeRect = new RectF();

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp2px(11));
        badgePadding = dp2px(5);
        gravityOffsetX = dp2px(1);
        gravityOffsetY = dp2px(1);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target fails here with a NullPointerException and a target without a ViewGroup
        // parent is skipped, where the library throws IllegalStateException for both; a target
        // already wrapped gets a further FrameLayout, where the library adds the badge to its
        // existing container.
        if (targetView.getParent() instanceof ViewGroup) {
            ViewGroup targetParent = (ViewGroup) targetView.getParent();
            int index = targetParent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            targetParent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            if (targetParent instanceof RelativeLayout || targetParent instanceof ConstraintLayout) {
                container.setId(targetView.getId());
            }
            targetParent.addView(container, index, targetParams);
            container.addView(targetView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        this.badgeText = badgeText;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Any gravity is kept here, where the library throws IllegalStateException for
        // combinations it does not support; onDraw falls back to the right and to the top.
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        gravityOffsetX = isDpValue ? dp2px(offsetX) : offsetX;
        gravityOffsetY = isDpValue ? dp2px(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(badgeText)) {
            return;
        }
        textPaint.getTextBounds(badgeText, 0, badgeText.length(), textBounds);
        float height = textBounds.height() + badgePadding;
        float width = Math.max(height, textBounds.width() + badgePadding * 2);
        float centerX;
        float centerY;
        int horizontal = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            centerX = gravityOffsetX + width / 2;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            centerX = getWidth() / 2f;
        } else {
            centerX = getWidth() - gravityOffsetX - width / 2;
        }
        int vertical = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            centerY = getHeight() - gravityOffsetY - height / 2;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            centerY = getHeight() / 2f;
        } else {
            centerY = gravityOffsetY + height / 2;
        }
        badgeRect.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, backgroundPaint);
        canvas.drawText(badgeText, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
