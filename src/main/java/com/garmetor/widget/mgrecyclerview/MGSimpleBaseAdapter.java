package com.garmetor.widget.mgrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * Simple list adapter with an item layout and an optional section layout.
 * View type 0 uses the item layout, any other type the section layout.
 */
public abstract class MGSimpleBaseAdapter<T> extends RecyclerView.Adapter<MGSimpleHolder> {
    private List<T> mList;
    private int itemLayoutId;
    private int sectionLayoutId;

    public MGSimpleBaseAdapter(List<T> list, int itemLayoutId) {
        mList = list;
        this.itemLayoutId = itemLayoutId;
    }

    public MGSimpleBaseAdapter(List<T> list, int itemLayoutId, int
            sectionLayoutId) {
        mList = list;
        this.itemLayoutId = itemLayoutId;
        this.sectionLayoutId = sectionLayoutId;
    }

    /**
     * Drops the old list's elements before swapping in the new one, so a list the caller still
     * holds from getDate is emptied (unless it is the list passed in), and the adapter then keeps
     * a reference to the caller's list rather than a copy.
     */
    public void setDate(List<T> datas) {
        if (mList != datas) {
            mList.clear();
        }
        mList = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current backing list, which after setDate is the caller's own list.
     */
    public void addDate(List<T> datas) {
        mList.addAll(datas);
        notifyDataSetChanged();
    }

    public List<T> getDate() {
        return mList;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Override to return nonzero for section rows; positions still index directly into mList.
     */
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public MGSimpleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MGSimpleHolder holder;
        // Any viewType other than 0 inflates sectionLayoutId, which is 0 when the two-argument
        // constructor was used.
        if (viewType == 0) {
            holder = MGSimpleHolder.getViewHolder(LayoutInflater.from
                    (parent.getContext()).inflate(itemLayoutId,
                    parent, false));
            onCreateView(parent, holder);
        } else {
            holder = MGSimpleHolder.getViewHolder(LayoutInflater.from
                    (parent.getContext()).inflate(sectionLayoutId,
                    parent,
                    false));
            onCreateSectionView(parent, holder);
        }
        return holder;
    }

    public void onCreateView(ViewGroup parent, MGSimpleHolder holder) {

    }

    public void onCreateSectionView(ViewGroup parent, MGSimpleHolder holder) {

    }

    public abstract void onBindView(MGSimpleHolder holder, T data, int
            position);

    @Override
    public void onBindViewHolder(final MGSimpleHolder holder, final int
            position) {
        // Only type 0 gets a click listener and binds data; type 1 binds a section; any other type
        // binds nothing.
        if (getItemViewType(position) == 0) {
            // A new listener is set on each bind; the item's index is looked up at click time, so
            // inserts and removals without a rebind still report the current index.
            final T item = mList.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int currentPosition = mList.indexOf(item);
                    if (onItemClickListener != null && currentPosition != -1) {
                        onItemClickListener.itemClick(item, currentPosition);
                    }
                }
            });
            // bound after the default click, so a row that sets its own click keeps it
            onBindView(holder, mList.get(position), position);
        } else if (getItemViewType(position) == 1) {
            onBindSectionView(holder, position);
        }
    }

    public void onBindSectionView(MGSimpleHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void itemClick(T data, int position);
    }
}
