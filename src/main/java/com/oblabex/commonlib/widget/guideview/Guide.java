/*
 * Shows a dimmed overlay on an activity. show measures the target view's rectangle in the decor
 * view's coordinates and grows it by the padding. It then builds a MaskView that paints everything
 * outside that rectangle, adds each component's view to it, and attaches the mask over the whole
 * decor view. Each component view is positioned once, after its first layout, from the rectangle
 * and the component's anchor, fit position and offsets. The builder is held, not copied, so its
 * fields are read when show and onDraw run. A Guide has at most one mask at a time; dismiss
 * detaches it and clears it so that show can run again.
 */
package com.oblabex.commonlib.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide over an activity's window: the screen dimmed except for a cut-out around the target
 * view, with the components placed beside the cut-out. A tap dismisses it when auto dismiss is on.
 */
public class Guide {
    private final GuideBuilder builder;
    /**
     * On by default: a target of width 0, or one whose cut-out centre lies outside the decor view,
     * makes show return without attaching anything.
     */
    private boolean shouldCheckLocInWindow = true;
    /**
     * Set by show and cleared by dismiss. While it is set, show returns at once, so calling show
     * twice adds only one mask.
     */
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * With the check on, a target lying outside the window is not guided to: show does nothing.
     */
    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        // Nothing happens, and onShown is not called, when there is no activity, no target view,
        // or a mask already showing.
        if (activity == null || builder.targetView == null || maskView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int[] target = new int[2];
        // Both positions are in window coordinates. Subtracting the decor view's origin gives the
        // target's position in the decor view's own coordinates, which is where the mask draws.
        builder.targetView.getLocationInWindow(target);
        int[] origin = new int[2];
        decor.getLocationInWindow(origin);
        // The padding is in dp and is truncated to whole pixels. It is added on all four sides of
        // the target.
        int padding = dp(activity, builder.highTargetPadding);
        // Example: a target at (100, 300) in a decor view at (0, 0), 200 by 50, with 8 px of
        // padding, gives the rectangle (92, 292, 308, 358).
        RectF rect = new RectF(target[0] - origin[0] - padding, target[1] - origin[1] - padding,
                target[0] - origin[0] + builder.targetView.getWidth() + padding,
                target[1] - origin[1] + builder.targetView.getHeight() + padding);
        if (shouldCheckLocInWindow) {
            Rect window = new Rect(0, 0, decor.getWidth(), decor.getHeight());
            // For the example rectangle the centre is (200, 325), which lies inside the decor
            // view, so the guide goes on. A target of width 0, for instance one not laid out yet,
            // is never guided to.
            if (builder.targetView.getWidth() == 0 || !window.contains((int) rect.centerX(), (int) rect.centerY())) {
                return;
            }
        }
        maskView = new MaskView(activity, rect);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Views are added in the order the components were added to the builder, so a later
        // component is drawn above an earlier one.
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            maskView.addComponent(view, component);
        }
        // The mask is added as the last child of the decor view, so it is drawn over everything
        // already there and fills the whole decor view.
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener hears onShown only after the mask is attached.
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        // The parent may already be null if something else removed the mask; the mask reference is
        // cleared either way.
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        // The mask is cleared before onDismiss runs, so the listener may call show again and get a
        // fresh mask.
        maskView = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    /**
     * The cast truncates the result: 3 dp at density 1.5 is 4.5 px, which becomes 4.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * An inner class, so it reads the outer builder live: the dim colour when it is built, the
     * cut-out style and corner on every draw, and the touch options on every event.
     */
    private class MaskView extends FrameLayout {
        private final RectF target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            // A FrameLayout skips onDraw by default; without this line the dim and the cut-out
            // would never be painted.
            setWillNotDraw(false);
            // The alpha goes into the top byte and the colour channels stay zero, so the dim is
            // black at that opacity. The default of 150 gives 0x96000000.
            paint.setColor(builder.alpha << 24);
        }

        void addComponent(final View view, final Component component) {
            // With WRAP_CONTENT and no gravity, FrameLayout lays the view out at the top-left. Its
            // translation therefore equals its position inside the mask.
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The view's size is known only after layout, so positioning waits for the first
            // layout change.
            view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself, so the view is placed only once; later layouts,
                    // such as a text change, do not move it again.
                    v.removeOnLayoutChangeListener(this);
                    place(v, component);
                }
            });
        }

        private void place(View view, Component component) {
            int w = view.getWidth();
            int h = view.getHeight();
            float x;
            float y;
            // For top, bottom and over, the view lies along a horizontal edge, so the fit position
            // moves it in x. For left and right, the fit moves it in y.
            boolean horizontal = component.getAnchor() == Component.ANCHOR_TOP
                    || component.getAnchor() == Component.ANCHOR_BOTTOM
                    || component.getAnchor() == Component.ANCHOR_OVER;
            // The default branch covers ANCHOR_BOTTOM and any unknown anchor: the view goes below
            // the cut-out, aligned to its left edge.
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = target.left - w;
                    y = target.top;
                    break;
                case Component.ANCHOR_TOP:
                    x = target.left;
                    y = target.top - h;
                    break;
                case Component.ANCHOR_RIGHT:
                    x = target.right;
                    y = target.top;
                    break;
                case Component.ANCHOR_OVER:
                    x = target.left;
                    y = target.top;
                    break;
                default:
                    x = target.left;
                    y = target.bottom;
                    break;
            }
            // FIT_START, and any fit value other than these two, keeps the start alignment from
            // the switch. Example: with the rectangle (92, 292, 308, 358), a 100 by 40 view and
            // ANCHOR_BOTTOM with FIT_CENTER, the result is x = 200 − 50 = 150 and y = 358.
            if (component.getFitPosition() == Component.FIT_END) {
                if (horizontal) {
                    x = target.right - w;
                } else {
                    y = target.bottom - h;
                }
            } else if (component.getFitPosition() == Component.FIT_CENTER) {
                if (horizontal) {
                    x = target.centerX() - w / 2f;
                } else {
                    y = target.centerY() - h / 2f;
                }
            }
            // The offsets are in dp and are added after the anchor and the fit are applied.
            view.setTranslationX(x + dp(getContext(), component.getXOffset()));
            view.setTranslationY(y + dp(getContext(), component.getYOffset()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The path is rebuilt on every draw, so a change to the builder's style or corner
            // shows at the next redraw.
            path.reset();
            // Under even-odd filling, the area covered by both the full-screen rectangle and the
            // hole shape counts twice and stays unpainted; that area is the cut-out.
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // Style 1 draws a circle whose diameter is the longer side of the padded rectangle.
            // Any other style, including 0, draws a rounded rectangle with the corner in dp.
            if (builder.highTargetGraphStyle == 1) {
                path.addCircle(target.centerX(), target.centerY(),
                        Math.max(target.width(), target.height()) / 2f, Path.Direction.CW);
            } else {
                float corner = dp(getContext(), builder.highTargetCorner);
                path.addRoundRect(target, corner, corner, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Outside touchable: the touch-down goes on to the screen below, so no touch-up follows.
            int dismissAction = builder.outsideTouchable ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
            // With auto dismiss off, a touch never dismisses the guide; it is still consumed or
            // passed on according to outsideTouchable.
            if (event.getAction() == dismissAction && builder.autoDismiss) {
                dismiss();
            }
            // Not outside touchable: the touch stops here instead of reaching the screen below.
            return !builder.outsideTouchable;
        }
    }
}
