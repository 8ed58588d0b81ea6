/*
 * Holds the tag data and a set of positions to show as selected, and builds each tag's view
 * through getView. A TagFlowLayout attaches itself in setAdapter; after that, setSelectedList
 * replaces the preselected set and makes the layout rebuild every tag view from it.
 */
package com.garmetor.widget.mgflowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: their views and which are selected at first.
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        // A null list counts as no tags, so the layout builds no views.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the tag at this position starts selected.
     */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /**
     * Selects the tags at these positions (the others are unselected) and shows it.
     */
    public void setSelectedList(int... positions) {
        // Clearing first makes the call replace the selection rather than add to it; repeated
        // positions collapse in the set.
        mCheckedPosList.clear();
        for (Integer position : Arrays.asList(toObjects(positions))) {
            mCheckedPosList.add(position);
        }
        // Before attach the set is only stored, and setAdapter reads it when it builds the views.
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }

    private static Integer[] toObjects(int[] values) {
        Integer[] objects = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            objects[i] = values[i];
        }
        return objects;
    }
}
