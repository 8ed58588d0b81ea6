/*
 * Lays out selection columns side by side, one RecyclerView per group index, each filled by a
 * LevelAdapter. A tap in column g first drops the columns to its right through removeBackViews,
 * which keeps the nearest one as tempGroup, and then reports the tap to the
 * LinkedViewClickListener. A following addGroupDataList call refills that kept view, so removal
 * and addition animate together under the LayoutTransition. With needReset on, each group's Level
 * list is cached, and its selection flags are cleared when its column is removed.
 */
package com.garmetor.widget.mglinkedlist;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 类描述：联动控件
 */

public class LinkedView extends LinearLayout {
    public LinkedView(Context context) {
        this(context, null, -1);
    }

    public LinkedView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Key of the column kept by removeBackViews for reuse; -1 means none.
     */
    private int tempGroup = -1;
    private boolean needReset;
    private boolean selectFirst;
    private LinkedViewClickListener onItemClick;
    private HashMap<Integer, View> listViewMap = new HashMap<>();
    private List<Integer> keyList = new ArrayList<>();
    /**
     * Filled only while needReset is on, so removal can clear the selections of dropped columns.
     */
    private HashMap<Integer, List<Level>> levelCache = new HashMap<>();

    private int selectColor = R.color.link_text_color_select;
    // 末级列表的未选中/选中图标
    private int[] mLastCheckableDrawables = {0, 0};

