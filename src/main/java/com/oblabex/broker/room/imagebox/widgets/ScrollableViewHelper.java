/*
 * Measures, in pixels, how far a scrollable view has scrolled from its top or how much scrolling
 * is left to its bottom. It branches on the view type: ScrollView gives exact values, while
 * ListView and RecyclerView results are estimates that treat every row as the height of the first
 * or last visible row. A SectionImagesView is measured through its first RecyclerView child that
 * has laid-out rows. Null, empty, adapter-less or unsupported views yield 0.
 */
package com.oblabex.broker.room.imagebox.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.garmetor.widget.mgsectionimagesview.SectionImagesView;

public class ScrollableViewHelper {
    /**
     * @param isFromTop 是top还是bottom距离
     */
    public int getScrollableViewScrollPosition(View scrollableView, boolean isFromTop) {
        if (scrollableView == null) {
            return 0;
        }
        if (scrollableView instanceof ScrollView) {
            if (isFromTop) {
                return scrollableView.getScrollY();
            } else {
                ScrollView sv = (ScrollView) scrollableView;
                View child = sv.getChildAt(0);
                // Content bottom minus the visible bottom edge: a child bottom of 2000, height 800
                // and scrollY 500 give 700.
                return child.getBottom() - (sv.getHeight() + sv.getScrollY());
            }
        } else if (scrollableView instanceof ListView) {
            ListView lv = (ListView) scrollableView;
            if (lv.getChildCount() > 0) {
                if (lv.getAdapter() == null) {
                    return 0;
                }
                if (isFromTop) {
                    View firstChild = lv.getChildAt(0);
                    int firstVisiblePos = lv.getFirstVisiblePosition();
                    // Rows above the first visible one are counted at its height, plus the part of
                    // it hidden above the top: position 3, height 100 and top -40 give 340.
                    return firstVisiblePos * firstChild.getHeight() - firstChild.getTop();
                } else {
                    View lastChild = lv.getChildAt(lv.getChildCount() - 1);
                    // Rows after the last visible one are counted at its height, plus how far that
                    // row reaches past the list's bottom: 10 rows with last visible position 6 and
                    // height 100 give 300 plus that overhang.
                    return (lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1) * lastChild.getHeight() + lastChild.getBottom() - lv.getBottom();
                }

            } else {
                return 0;
            }
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (recyclerView.getAdapter() == null) {
                    return 0;
                }
                if (isFromTop) {
                    View firstChild = recyclerView.getChildAt(0);
                    int firstVisiblePos = recyclerView.getChildLayoutPosition(firstChild);
                    // Same estimate as the ListView branch, but using decorated sizes so that item
                    // decorations such as spacing count toward the row height.
                    return firstVisiblePos * layoutManager.getDecoratedMeasuredHeight(firstChild) - layoutManager.getDecoratedTop(firstChild);
                } else {
                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    // Items below the last visible one are counted at the last child's height.
                    return (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(lastChild) - 1) * layoutManager.getDecoratedMeasuredHeight(lastChild) + layoutManager.getDecoratedBottom(lastChild) - recyclerView.getBottom();
                }
            } else {
                return 0;
            }
        } else if (scrollableView instanceof SectionImagesView) {
            SectionImagesView sectionImagesView = (SectionImagesView) scrollableView;
            int childCount = sectionImagesView.getChildCount();
            // A RecyclerView child with no laid-out rows is skipped, and the first one with rows
            // is measured; if that one has no adapter, the search ends with 0.
            for (int j = 0; j < childCount; j++) {
                View sectionView = sectionImagesView.getChildAt(j);
                if (sectionView instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) sectionView;
                    if (recyclerView.getChildCount() > 0) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (recyclerView.getAdapter() == null) {
                            return 0;
                        }
                        if (isFromTop) {
                            View firstChild = recyclerView.getChildAt(0);
                            int firstVisiblePos = recyclerView.getChildLayoutPosition(firstChild);
                            return firstVisiblePos * layoutManager.getDecoratedMeasuredHeight(firstChild) - layoutManager.getDecoratedTop(firstChild);
                        } else {
                            View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                            return (recyclerView.getAdapter().getItemCount() - recyclerView.getChildLayoutPosition(lastChild) - 1) * layoutManager.getDecoratedMeasuredHeight(lastChild) + layoutManager.getDecoratedBottom(lastChild) - recyclerView.getBottom();
                        }
                    }
                }
            }
            return 0;
        } else {
            return 0;
        }
    }
}
