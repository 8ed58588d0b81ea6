/*
 * Holds the options a Guide reads. The setters return the builder for chaining. createGuide hands
 * this same object to each new Guide, so options set afterwards still change guides already
 * created. The fields are package-private and read directly by Guide and its MaskView.
 */
package com.oblabex.commonlib.widget.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the options of a guide: the view to highlight, the dimming, the shape of the cut-out
 * (graph style 0 rectangle, 1 circle), and the components shown beside it.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    /**
     * Used as the top byte of the black dim colour; the default is 150.
     */
    int alpha = 150;
    int highTargetGraphStyle;
    int highTargetCorner;
    /**
     * In dp, added on every side of the target view to form the cut-out.
     */
    int highTargetPadding;
    boolean autoDismiss = true;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    /**
     * The order of addition is the order in which the views join the mask, so later components sit
     * on top.
     */
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.highTargetGraphStyle = style;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = padding;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
