/*
 * Callback that a PickerAdapter fires after a click has updated the selection, passing the typed
 * holder and the clicked item.
 */
package com.garmetor.widget.mglistpicker;

public interface OnPickerItemClickListener<T extends IPickerData, V extends PickerItemViewHolder<T>> {

    void onPickerItemClicked(PickerAdapter<T, V> adapter, V holder, T item);

}
