/*
 * Picker adapter whose rows are MyPickerItemHolder instances. Every view type gets the same
 * holder, built in code on the parent's context; everything else comes from PickerAdapter.
 */
package com.oblabex.commonlib.widget.picker;

import android.view.ViewGroup;

import com.garmetor.widget.mglistpicker.IPickerData;
import com.garmetor.widget.mglistpicker.OnPickerItemClickListener;
import com.garmetor.widget.mglistpicker.PickerAdapter;

/**
 * Picker column of plain name rows (MyPickerItemHolder).
 */
public class MyPickerAdapter<T extends IPickerData> extends PickerAdapter<T, MyPickerItemHolder<T>> {

    @Override
    public MyPickerItemHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyPickerItemHolder<>(parent);
    }

    /**
     * Click listener in this adapter's own terms; it is an OnPickerItemClickListener, so it goes to
     * setOnPickerItemViewClickListener like any other.
     */
    public interface OnPickerItemViewClickListener<T extends IPickerData> extends OnPickerItemClickListener<T, MyPickerItemHolder<T>> {

        /**
         * Receives the same adapter, holder and item as onPickerItemClicked, with raw types for
         * the adapter and the holder.
         */
        void onPickerItemViewClick(PickerAdapter adapter, MyPickerItemHolder holder, T data);

        /**
         * Implementers write only onPickerItemViewClick; this default passes the library's
         * callback to it unchanged.
         */
        @Override
        default void onPickerItemClicked(PickerAdapter<T, MyPickerItemHolder<T>> adapter, MyPickerItemHolder<T> holder, T item) {
            onPickerItemViewClick(adapter, holder, item);
        }
    }
}
