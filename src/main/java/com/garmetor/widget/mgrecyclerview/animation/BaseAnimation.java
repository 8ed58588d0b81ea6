package com.garmetor.widget.mgrecyclerview.animation;

import android.view.View;

/**
 * RecyclerView item entry animation.
 * <p>
 * such as {@link DefaultAnimationFactory}
 */
public interface BaseAnimation {
    /**
     * Starts the entry animation for an item view.
     *
     * @param view     itemView
     * @param position position of item in adapter
     */
    public void startAnimation(View view, int position);
}
