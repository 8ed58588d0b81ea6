/*
 * Renders FormEntity names as centred text chips built in code and keeps the index of the one
 * tapped, making it a single choice. A tap stores the position and redraws all items so only that
 * chip is selected with white text; getSelect lets the caller read the chosen entry later.
 */
package com.oblabex.broker.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.partner.utils.SizeUtils;
import com.oblabex.broker.user.R;
import com.oblabex.commonlib.data.FormEntity;

import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.Hold> {

    private Context context;
    private List<FormEntity> list;
    /**
     * Index of the chosen item; -1 means nothing is chosen, and getSelect then returns null.
     */
    private int select = -1;
    public FeedbackTypeAdapter(Context context, List<FormEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // Width -1 fills the parent and height -2 wraps the text, so each chip spans its column.
        ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(-1, -2);

        // Margins and padding are converted from 6dp to pixels for the device density.
        params.topMargin = SizeUtils.dp2px(context, 6);
        params.bottomMargin = SizeUtils.dp2px(context, 6);
        params.leftMargin = SizeUtils.dp2px(context, 6);
        params.rightMargin = SizeUtils.dp2px(context, 6);

        int pad = SizeUtils.dp2px(context, 6);
        textView.setBackgroundResource(R.drawable.user_type);
        // TextView reads 14 as scaled pixels, so the size follows the user's font setting.
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setPadding(pad, pad, pad, pad);
        return new Hold(textView);
    }

    @Override
    public void onBindViewHolder(Hold holder, final int position) {
        TextView itemView = (TextView) holder.itemView;
        itemView.setText(getItem(position).name);
        // The selected flag is applied to the view and then drives the text colour in both
        // branches, so a re-bound chip never keeps an old colour.
        itemView.setSelected(position == select);
        if (itemView.isSelected()) {
            itemView.setTextColor(Color.WHITE);
        } else {
            itemView.setTextColor(0xFF999999);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Tapping the chosen chip again keeps it chosen; the full redraw clears the
                // previous chip.
                select = position;
                notifyDataSetChanged();
            }
        });
    }

    private FormEntity getItem(int position) {
        return list.get(position);
    }
    /**
     * Returns the chosen entry, or null before any tap.
     */
    public FormEntity getSelect(){
        if (select > -1) {
            return getItem(select);
        }
        return null;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class Hold extends RecyclerView.ViewHolder{

        public Hold(View itemView) {
            super(itemView);
        }
    }
}
