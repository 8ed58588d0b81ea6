/*
 * Holds an inflated row view and caches its child views by id: getViewHolder stores one holder in
 * the view's tag and reuses it, and getView fills a SparseArray on the first lookup of each id,
 * which the typed getters and setTextView all go through.
 */
package com.garmetor.widget.mgrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MGSimpleHolder extends RecyclerView.ViewHolder {

    View itemView;
    // 通过SparseArray属性解决映射关系,提高效率
    private SparseArray<View> views;

    private MGSimpleHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    /**
     * A tag holding some other object makes this cast throw.
     */
    public static MGSimpleHolder getViewHolder(View itemView) {
        MGSimpleHolder holder = (MGSimpleHolder) itemView.getTag();
        if (holder == null) {
            holder = new MGSimpleHolder(itemView);
            itemView.setTag(holder);
        }
        return holder;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);

        // A missing id stores null, which reads as absent, so it is searched again next time.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public Button getButton(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }


    /**
     * Returns this so calls chain.
     */
    public MGSimpleHolder setTextView(int viewId, CharSequence charSequence) {
        TextView textView = getTextView(viewId);
        textView.setText(charSequence);
        return this;
    }

}
