/*
 * Binds search results into RecyclerView rows. Each row shows the item name with the keyword
 * tinted, an area label, extra info and a not-added marker. Consecutive rows with the same group
 * name share one header, and a header with a top margin appears only where the name differs from
 * the row above. The keyword must be set through setKeyWords before rows with a name are bound,
 * because binding calls lastIndexOf with it. Clicks go to the listener from
 * setOnItemClickListener, together with the bound item and its position.
 */
package com.oblabex.broker.room.select.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.select.data.model.SearchResultBean;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter<T extends SearchResultBean> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list; setDataList copies into it, so later changes to the caller's
     * list do not show until it is passed again.
     */
    private List<T> mDataList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private String keyWords;

    public interface OnItemClickListener<T extends SearchResultBean> {
        void onItemClick(View view, T item, int position);
    }

    public SearchItemAdapter(Context context) {
        this.mContext = context;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    /**
     * Replaces the contents with a copy of the given list and redraws every row; the argument must
     * not be null, since addAll rejects it.
     */
    public void setDataList(List<T> mDataList) {
        if (this.mDataList != null) {
            this.mDataList.clear();
            this.mDataList.addAll(mDataList);
        }
        notifyDataSetChanged();
    }

    public void clearDataList() {
        if (mDataList != null) {
            mDataList.clear();
            notifyDataSetChanged();
        }
    }

    public int getItemCount() {
        int count = 0;
        if (mDataList != null) count += mDataList.size();

        return count;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder)holder;
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemHolder.itemView.getLayoutParams();
        // The margin is reset first because a recycled holder may still carry the header margin
        // from a row it showed earlier.
        layoutParams.setMargins(0, 0, 0, 0);
        itemHolder.itemView.setLayoutParams(layoutParams);
        final SearchResultBean searchResultBean = mDataList.get(position);
        // An item whose isContain is false gets the not-added marker; otherwise the marker is
        // hidden but still takes its space.
        if (!searchResultBean.isContain){
            itemHolder.tvadd.setVisibility(View.VISIBLE);
            itemHolder.tvadd.setText("(未添加)");
        }else{
            itemHolder.tvadd.setVisibility(View.INVISIBLE);
            itemHolder.tvadd.setText("");
        }
        if (!TextUtils.isEmpty(searchResultBean.areaName)){
            itemHolder.tvBusiness.setVisibility(View.VISIBLE);
            itemHolder.tvBusiness.setText(searchResultBean.areaName);
        }else{
            itemHolder.tvadd.setVisibility(View.INVISIBLE);
            itemHolder.tvadd.setText("");
            itemHolder.tvBusiness.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(searchResultBean.itemName)) {
            String keywords = searchResultBean.itemName;
            // The last occurrence is tinted. Example: name "ABAB" with keyword "AB" gives start 2,
            // so characters 2 and 3 are coloured.
            int start = keywords.lastIndexOf(keyWords);
            if (start != -1) {
                SpannableString ss = new SpannableString(keywords);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2E8AF1")), start, start + keyWords.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.tvContent.setText(ss);
            } else {
                itemHolder.tvContent.setText(keywords);
            }
        }

        if (!TextUtils.isEmpty(searchResultBean.moreInfo)){
            itemHolder.tvMoreInfo.setVisibility(View.VISIBLE);
            itemHolder.tvMoreInfo.setText(searchResultBean.moreInfo);
        }else{
            itemHolder.tvMoreInfo.setVisibility(View.GONE);
        }
        // Rows after the first compare their group name with the row above. The first row shows a
        // header whenever it has a group name.
        if (position > 0) {
            if (!TextUtils.isEmpty(searchResultBean.groupName)){
                // A previous row with no group name never equals this one's, so it gets a header.
                if (searchResultBean.groupName.equals(mDataList.get(position - 1).groupName)) {
                    itemHolder.tvGroupName.setVisibility(View.GONE);
                    itemHolder.divider.setVisibility(View.GONE);
                } else{
                    // A header row gets margin_normal above it, which sets the group apart from
                    // the previous one.
                    final RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) itemHolder.itemView.getLayoutParams();
                    layoutParams2.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal), 0, 0);
                    itemHolder.itemView.setLayoutParams(layoutParams2);
                    itemHolder.tvGroupName.setVisibility(View.VISIBLE);
                    itemHolder.divider.setVisibility(View.VISIBLE);
                    itemHolder.tvGroupName.setText(searchResultBean.groupName);
                }
            }else{
                itemHolder.tvGroupName.setVisibility(View.GONE);
                itemHolder.divider.setVisibility(View.GONE);
            }
        }else{
            if (!TextUtils.isEmpty(searchResultBean.groupName)){
                final RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) itemHolder.itemView.getLayoutParams();
                layoutParams2.setMargins(0, mContext.getResources().getDimensionPixelSize(R.dimen.margin_normal), 0, 0);
                itemHolder.itemView.setLayoutParams(layoutParams2);
                itemHolder.tvGroupName.setVisibility(View.VISIBLE);
                itemHolder.divider.setVisibility(View.VISIBLE);
                itemHolder.tvGroupName.setText(searchResultBean.groupName);
            }else{
                itemHolder.tvGroupName.setVisibility(View.GONE);
                itemHolder.divider.setVisibility(View.GONE);
            }
        }

        // The listener is set again on each bind, so the item and position it reports are those of
        // the row as last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.itemView, searchResultBean, position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout. Passing the parent with attach false gives correct layout
        // params without adding the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.room_item_search_select_comm, parent, false);
        ItemViewHolder vh = new ItemViewHolder(view);
        return vh;
    }


    /**
     * Looks up the child views once per holder so binding does not search the view tree each time;
     * the itemView field holds the same view as the inherited one.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvContent;
        TextView tvGroupName;
        TextView tvMoreInfo;
        TextView tvBusiness;
        View divider;
        TextView tvadd;

        ItemViewHolder(View view) {
            super(view);
            itemView = view;
            tvContent = (TextView) itemView.findViewById(R.id.tv_roomNumber);
            tvGroupName = (TextView) itemView.findViewById(R.id.tv_groupName);
            tvMoreInfo = (TextView) itemView.findViewById(R.id.tv_moreInfo);
            divider = itemView.findViewById(R.id.divider);
            tvBusiness = (TextView) itemView.findViewById(R.id.tv_bussiness);
            tvadd = (TextView)itemView.findViewById(R.id.tv_add);
        }

    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public SearchItemAdapter setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
        return this;
    }
}
