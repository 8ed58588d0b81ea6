/*
 * Binds each ServiceFee to a row of the equity_item_vip layout showing a title, the current price,
 * an optional struck-through original price, an optional discount, content text and an action
 * button. The screen width is read once in the constructor and decides whether discounts can
 * appear. A tap on the button passes that row's ServiceFee to the listener set through
 * setOnVipButtonClickListener, if one is set.
 */
package com.oblabex.broker.equity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.equity.R;
import com.oblabex.broker.equity.data.model.ServiceFee;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.util.ScreenUtils;

import java.util.List;

/**
 * 权益信息
 */
public class EquityInfoAdapter extends MGBaseAdapter<ServiceFee> {
    Context context;
    private OnVipButtonClickListener onVipButtonClickListener; // 点击事件监听
    /**
     * The default of 720 is replaced in the constructor by the measured screen width, and it only
     * gates the discount label in onBindView.
     */
    private int currDeviceWidth = 720;

    public EquityInfoAdapter(Context context, List<ServiceFee> data) {
        super(data, R.layout.equity_item_vip);
        this.context = context;
        currDeviceWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, ServiceFee data, int position) {
        holder.getTextView(R.id.tv_title).setText(data.showTile);
        holder.getTextView(R.id.tv_curr_price).setText(data.afterAmount);
        // Rows are recycled, so each branch sets visibility explicitly; an empty or null
        // beforAmount hides the label instead of leaving a previous row's price showing.
        if(TextUtils.isEmpty(data.beforAmount)){
            holder.getTextView(R.id.tv_original_price).setVisibility(View.GONE);
        }else {
            holder.getTextView(R.id.tv_original_price).setText(data.beforAmount);
            // Strike-through plus anti-aliasing marks the old price as replaced; setFlags
            // overwrites any other paint flags already on this view.
            holder.getTextView(R.id.tv_original_price).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            holder.getTextView(R.id.tv_original_price).setVisibility(View.VISIBLE);
        }
        // A width of exactly 720 or less hides the discount, so a 720-wide screen shows none even
        // when disCount is set.
        if(currDeviceWidth>720 && !TextUtils.isEmpty(data.disCount)){ // 只有大于720的手机显示折扣
            holder.getTextView(R.id.tv_discount).setText(data.disCount);
            holder.getTextView(R.id.tv_discount).setVisibility(View.VISIBLE);
        }else {
            holder.getTextView(R.id.tv_discount).setVisibility(View.GONE);
        }

        TextView btnView = (TextView) holder.getView(R.id.tv_vip_action);
        // Any operType other than 0 shows the renew label, not only 1.
        if(data.operType == 0){ // 开通按钮
            btnView.setText(context.getString(R.string.equity_open));
        }else {
            btnView.setText(context.getString(R.string.equity_pay)); // 续费
        }

        holder.getTextView(R.id.tv_content).setText(data.showContent);
        // The listener is read at click time, so setting it after binding still takes effect; with
        // none set, taps do nothing.
        holder.getTextView(R.id.tv_vip_action).setOnClickListener(v -> {
            if(onVipButtonClickListener != null){
                onVipButtonClickListener.click(data);
            }
        });
    }

    public void setOnVipButtonClickListener(OnVipButtonClickListener onVipButtonClickListener) {
        this.onVipButtonClickListener = onVipButtonClickListener;
    }

    public interface OnVipButtonClickListener{
        void click(ServiceFee serviceFee);
    }
}
