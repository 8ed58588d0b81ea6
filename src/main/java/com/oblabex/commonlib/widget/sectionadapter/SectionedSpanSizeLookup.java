/*
 * Span sizes for a GridLayoutManager that shows a SectionedRecyclerViewAdapter. A header or footer
 * position gets the full span count, so it fills a row alone, and every other position gets 1. It
 * applies only once set as the grid's span size lookup.
 */
package com.oblabex.commonlib.widget.sectionadapter;

import android.support.v7.widget.GridLayoutManager;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

/**
 * Gives section headers and footers the whole row of a grid; items take one span.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The span count is read on every call, so a later change to it is followed.
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
