/*
 * Binds SearchEntity rows into history or search-result items, drawing section headers from each
 * row's type and colouring the keyword inside each row's text. The host supplies rows through the
 * constructor or setData, both of which keep the caller's list rather than a copy. Taps go out
 * through IOnItemClickListener. Rows with type -10000 count as history, whose header carries the
 * delete control.
 */
package com.oblabex.broker.business.home.view.fragment.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblabex.broker.R;
import com.oblabex.broker.business.home.data.model.SearchEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    private Context context;
    private List<SearchEntity> list = new ArrayList<>();
    private IOnItemClickListener iOnItemClickListener;
    /**
     * Text to highlight; null or empty turns highlighting off.
     */
    private String keyword;

    public SearchAdapter(Context context, List<SearchEntity> list) {
        this.context = context;
        // Kept by reference, so later changes by the caller show after a notify call.
        this.list = list;
    }

    public void setData(List<SearchEntity> list, String keyword) {
        this.keyword = keyword;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_history,
                viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SearchEntity entity = list.get(position);
        // Type -10000 marks a history row: only position 0 shows the header, titled as search
        // records, with the delete control visible.
        if (entity.type == -10000) {
            if (position == 0) {
                holder.ll_title.setVisibility(View.VISIBLE);
                holder.txt_delete.setVisibility(View.VISIBLE);
                holder.txt_title.setText("搜索记录");
            } else {
                holder.ll_title.setVisibility(View.GONE);
            }
        } else {
            if (position == 0) {
                holder.ll_title.setVisibility(View.VISIBLE);
                holder.txt_delete.setVisibility(View.GONE);
                holder.txt_title.setText(entity.typeDesc);
            } else {
                // Other rows show a header at position 0 or when their type differs from the row
                // above, so rows of one type must be adjacent; types 1,1,2 give headers at
                // positions 0 and 2.
                SearchEntity entity1 = list.get(position - 1);
                if (entity.type == entity1.type) {
                    holder.ll_title.setVisibility(View.GONE);
                } else {
                    holder.ll_title.setVisibility(View.VISIBLE);
                    holder.txt_delete.setVisibility(View.GONE);
                    holder.txt_title.setText(entity.typeDesc);
                }

            }
        }
        // Holders are recycled, so each branch sets visibility both ways.
        if (!TextUtils.isEmpty(entity.countDesc)) {
            holder.txt_count.setVisibility(View.VISIBLE);
            holder.txt_count.setText(entity.countDesc);
        } else {
            holder.txt_count.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(keyword)) {
            // Only the first match is coloured, case-sensitively, and desc must be non-null here;
            // desc BTC/USDT with keyword USDT gives start 4 and a span from 4 to 8.
            int start = entity.desc.indexOf(keyword);
            if (start != -1) {
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(entity.desc);//用于改变字符颜色
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(holder.txt_content.getContext().getResources().getColor(R.color.colorPrimary));
                stringBuilder.setSpan(colorSpan, start, start + keyword.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.txt_content.setText(stringBuilder);
            } else {
                holder.txt_content.setText(entity.desc);
            }
        } else {
            holder.txt_content.setText(entity.desc);
        }

        // position is captured at bind time and the row is read from whatever list the adapter
        // holds when the tap happens.
        holder.txt_content.setOnClickListener(view -> {
            if (iOnItemClickListener != null) {
                if (entity.type != -10000) {
                    iOnItemClickListener.onItemClick(list.get(position));
                } else {
                    iOnItemClickListener.onItemHistoryClick(list.get(position));
                }
            }
        });
        // The delete control reports no row; the listener clears all history.
        holder.txt_delete.setOnClickListener(view -> {
            if (iOnItemClickListener != null) {
                iOnItemClickListener.onItemDeleteClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the header layout with its title and delete labels, plus the row's content and count
     * labels.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title;
        TextView txt_delete;
        TextView txt_content;
        TextView txt_count;
        LinearLayout ll_title;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_title = itemView.findViewById(R.id.txt_title);
            txt_delete = itemView.findViewById(R.id.txt_delete);
            txt_content = itemView.findViewById(R.id.tv_content);
            txt_count = itemView.findViewById(R.id.tv_count);
            ll_title = itemView.findViewById(R.id.layout_title);
        }
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        this.iOnItemClickListener = listener;
    }

}
