/*
 * Shows the opening steps as fixed-height cards, one ProcessListBean per position. The list is
 * kept by reference and read directly by getItemCount and onBindViewHolder. Each view holder looks
 * up its five child views once, and each bind fills the texts and posts a background image load.
 */
package com.oblabex.broker.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.widget.mgitem.utils.SizeUtils;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.data.ProcessListBean;
import com.oblabex.commonlib.imageloader.GlideApp;

import java.util.List;

/**
 * Describe 开通步骤
 */

public class OpenStepAdapter  extends RecyclerView.Adapter<OpenStepAdapter.Hold>{

    private List<ProcessListBean> list;
    private final Context context;
    /**
     * Row height in pixels for 100dp, computed once from the constructor's context.
     */
    int height  ;
    public OpenStepAdapter(Context context, List<ProcessListBean> list) {
        this.context = context;
        this.list = list;
        height = SizeUtils.dp2px(context,100.0F);
    }

    @Override
    public Hold onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);

        // Inflating with a null parent drops the layout root's own size attributes, so the params
        // built above give full width and the fixed height.
        View view = View.inflate(context, R.layout.member_item_openstep, null);
        view.setLayoutParams(layoutParams);
        return new Hold(view);
    }

    private ProcessListBean getItem(int position) {
        return list.get(position);
    }
    
    @Override
    public void onBindViewHolder(final Hold holder, int position) {
        ProcessListBean bean = getItem(position);
        holder.title.setText(bean.getTitle());
        holder.ps.setText(bean.getSubTitle());
        holder.state.setText(bean.getRightName());
        holder.tip.setText(bean.getDiscountInfo());
        // INVISIBLE rather than GONE keeps the tip's space in the layout when there is no discount
        // info.
        holder.tip.setVisibility(TextUtils.isEmpty(bean.getDiscountInfo())?View.INVISIBLE:View.VISIBLE);
        
        // The background load runs 80 ms later from the view's message queue, through Glide with
        // the stored context.
        holder.bg.postDelayed(() -> GlideApp.with(context).load(bean.getBackground()).into(holder.bg), 80);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

     class Hold extends RecyclerView.ViewHolder{

         TextView title;
         TextView ps;
         TextView state;
         ImageView bg;
         TextView tip;

         public Hold(View itemView) {
            super(itemView);
             bg = (ImageView) itemView.findViewById(R.id.bg);
             title = (TextView) itemView.findViewById(R.id.title);
             ps = (TextView) itemView.findViewById(R.id.ps);
             state = (TextView) itemView.findViewById(R.id.state);
             tip = (TextView) itemView.findViewById(R.id.tip);
            
         }
    }
}
