/*
 * Sectioned adapter in which a subclass supplies the items and one title per section. Headers are
 * plain TextViews built in code and filled from getSectionHeaderTitle, and every section reports
 * that it has no footer.
 */
package com.oblabex.commonlib.widget.sectionadapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

/**
 * Sections headed by their title in a plain text row, without footers.
 */
public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder>
        extends SectionedRecyclerViewAdapter<SimpleSectionedAdapter.HeaderViewHolder, VH, RecyclerView.ViewHolder> {

    /**
     * Called on each header bind with the section index.
     */
    protected abstract String getSectionHeaderTitle(int section);

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(parent.getContext());
        // RecyclerView.LayoutParams, because the view goes straight into the RecyclerView; it
        // fills the width and wraps its height.
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                parent.getResources().getDisplayMetrics());
        // Padding is 10 dp on the left, top and right and half that at the bottom; at density 3
        // that is 30 px and 15 px.
        title.setPadding(padding, padding, padding, padding / 2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setTextColor(0xFF333333);
        return new HeaderViewHolder(title);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
        holder.title.setText(getSectionHeaderTitle(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public HeaderViewHolder(TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
