/*
 * Builds each picker row in code as a single full-width TextView, 44 dp high, with centred 14 sp
 * text. On every initViews it shows the item's name in the selected colour when the item reports
 * itself selected, otherwise in COLOR_NORMAL.
 */
package com.oblabex.commonlib.widget.picker;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmetor.widget.mglistpicker.IPickerData;
import com.garmetor.widget.mglistpicker.PickerItemViewHolder;

/**
 * One picker row: the item's name, coloured when it is the selected one.
 */
public class MyPickerItemHolder<T extends IPickerData> extends PickerItemViewHolder<T> {

    private static final int COLOR_NORMAL = 0xff333333;
    private final TextView tvName;
    private int selectedColor = 0xffff6633;

    public MyPickerItemHolder(ViewGroup parent) {
        super(new TextView(parent.getContext()));
        // The itemView is the TextView handed to super, so the cast always holds.
        tvName = (TextView) itemView;
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, parent.getResources().getDisplayMetrics());
        tvName.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tvName.setGravity(Gravity.CENTER);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvName.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Takes effect at the next initViews; rows already bound keep their colour until then.
     */
    public void setSelectedColor(int color) {
        selectedColor = color;
    }

    @Override
    protected void initViews(T data) {
        tvName.setText(data.getName());
        tvName.setTextColor(data.isSelected() ? selectedColor : COLOR_NORMAL);
    }
}
