/*
 * Lays out one view per adapter tag and keeps the set of selected positions. changeAdapter
 * rebuilds every tag view from the adapter's preselected set, plus each tag for which setSelected
 * returns true, and gives each tag a click handler. A click goes first to the OnTagClickListener,
 * if any; unless that returns false, toggle adds or removes the position within mSelectedMax.
 */
package com.garmetor.widget.mgflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of selectable tags from a TagAdapter: a click selects a tag (up to the max select
 * count; with one allowed, the click moves the selection) or unselects it, unless the click
 * listener takes it.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter mTagAdapter;
    /**
     * -1, or any value of 0 or below, means no limit; 1 makes a new click move the selection.
     */
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnTagClickListener {
        /**
         * False when the click is turned down: the selection then stays as it is.
         */
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    public Set<Integer> getSelectedList() {
        // A copy, so callers can't change the layout's selection through it.
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.attach(this);
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        // Removing all views first keeps each child index equal to its tag position, which toggle
        // relies on when it unselects through getChildAt.
        removeAllViews();
        Set<Integer> preChecked = mTagAdapter.getPreCheckedList();
        mSelectedView.clear();
        mSelectedView.addAll(preChecked);
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            final int position = i;
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            if (mTagAdapter.setSelected(i, mTagAdapter.getItem(i))) {
                mSelectedView.add(i);
            }
            tagView.setSelected(mSelectedView.contains(i));
            tagView.setClickable(true);
            tagView.setOnClickListener(v -> {
                // A listener that returns false takes the click and leaves the selection
                // untouched.
                if (mOnTagClickListener != null && !mOnTagClickListener.onTagClick(v, position, this)) {
                    return;
                }
                toggle(v, position);
            });
            addView(tagView);
        }
    }

    private void toggle(View view, int position) {
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            view.setSelected(false);
            return;
        }
        // Example with max 1: tag 2 is selected and tag 4 is clicked, so tag 2's view is
        // unselected, the set is cleared, then 4 is added.
        if (mSelectedMax == 1) {
            for (Integer selected : mSelectedView) {
                getChildAt(selected).setSelected(false);
            }
            mSelectedView.clear();
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        }
        mSelectedView.add(position);
        view.setSelected(true);
    }
}
