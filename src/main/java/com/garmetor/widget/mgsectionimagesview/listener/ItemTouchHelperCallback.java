/*
 * Drives drag reordering of RecyclerView items through ItemTouchHelper, with swiping turned off.
 * Each accepted move is forwarded to the OnItemMoveListener, and selection changes become
 * onMoveStart or onMoveEnd calls. While an item is drawn in a vertical LinearLayoutManager
 * (GridLayoutManager is a subclass, so vertical grids count too), its vertical offset is clamped.
 * The row at mDragStartPosition cannot be drawn moving up, and the last row cannot be drawn moving
 * down.
 */
package com.garmetor.widget.mgsectionimagesview.listener;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private boolean mDragEnabled = false;
    private int mDragStartPosition;
    private int mDragEndPosition;
    private boolean mDragEndPositionFlag;

    private OnItemMoveListener mHelperApi;

    public ItemTouchHelperCallback(OnItemMoveListener helperAPI) {
        mHelperApi = helperAPI;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // mDragEnabled starts false and this class never assigns it, so long press never starts a
        // drag; drags must be begun with ItemTouchHelper.startDrag.
        return mDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Touch swipes are never started, so the START|END swipe flags given for linear layouts
        // have no effect from touch.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids can be dragged in all four directions with no swipe; every other layout manager
        // drags only up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (mHelperApi != null) {
            mHelperApi.onItemMoved(viewHolder, target);
        }
        // The move is always reported as done, even when there is no listener to reorder the data.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        //滑动事件
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (mHelperApi == null) {
            super.onSelectedChanged(viewHolder, actionState);
            return;
        }
        // ItemTouchHelper passes a null holder when the drag ends, so null maps to onMoveEnd
        // (called with null) and any non-null selection maps to onMoveStart; super runs after the
        // listener in both cases.
        if (viewHolder == null) {
            mHelperApi.onMoveEnd(viewHolder);
        } else {
            mHelperApi.onMoveStart(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        //禁止后边的item拖动后跑到前边(禁止最后一个不能跑到第一个)
        super.onChildDraw(c, recyclerView, viewHolder,
                dX, getLimitedDy(recyclerView, viewHolder, dY),
                actionState, isCurrentlyActive);
    }

    /**
     * Only the drawn offset is changed; the drop target that onMove receives is unaffected. For
     * example, with 5 items and a start position of 0, item 0 gets dY -30 clamped to 0, and item 4
     * gets dY +30 clamped to 0.
     */
    private float getLimitedDy(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dY) {
        //禁止后边的item拖动后跑到前边(禁止最后一个不能跑到第一个)
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            if (llm.getOrientation() == OrientationHelper.VERTICAL) {
                int layoutPosition = viewHolder.getLayoutPosition();
                //获得底部最后一条的位置角标
                mDragEndPosition = mDragEndPositionFlag ? mDragStartPosition : recyclerView.getAdapter().getItemCount() - 1;
                // If the start and end positions are the same, for instance a single item at 0,
                // this branch wins, so only upward motion is blocked.
                if (layoutPosition == mDragStartPosition) {
                    //如果当前是第一条,那么之前的都可以向下拖动
                    //dy > 0意味着向下拖动,所以只需要禁止此时的向上拖动,即dy<0的时候
                    return dY < 0 ? 0 : dY;
                } else if (layoutPosition == mDragEndPosition) {
                    //如果当前是最后一条,那么之后的都可以向上拖动
                    //dy < 0意味着向上拖动,所以只需要禁止此时的向下拖动,即dy>0的时候
                    return dY > 0 ? 0 : dY;
                }
            }
        }
        return dY;
    }


    /**
     * 设置第一条开始不能拖动
     *
     * @param dragStartPosition 不能拖动的item位置
     */
    public void setDragStartPosition(int dragStartPosition) {
        // Until this is called, mDragStartPosition is 0, so the first row is the upper boundary
        // for the clamp in getLimitedDy.
        this.mDragStartPosition = dragStartPosition;
    }

}
