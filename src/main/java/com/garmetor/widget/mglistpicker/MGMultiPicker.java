/*
 * Row of picker columns in which each added adapter gets its own vertical RecyclerView. Every
 * column has zero width and weight 1, so the columns share the space equally. Backgrounds
 * alternate by column, and each column gets a divider decoration. Adapters are kept in insertion
 * order so callers such as the popup can count the columns.
 */
package com.garmetor.widget.mglistpicker;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MGMultiPicker extends LinearLayout {

    /**
     * Null until the first addAdapter call, so getAdapters returns null before any column exists.
     */
    private ArrayList<PickerAdapter<?, ?>> adapters;

    LinearLayoutManager linearLayoutManager;

    public MGMultiPicker(Context context) {
        super(context);
    }

    public MGMultiPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGMultiPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArrayList<PickerAdapter<?, ?>> getAdapters() {
        return adapters;
    }

    public MGMultiPicker addAdapter(PickerAdapter adapter) {
        if (adapters == null) {
            adapters = new ArrayList<>();
        }

        // Each column needs its own layout manager because one LayoutManager cannot be attached to
        // two RecyclerViews. The field keeps only the most recent one.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView cRecylerView = new RecyclerView(getContext());
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        // Colour depends on the new column's 1-based position, counted before it is added. The
        // first column gives size 0 + 1 = 1, which is odd, so it is white. The second gives 2,
        // which is even, so it is light grey, and the pattern continues.
        cRecylerView.setBackgroundColor((adapters.size() + 1) % 2 == 0 ?
                0xfffafafa : 0xffffffff); //根据索引设置背景
        cRecylerView.setLayoutParams(layoutParams);
        cRecylerView.setAdapter(adapter);
        cRecylerView.setLayoutManager(linearLayoutManager);
        cRecylerView.setHasFixedSize(true);
        cRecylerView.addItemDecoration(new MyDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.mglistpicker_bg_item_divider));
        addView(cRecylerView);
        // Added after the view is built so that size() above still counts only the earlier
        // columns.
        adapters.add(adapter);
        return this;
    }

}
