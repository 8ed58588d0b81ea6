/*
 * Replaces the caller's adapter with an inner WrapAdapter that adds frame rows around the caller's
 * items and shifts every position by getItemHead. A data observer on the caller's adapter forwards
 * its change notices to the wrapper with that shift. Touch moves while the list is at the top open
 * the RefreshHeader by a third of the finger's travel, and releasing past its full height calls
 * onRefresh; an idle scroll near the end calls onLoadMore. The flags isLoadingData and isNoMore,
 * with the header's state, keep those callbacks from firing again until refreshComplete,
 * loadMoreComplete or setNoMore is called.
 */
package com.garmetor.widget.mgrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmetor.widget.mgrecyclerview.animation.BaseAnimation;
import com.garmetor.widget.mgrecyclerview.animation.DefaultAnimationFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh, load-more and header views.
 * <p>
 * The adapter set by the caller is wrapped: row 0 is the refresh header, then the header views
 * added with {@link #addHeaderView}, then the caller's items, then the load-more footer.
 * {@link #getItemHead()} is the number of rows before the first item.
 */
public class MGRecyclerView extends RecyclerView {

    /**
     * Frame view types. The caller's adapter must not use these values, or 10002 and up for as
     * many added headers, because onCreateViewHolder checks them before asking the caller.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    private static final int HEADER_INIT_INDEX = 10002;
    /**
     * The finger moves three times the distance the header opens.
     */
    private static final float DRAG_RATE = 3;

    private final List<View> mHeaderViews = new ArrayList<>();
    private RefreshHeader mRefreshHeader;
    private LoadingFooter mFootView;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from the moment onLoadMore is called until loadMoreComplete or setNoMore, so idle
     * scrolls in between start no second load.
     */
    private boolean isLoadingData = false;
    private boolean isNoMore = false;
    /**
     * Counted in wrapped rows, frame rows included.
     */
    private int limitNumberToCallLoadMore = 1;
    private int refreshProgressStyle;
    private int loadingMoreProgressStyle;

    private boolean mOpenAnimationEnable = false;
    private BaseAnimation mAnimation = new DefaultAnimationFactory();
    /**
     * Highest caller position already animated; -1 so position 0 animates first.
     */
    private int mLastAnimatedPosition = -1;

    /**
     * -1 means no finger is tracked yet.
     */
    private float mLastY = -1;

    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            // Example: with two added headers getItemHead is 3, so an insert at caller position 0
            // is reported at wrapped position 3.
            mWrapAdapter.notifyItemRangeInserted(positionStart + getItemHead(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getItemHead(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getItemHead(), itemCount, payload);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + getItemHead(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + getItemHead(), toPosition + getItemHead());
        }
    };

    public MGRecyclerView(Context context) {
        this(context, null);
    }

    public MGRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new RefreshHeader(context);
        mFootView = new LoadingFooter(context);
        // The footer starts hidden and is shown only by setState with loading or no-more.
        mFootView.setVisibility(GONE);
    }

    /**
     * Callbacks for a pull past the header's height and for reaching the end of the list.
     */
    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling also drops the footer row from WrapAdapter's count and from isFooter, which
        // read this flag on every call.
        if (!enabled) {
            mFootView.setVisibility(GONE);
        }
    }

    /**
     * Load-more starts when the last visible row is within this many rows of the end.
     */
    public void setLimitNumberToCallLoadMore(int limitNumberToCallLoadMore) {
        this.limitNumberToCallLoadMore = limitNumberToCallLoadMore;
    }

    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    public void setArrowImageView(int resId) {
        // Reaches into the header's arrow view directly; the header shows no image until this is
        // called.
        mRefreshHeader.mArrow.setImageResource(resId);
    }

    /**
     * Texts of the footer while loading and when there is no more data.
     */
    public void setFootViewText(String loading, String noMore) {
        // The footer's next setState reads these texts; they are not applied at once.
        mFootView.loadingHint = loading;
        mFootView.noMoreHint = noMore;
    }

    /**
     * Lets the rows slide in the first time they are shown.
     */
    public void setmOpenAnimationEnable(boolean enable) {
        mOpenAnimationEnable = enable;
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // Rebinding everything shifts the caller's items down by one more row.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Number of rows before the caller's first item: the refresh header and the added headers.
     */
    public int getItemHead() {
        // Always at least 1, since row 0 is the refresh header even while pull refresh is
        // disabled.
        return mHeaderViews.size() + 1;
    }

    public void refresh() {
        if (pullRefreshEnabled && mLoadingListener != null) {
            // Opens the header to its full height as if pulled and released, so the spinner shows
            // before onRefresh runs.
            mRefreshHeader.setState(RefreshHeader.STATE_REFRESHING);
            mRefreshHeader.setVisibleHeight(mRefreshHeader.mMeasuredHeight);
            // A refresh starts paging over, so the no-more state and the footer are reset.
            isNoMore = false;
            mFootView.setState(LoadingFooter.STATE_COMPLETE);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
        // Also clears isLoadingData and hides the footer through setNoMore.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        // Without this reset onScrollStateChanged never calls onLoadMore again.
        isLoadingData = false;
        mFootView.setState(LoadingFooter.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        // The no-more footer stays visible and blocks load-more until a refresh or
        // setNoMore(false).
        mFootView.setState(isNoMore ? LoadingFooter.STATE_NOMORE : LoadingFooter.STATE_COMPLETE);
    }

    /**
     * Refreshes the row of the caller's item at this position.
     */
    public void notifyItemChanged(int position) {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyItemChanged(position + getItemHead());
        }
    }

    /**
     * Call after the item at this position has been removed from the list; the rows after it are
     * rebound so their positions stay right.
     */
    public <T> void notifyItemRemoved(List<T> listData, int position) {
        if (mWrapAdapter == null) {
            return;
        }
        // Example: five items left after removing position 2, one head row: row 3 is removed and 3
        // rows from 3 on are rebound, so their holders read their new positions.
        int adjPos = position + getItemHead();
        mWrapAdapter.notifyItemRemoved(adjPos);
        mWrapAdapter.notifyItemRangeChanged(adjPos, listData.size() - position);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Stops the old caller adapter from forwarding notices into the new wrapper.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // Registered only once the wrapper exists, since the observer forwards to mWrapAdapter.
        adapter.registerAdapterDataObserver(mDataObserver);
        // A new adapter lets its rows animate again from position 0.
        mLastAnimatedPosition = -1;
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layout;
            // Frame rows take the whole span count, so headers and footer stay full width;
            // mWrapAdapter is read on each call, so setAdapter and setLayoutManager may come in
            // either order.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return mWrapAdapter != null && mWrapAdapter.isFrame(position)
                            ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checks only when scrolling stops, and never during a load or a refresh, after no-more,
        // or while disabled.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled
                || isNoMore || mRefreshHeader.mState == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Each staggered span reports its own last visible row; the largest is used.
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
            lastVisibleItemPosition = into[0];
            for (int value : into) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
            }
        } else {
            // Any other layout manager is cast to LinearLayoutManager, so it must be one or extend
            // it.
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        int itemCount = layoutManager.getItemCount();
        // Example: 20 items, one head row and the footer give itemCount 22; with limit 1,
        // load-more starts once row 21, the footer, is visible, and only if the rows don't all fit
        // on screen (itemCount above childCount).
        if (layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= itemCount - limitNumberToCallLoadMore
                && itemCount > layoutManager.getChildCount()) {
            // Set before the callback, so a listener that calls loadMoreComplete synchronously
            // leaves the flag cleared.
            isLoadingData = true;
            mFootView.setState(LoadingFooter.STATE_LOADING);
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            // Seeds the start point when no ACTION_DOWN reached this method, so the first delta is
            // zero.
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.mState != RefreshHeader.STATE_REFRESHING) {
                    // Example: a finger move of 30px opens the header by 10px.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        // Returning false while the header is open keeps the list itself from
                        // scrolling with the same move.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and any other action end the gesture.
                mLastY = -1;
                // releaseAction runs only when at the top and enabled; it settles the header
                // either way and returns true only when this release starts a refresh.
                if (isOnTop() && pullRefreshEnabled && mRefreshHeader.releaseAction() && mLoadingListener != null) {
                    isNoMore = false;
                    mFootView.setState(LoadingFooter.STATE_COMPLETE);
                    mLoadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnTop() {
        // The header has a parent only while row 0 is attached to the list, which is taken as
        // being at the top.
        return mRefreshHeader.getParent() != null;
    }

    /**
     * Wraps the caller's adapter with the refresh header, the header views and the footer.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        boolean isRefreshHeader(int position) {
            return position == 0;
        }

        boolean isHeader(int position) {
            // Added headers occupy rows 1 through mHeaderViews.size().
            return position >= 1 && position < mHeaderViews.size() + 1;
        }

        boolean isFooter(int position) {
            // With load-more disabled there is no footer row, so the last row is a caller item.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        boolean isFrame(int position) {
            return isRefreshHeader(position) || isHeader(position) || isFooter(position);
        }

        @Override
        public int getItemCount() {
            // Example: 20 items, two headers and load-more on give 20 + 3 + 1 = 24 rows.
            return adapter.getItemCount() + getItemHead() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isHeader(position)) {
                // Row 2 becomes type 10003, which onCreateViewHolder maps back to the second added
                // header.
                return HEADER_INIT_INDEX + position - 1;
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - getItemHead());
        }

        @Override
        public long getItemId(int position) {
            if (isFrame(position)) {
                // Frame rows share id -1, as they have no caller item.
                return -1;
            }
            return adapter.getItemId(position - getItemHead());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType >= HEADER_INIT_INDEX && viewType < HEADER_INIT_INDEX + mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(viewType - HEADER_INIT_INDEX));
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            // Any other type comes from the caller's getItemViewType and goes back to the caller.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isFrame(position)) {
                // Frame rows are fixed views with nothing to bind.
                return;
            }
            int adjPosition = position - getItemHead();
            adapter.onBindViewHolder(holder, adjPosition);
            // Only rows past the highest animated position slide in, so scrolling back up does not
            // replay the animation; e.g. after rows 0 to 7 have animated, row 5 rebinds without
            // it.
            if (mOpenAnimationEnable && adjPosition > mLastAnimatedPosition) {
                mLastAnimatedPosition = adjPosition;
                mAnimation.startAnimation(holder.itemView, adjPosition);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isFrame(position)) {
                return;
            }
            // With no payload the full bind runs, animation included; otherwise the caller gets
            // the payloads at the shifted position, with no animation.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                adapter.onBindViewHolder(holder, position - getItemHead(), payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(ViewHolder holder) {
            // SimpleViewHolder holds this class's own frame views, so the caller only ever sees
            // its own holders.
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // A staggered grid has no span lookup, so full span is set per view through its layout
            // params.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isFrame(holder.getLayoutPosition())) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            if (!(holder instanceof SimpleViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
            // A header added without layout params is given full width and wrap-content height.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private static int dp(Context context, float dp) {
        // Truncates toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * The row that opens as the list is pulled down: an arrow, then a spinner while refreshing.
     */
    private static class RefreshHeader extends LinearLayout {
        /**
         * States are ordered: onMove and releaseAction compare them with <= and <, so the values
         * must keep this order.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;

        /**
         * A fixed 56dp that serves as both the full open height and the pull threshold.
         */
        final int mMeasuredHeight;
        final ImageView mArrow;
        final ProgressBar mProgress;
        final TextView mStatus;
        int mState = STATE_NORMAL;

        RefreshHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            mMeasuredHeight = dp(context, 56);
            mArrow = new ImageView(context);
            mProgress = new ProgressBar(context);
            mProgress.setVisibility(GONE);
            mStatus = new TextView(context);
            mStatus.setText("下拉刷新");
            int size = dp(context, 24);
            addView(mArrow, new LayoutParams(size, size));
            addView(mProgress, new LayoutParams(size, size));
            addView(mStatus, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Height 0 keeps the header row closed until it is pulled.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        void setState(int state) {
            // Repeating the current state changes nothing, so onMove can call this on every move.
            if (state == mState) {
                return;
            }
            mArrow.setVisibility(state == STATE_REFRESHING || state == STATE_DONE ? GONE : VISIBLE);
            mProgress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            // The arrow turns over once the pull has passed the threshold.
            mArrow.setRotation(state == STATE_RELEASE_TO_REFRESH ? 180 : 0);
            switch (state) {
                case STATE_RELEASE_TO_REFRESH:
                    mStatus.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    mStatus.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    mStatus.setText("刷新完成");
                    break;
                default:
                    mStatus.setText("下拉刷新");
                    break;
            }
            mState = state;
        }

        int getVisibleHeight() {
            // The visible height is the layout params height, not the measured one.
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Clamped at 0, so a push up past closed leaves it closed.
            lp.height = Math.max(height, 0);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            // A closed header opens only on a downward move; example: open at 50 with delta -70
            // gives 0.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight((int) delta + getVisibleHeight());
                // Only normal and release-to-refresh switch on the threshold; refreshing and done
                // are left alone.
                if (mState <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * @return whether the release starts a refresh
         */
        boolean releaseAction() {
            boolean refreshing = false;
            // Example: open at 70 of 56 while not refreshing, the refresh starts and the header
            // settles to 56; open at 40, it closes to 0 and returns false.
            if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                refreshing = true;
            }
            // A release during a refresh keeps the header at full height and returns false, so
            // onRefresh is not called twice.
            setVisibleHeight(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
            return refreshing;
        }

        void refreshComplete() {
            // Passes through done before normal; both text changes happen within the same call.
            setState(STATE_DONE);
            setVisibleHeight(0);
            setState(STATE_NORMAL);
        }
    }

    /**
     * The last row: a spinner with a text while loading more, or the no-more text.
     */
    private static class LoadingFooter extends LinearLayout {
        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NOMORE = 2;

        final ProgressBar mProgress;
        final TextView mText;
        String loadingHint = "正在加载...";
        String noMoreHint = "没有更多了";

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int padding = dp(context, 12);
            setPadding(0, padding, 0, padding);
            mProgress = new ProgressBar(context);
            mText = new TextView(context);
            int size = dp(context, 20);
            addView(mProgress, new LayoutParams(size, size));
            addView(mText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void setState(int state) {
            switch (state) {
                case STATE_LOADING:
                    // Loading shows the spinner again after no-more has hidden it.
                    mProgress.setVisibility(VISIBLE);
                    mText.setText(loadingHint);
                    setVisibility(VISIBLE);
                    break;
                case STATE_NOMORE:
                    mProgress.setVisibility(GONE);
                    mText.setText(noMoreHint);
                    setVisibility(VISIBLE);
                    break;
                default:
                    // Complete hides the whole footer row.
                    setVisibility(GONE);
                    break;
            }
        }
    }
}