    public LinkedView(Context context, @Nullable AttributeSet attrs, int defSt) {
        super(context, attrs, defSt);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LinkedView);
        mLastCheckableDrawables[0] = typedArray.getResourceId(R.styleable.LinkedView_lastNormalDrawable, 0);
        // By default unselected rows get no icon and selected rows get a built-in check drawable.
        mLastCheckableDrawables[1] = typedArray.getResourceId(R.styleable.LinkedView_lastCheckedDrawable, R.drawable.ic_item_checked);
        typedArray.recycle();

        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        LayoutTransition layoutTransition = new LayoutTransition();
        setLayoutTransition(layoutTransition);
    }


    public void addGroupDataList(final List<Level> levels, final int group, final boolean isLast) {
        addGroupDataList(levels, group, isLast, false, selectColor);
    }

    public void addGroupDataList(final List<Level> levels, final int group, final boolean isLast, boolean isMultiple) {
        addGroupDataList(levels, group, isLast, isMultiple, selectColor);
    }

    public void addGroupDataList(final List<Level> levels, final int group, final boolean isLast, boolean isMultiple, int colorSelect) {
        if (group < 0) {
            throw new IllegalArgumentException("group could not smaller than zero");
        }

        LevelAdapter levelAdapter = new LevelAdapter(getContext(), levels, isLast, isMultiple, colorSelect);
        // The adapter copies the flag now, so a later setSelectFirst only affects columns added
        // afterwards.
        levelAdapter.setSelectFirst(selectFirst);
        // Every adapter gets the same array.
        levelAdapter.setLastCheckableDrawable(mLastCheckableDrawables);
        levelAdapter.setOnItemClickListner(new LevelAdapter.OnItemClickListner() {

            @Override
            public void onItemClick(View view, Level level) {
                // Removal runs before the listener, so an addGroupDataList call made inside it
                // finds tempGroup set.
                removeBackViews(group);
                if (onItemClick != null) {
                    onItemClick.OnItemClick(view, level, group, isLast);
                }
            }
        });
        RecyclerView recyclerView;
        // Reuse comes first: the kept view receives the new adapter and tag, and tempGroup is
        // cleared so only one call reuses it, while its map entry stays under the kept key.
        if (tempGroup != -1 && listViewMap.containsKey(tempGroup)) {
            //更新复用view
            recyclerView = (RecyclerView) listViewMap.get(tempGroup);
            recyclerView.setAdapter(levelAdapter);
            recyclerView.setTag(group);
            tempGroup = -1;
        } else if (listViewMap.containsKey(group)) {
            //更新已经存在得view
            recyclerView = (RecyclerView) listViewMap.get(group);
            recyclerView.setAdapter(levelAdapter);
            recyclerView.setTag(group);
        } else {
            //创建新得view
            recyclerView = new RecyclerView(new ContextThemeWrapper(getContext(), R.style.ScrollbarRecyclerView));
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(levelAdapter);
            recyclerView.setVerticalScrollBarEnabled(true);
            // Weight 1 with full width makes columns using these params share the row equally,
            // e.g. three columns get a third each.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.addItemDecoration(new MyDecoration(getContext(), LinearLayoutManager.VERTICAL, R.drawable.bg_divider));
            addView(recyclerView);
            //添加视图tag
            recyclerView.setTag(group);
            //添加视图列表
            listViewMap.put(group, recyclerView);
        }
        if (needReset) {
            // Caching happens whether the view was reused, updated or created.
            levelCache.put(group, levels);
        }
    }

    /**
     * Example with columns 0 to 3 and a tap in column 0: keyList becomes [1, 2, 3], columns 2 and
     * 3 are removed, and column 1 stays on screen as tempGroup. A tap in the rightmost column
     * finds no keys and leaves tempGroup at -1.
     */
    private void removeBackViews(int group) {
        keyList.clear();
        tempGroup = -1;
        for (Integer key : listViewMap.keySet()) {
            if (key > group) {
                keyList.add(key);
            }
        }
        // HashMap key order is unspecified, so sorting puts the nearest column first.
        Collections.sort(keyList);
        if (keyList.size() > 0) {
            // 延缓删除，做到删除与添加view同步
            tempGroup = keyList.get(0);
            for (int i = 1; i < keyList.size(); i++) {
                if (listViewMap.containsKey(keyList.get(i))) {
                    removeView(listViewMap.get(keyList.get(i)));
                    listViewMap.remove(keyList.get(i));
                }
            }
            if (needReset) {
                // Cached lists of every key, including the kept column, have their flags cleared
                // and leave the cache.
                for (int k = 0; k < keyList.size(); k++) {
                    if (levelCache.containsKey(keyList.get(k))) {
                        Iterator<Level> iterator = levelCache.get(keyList.get(k)).iterator();
                        while (iterator.hasNext()) {
                            iterator.next().isSelected = false;
                        }
                        levelCache.remove(keyList.get(k));
                    }
                }
            }
        }
    }

    /**
     * Unlike removeBackViews, this removes every column above group and keeps none, so a group of
     * -1 clears all columns. tempGroup is reset to -1 afterwards whenever any key matched.
     */
    public void removeViews(int group) {
        keyList.clear();
        for (Integer key : listViewMap.keySet()) {
            if (key > group) {
                keyList.add(key);
            }
        }
        Collections.sort(keyList);
        if (keyList.size() > 0) {
            tempGroup = keyList.get(0);
            for (int i = 0; i < keyList.size(); i++) {
                if (listViewMap.containsKey(keyList.get(i))) {
                    removeView(listViewMap.get(keyList.get(i)));
                    listViewMap.remove(keyList.get(i));
                }
            }
            if (needReset) {
                for (int k = 0; k < keyList.size(); k++) {
                    if (levelCache.containsKey(keyList.get(k))) {
                        Iterator<Level> iterator = levelCache.get(keyList.get(k)).iterator();
                        while (iterator.hasNext()) {
                            iterator.next().isSelected = false;
                        }
                        levelCache.remove(keyList.get(k));
                    }
                }
            }
            tempGroup = -1;
        }
    }

    /**
     * 设置需要重置
     */
    public void setIsReset(boolean needReset) {
        this.needReset = needReset;
    }

    /**
     * 选择第一项
     */
    public void setSelectFirst(boolean selectFirst) {
        this.selectFirst = selectFirst;
    }

    public void setOnLinkedViewClickListener(LinkedViewClickListener onItemClik) {
        onItemClick = onItemClik;
    }

    public interface LinkedViewClickListener {
        void OnItemClick(View v, final Level level, final int group, final boolean isLast);
    }


}
