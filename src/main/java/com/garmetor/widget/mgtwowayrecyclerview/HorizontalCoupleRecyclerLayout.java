/*
 * Builds a horizontal two-pane view. A left RecyclerView shows parents, and a right sectioned
 * RecyclerView shows the selected parent's sections and items, sized 1:3 by layout weight. Both
 * adapters are created here but hold no data: every count, layout id and bind is forwarded to the
 * proxy set through setHorizontalCoupleRecyclerLayoutPoxy. That proxy also receives the adapters
 * so it can notify them. Left clicks go to the proxy, which reloads the right list and repaints
 * the changed left rows, and both lists report zero entries until a proxy is set.
 */
package com.garmetor.widget.mgtwowayrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

public class HorizontalCoupleRecyclerLayout extends LinearLayout {

    private RecyclerView mLeftRv, mRightRv;
    private RecyclerView.Adapter mLeftAdapter, mRightAdapter;

    /**
     * The single data source for both adapters. It is null until set, and the count methods guard
     * against that.
     */
    private BaseHorizontalCoupleRecyclerLayoutPoxy mBaseHorizontalCoupleRecyclerLayoutPoxy;

    private Context mContext;

    public HorizontalCoupleRecyclerLayout(Context context) {
        super(context);
        setup(context);
    }

    public HorizontalCoupleRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    /**
     * Both constructors route here, so the two child lists are built in code whether the view is
     * created directly or inflated.
     */
    private void setup(Context context) {
        mContext = context;
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        setLayoutParams(llParams);
        setOrientation(LinearLayout.HORIZONTAL);
        mLeftRv = new RecyclerView(context);

        // A width of 0 with weight 1, against the right pane's weight 3, gives the left list a
        // quarter of the available width.
        LinearLayout.LayoutParams leftRvParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
        );
        mLeftRv.setLayoutParams(leftRvParams);
        addView(mLeftRv);
        mRightRv = new RecyclerView(context);

