/*
 * Keeps the data for a two-pane list. The left side holds a list of parents. The right side holds
 * the sections that getSectionData produces for whichever parent is selected. The owning layout
 * must pass in both adapters through the setters before setData or any click, because every update
 * ends with a notify call on them. Selecting a parent rebuilds the single right-hand list in place
 * and records the row index, so subclasses can highlight it through getCurrentSelectedPosition.
 */
package com.garmetor.widget.mgtwowayrecyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHorizontalCoupleRecyclerLayoutPoxy<T, K> {

    /**
     * Left rows. This is null until setData runs, and the left count treats null as zero. setData
     * needs a non-null list because it calls isEmpty on it.
     */
    private List<T> mParent;
    /**
     * Sections for the selected parent. The list is created once and afterwards only cleared and
     * refilled, never replaced. It stays null only while no parent has been shown.
     */
    private List<K> mChild;

    private int mCurrentLeftPosition = 0;
    private RecyclerView.Adapter mLeftAdapter;
    private RecyclerView.Adapter mRightAdapter;

    /**
     * Sets the left list and shows the sections of its first item on the right.
     * The adapters must already be attached.
     */
    public void setData(List<T> parent) {
        mParent = parent;
        mCurrentLeftPosition = 0;
        getLeftAdapter().notifyDataSetChanged();
        // An empty list leaves the right side empty; the highlight returns to the first row.
        if (mParent.isEmpty()) {
            if (mChild != null) {
                mChild.clear();
            }
            getRightAdapter().notifyDataSetChanged();
            return;
        }
        notifyChildView(mParent.get(0));
    }

    public BaseHorizontalCoupleRecyclerLayoutPoxy() {
    }

    public int getLeftItemCount() {
        return mParent == null ? 0 : mParent.size();
    }

    public int getRightSectionCount() {
        return mChild == null ? 0 : mChild.size();
    }

    /**
     * Reads mChild without a null check, so callers must pass a section index below
     * getRightSectionCount.
     */
    public int getRightItemCountForSection(int section) {
        return getRightSubChildCount(mChild.get(section));
    }

    public int getLeftLayoutId() {
        return R.layout.mgtwowayrcv_layout_left_item;
    }

    public int getRightHeaderLayoutId() {
        return R.layout.mgtwowayrcv_layout_right_section_item;
    }

    public int getRightLayoutId() {
        return R.layout.mgtwowayrcv_layout_right_content_item;
    }

    public void onLeftBindViewHolder(HorizontalCoupleRecyclerLayout.LeftViewHolder holder, int position) {
        onLeftBindViewHolder(holder, position, mParent.get(position));
    }

    public void onRightHeaderBindViewHolder(HorizontalCoupleRecyclerLayout.HeaderViewHolder holder, int section) {
        onRightHeaderBindViewHolder(holder, section, mChild.get(section));
    }

    public void onRightBindViewHolder(HorizontalCoupleRecyclerLayout.ItemViewHolder holder, int section, int position) {
        onRightBindViewHolder(holder, section, position, mChild.get(section));
    }

    /**
     * Refreshes the right side first, then repaints both the old and the new row so that a
     * subclass binding against getCurrentSelectedPosition moves the highlight. For example, going
     * from row 0 to row 3 notifies rows 0 and 3. Clicking the same row again notifies that row
     * twice.
     */
    public void onLeftItemClicked(int position) {
        notifyChildView(mParent.get(position));
        int frontPosition = mCurrentLeftPosition;
        mCurrentLeftPosition = position;
        getLeftAdapter().notifyItemChanged(frontPosition);
        getLeftAdapter().notifyItemChanged(position);
    }

    /**
     * Replaces the right sections with those of t. It then redraws the whole right list, because
     * the section count and every item count may change.
     */
    private void notifyChildView(T t) {
        if (mChild != null) {
            mChild.clear();
        } else {
            mChild = new ArrayList<>();
        }
        mChild.addAll(getSectionData(t));
        getRightAdapter().notifyDataSetChanged();
    }

    protected abstract List<K> getSectionData(T t);

    protected abstract int getRightSubChildCount(K k);

    protected abstract void onLeftBindViewHolder(HorizontalCoupleRecyclerLayout.LeftViewHolder holder, int position, T section);

    protected abstract void onRightBindViewHolder(HorizontalCoupleRecyclerLayout.ItemViewHolder holder, int section, int position, K item);

    protected abstract void onRightHeaderBindViewHolder(HorizontalCoupleRecyclerLayout.HeaderViewHolder holder, int section, K item);

    public RecyclerView.Adapter getLeftAdapter() {
        return mLeftAdapter;
    }

    public void setLeftAdapter(RecyclerView.Adapter leftAdapter) {
        mLeftAdapter = leftAdapter;
    }

    public RecyclerView.Adapter getRightAdapter() {
        return mRightAdapter;
    }

    public void setRightAdapter(RecyclerView.Adapter rightAdapter) {
        mRightAdapter = rightAdapter;
    }

    protected int getCurrentSelectedPosition() {
        return mCurrentLeftPosition;
    }
}
