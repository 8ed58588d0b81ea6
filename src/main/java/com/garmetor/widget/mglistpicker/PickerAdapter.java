/*
 * Abstract RecyclerView adapter over IPickerData items that owns the selection state. Each bound
 * holder reports its clicks back here. In single-select mode every other item is cleared, the
 * clicked item becomes the current selection, and the whole list is redrawn before the optional
 * outside listener is told. Subclasses supply onCreateViewHolder.
 */
package com.garmetor.widget.mglistpicker;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class PickerAdapter<T extends IPickerData, V extends PickerItemViewHolder<T>> extends RecyclerView.Adapter<V> implements PickerItemViewHolder.OnPickerItemViewClickListener<T> {

    private ArrayList<T> mData;
    /**
     * Private with no setter, so it is always false and every click takes the single-select
     * branch.
     */
    private boolean mIsMultiSelect;
    private T mSelectItem;
    private OnPickerItemClickListener<T, V> onPickerItemViewClickListener;

    public T getSelectItem() {
        return mSelectItem;
    }

    public PickerAdapter<T, V> setData(ArrayList<T> data) {
        // Keeps the caller's list itself and does not notify. Set the data before attaching, or
        // notify afterwards.
        mData = data;
        return this;
    }

    public PickerAdapter<T, V> setOnPickerItemViewClickListener(OnPickerItemClickListener<T, V> onPickerItemViewClickListener) {
        this.onPickerItemViewClickListener = onPickerItemViewClickListener;
        return this;
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        holder.bind(mData.get(position));
        // Reattached on every bind because holders are recycled between positions.
        holder.setOnClickListener(this);
    }

    @Override
    public void onPickerItemViewClicked(PickerItemViewHolder<T> holder, T data) {
        if (!mIsMultiSelect) {
            for (T t : mData) {
                // Compares by identity, so only the exact clicked object stays selected.
                t.setSelected(t == data);
            }
            if (mSelectItem != null) {
                // If the previous selection is the clicked item, it is briefly unselected here and
                // then selected again just below.
                mSelectItem.setSelected(false);
            }
        }
        data.setSelected(true);
        mSelectItem = data;
        notifyDataSetChanged();
        if (onPickerItemViewClickListener != null) {
            // Unchecked cast; the holder is one this adapter created, so it is of type V.
            onPickerItemViewClickListener.onPickerItemClicked(this, (V) holder, data);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

}