        LinearLayout.LayoutParams rightRvParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                3
        );
        mRightRv.setLayoutParams(rightRvParams);
        addView(mRightRv);

        // The adapters are built before any proxy exists. Their counts return 0 until one is set,
        // so attaching them now creates no rows.
        mLeftAdapter = new LeftRvAdapter();
        LinearLayoutManager leftLLM = new LinearLayoutManager(context);
        mLeftRv.setLayoutManager(leftLLM);
        mLeftRv.setAdapter(mLeftAdapter);
        // Both lists use the same divider drawable.
        mLeftRv.addItemDecoration(new com.garmetor.widget.mgtwowayrecyclerview.MyDecoration(context,
                                                                                        1, R.drawable.mgtwowayrcv_bg_item_divider));

        mRightAdapter = new RightRvAdapter();
        LinearLayoutManager rightLLM = new LinearLayoutManager(context);
        mRightRv.setLayoutManager(rightLLM);
        mRightRv.setAdapter(mRightAdapter);
        mRightRv.addItemDecoration(new com.garmetor.widget.mgtwowayrecyclerview.MyDecoration(context,
                                                                                         1, R.drawable.mgtwowayrcv_bg_item_divider));
    }

    /**
     * Call this before the proxy's setData, since setData notifies the adapters handed over here.
     * Setting a different proxy later does not refresh the lists by itself.
     */
    public void setHorizontalCoupleRecyclerLayoutPoxy(BaseHorizontalCoupleRecyclerLayoutPoxy baseHorizontalCoupleRecyclerLayoutPoxy) {
        mBaseHorizontalCoupleRecyclerLayoutPoxy = baseHorizontalCoupleRecyclerLayoutPoxy;
        mBaseHorizontalCoupleRecyclerLayoutPoxy.setLeftAdapter(mLeftAdapter);
        mBaseHorizontalCoupleRecyclerLayoutPoxy.setRightAdapter(mRightAdapter);
    }

    /**
     * Plain adapter for the left pane. As an inner class it reads mContext and the current proxy
     * at each call.
     */
    class LeftRvAdapter extends RecyclerView.Adapter<LeftViewHolder> {

        @Override
        public LeftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View leftView = LayoutInflater.from(mContext).inflate(mBaseHorizontalCoupleRecyclerLayoutPoxy.getLeftLayoutId(), parent, false);
            return new LeftViewHolder(leftView);
        }

        @Override
        public void onBindViewHolder(final LeftViewHolder holder, int position) {
            mBaseHorizontalCoupleRecyclerLayoutPoxy.onLeftBindViewHolder(holder, position);

            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Passes the click to the instrumentation agent first; the layout's own
                    // handling follows.
                    VdsAgent.onClick(this, v);
                    // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while an update is
                    // pending; such clicks are ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Uses the holder's live adapter position rather than the position captured at
                    // bind time. The bound position can be stale after inserts or removals.
                    mBaseHorizontalCoupleRecyclerLayoutPoxy.onLeftItemClicked(adapterPosition);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mBaseHorizontalCoupleRecyclerLayoutPoxy == null ? 0 : mBaseHorizontalCoupleRecyclerLayoutPoxy.getLeftItemCount();
        }
    }


    /**
     * Holder for left rows. leftTv is null if the inflated layout lacks left_text_view, for
     * example when getLeftLayoutId is overridden with a layout that omits it.
     */
    public class LeftViewHolder extends RecyclerView.ViewHolder {

        public TextView leftTv;

        public LeftViewHolder(View itemView) {
            super(itemView);
            leftTv = (TextView) itemView.findViewById(R.id.left_text_view);
        }
    }

    /**
     * Sectioned adapter for the right pane. Each proxy section becomes a header row followed by
     * that section's items.
     */
    class RightRvAdapter extends SectionedRecyclerViewAdapter<HeaderViewHolder, ItemViewHolder, RecyclerView.ViewHolder> {

        @Override
        protected int getSectionCount() {
            return mBaseHorizontalCoupleRecyclerLayoutPoxy == null ? 0 : mBaseHorizontalCoupleRecyclerLayoutPoxy.getRightSectionCount();
        }

        @Override
        protected int getItemCountForSection(int section) {
            // Unlike getSectionCount this has no null check, so it relies on being asked only for
            // sections below getSectionCount. That count is zero without a proxy.
            return mBaseHorizontalCoupleRecyclerLayoutPoxy.getRightItemCountForSection(section);
        }

        @Override
        protected boolean hasFooterInSection(int section) {
            return false;
        }

        @Override
        protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
            View rightSectionView = LayoutInflater.from(mContext).inflate(mBaseHorizontalCoupleRecyclerLayoutPoxy.getRightHeaderLayoutId(), parent, false);
            return new HeaderViewHolder(rightSectionView);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View rightContentView = LayoutInflater.from(mContext).inflate(mBaseHorizontalCoupleRecyclerLayoutPoxy.getRightLayoutId(), parent, false);
            return new ItemViewHolder(rightContentView);
        }

        @Override
        protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section) {
            mBaseHorizontalCoupleRecyclerLayoutPoxy.onRightHeaderBindViewHolder(holder, section);
        }

        @Override
        protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        }

        @Override
        protected void onBindItemViewHolder(ItemViewHolder holder, int section, int position) {
            mBaseHorizontalCoupleRecyclerLayoutPoxy.onRightBindViewHolder(holder, section, position);
        }
    }


    /**
     * Holder for section headers. headerTv is null if the layout from getRightHeaderLayoutId lacks
     * right_section_text_view.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView headerTv;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerTv = (TextView) itemView.findViewById(R.id.right_section_text_view);
        }
    }

    /**
     * Holder for right-hand items. itemTv is null if the layout from getRightLayoutId lacks
     * right_content_text_view.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView itemTv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemTv = (TextView) itemView.findViewById(R.id.right_content_text_view);
        }
    }

}
