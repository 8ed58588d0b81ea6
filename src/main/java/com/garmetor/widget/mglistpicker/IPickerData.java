/*
 * Contract for picker items: a display name plus a selected flag that the adapters toggle.
 */
package com.garmetor.widget.mglistpicker;

public interface IPickerData {

    String getName();

    void setSelected(boolean selected);

    boolean isSelected();
}
