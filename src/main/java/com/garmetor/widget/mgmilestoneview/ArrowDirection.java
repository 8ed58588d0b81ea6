package com.garmetor.widget.mgmilestoneview;

/**
 * Where a {@link Bubble}'s arrow sits.
 */
public enum ArrowDirection {
    /**
     * Under the bubble's body, pointing down.
     */
    BOTTOM_CENTER
}
