/*
 * Receives drag-reorder events: the source and target holders of each move, plus notifications
 * that a drag has started or ended.
 */
package com.garmetor.widget.mgsectionimagesview.listener;

import android.support.v7.widget.RecyclerView;

public interface OnItemMoveListener {

    void onItemMoved(RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder);

    void onStartDrag(RecyclerView.ViewHolder targetViewHolder);

    void onMoveStart(RecyclerView.ViewHolder targetViewHolder);

    void onMoveEnd(RecyclerView.ViewHolder targetViewHolder);
}
