/*
 * Binds each EquityVo to an equity_item_fee row whose layout depends on hasFee. A value of 0 shows
 * the description and either a sign-in button or a nested EquityInfoAdapter list of ServiceFee
 * offers, 1 shows a paying-in-progress text, and 2 shows a status image. Button taps in both the
 * row and the nested list reach one OnEquityOpenClickListener, which receives the EquityVo for a
 * deposit or the ServiceFee for a VIP purchase.
 */
package com.oblabex.broker.equity.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.equity.R;
import com.oblabex.broker.equity.data.model.EquityVo;
import com.oblabex.broker.equity.data.model.ServiceFee;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.util.TextViewUtil;

import java.util.List;

public class EquityOpenAdapter extends MGBaseAdapter<EquityVo> {
    /**
     * Shared by every row and every nested list, and read at tap time; while it is null, taps are
     * ignored.
     */
    private OnEquityOpenClickListener clickListener; // vip点击监听

    public EquityOpenAdapter(List data) {
        super(data, R.layout.equity_item_fee);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, EquityVo data, int position) {
        holder.getTextView(R.id.tv_title_fee).setText(data.showTile);
        // hasFee is unboxed through intValue, so a null value throws here; values other than 0, 1
        // and 2 match no branch and leave the recycled row's views as they were.
        if(data.hasFee.intValue() == 0){ // 暂未缴纳保障押金
            holder.getTextView(R.id.tv_pay_status).setVisibility(View.GONE);
            holder.getImageView(R.id.iv_pay_status).setVisibility(View.GONE);

            if(TextUtils.isEmpty(data.showContentColor)){ // 特殊颜色为空
                holder.getTextView(R.id.tv_content_fee).setText(data.showContent);
            }else {
                if(!TextUtils.isEmpty(data.showContent)){
                    // Only the first occurrence of showContentColor is colored; for content "Pay
                    // 50 deposit" and color text "50", index is 4 and the range passed is 4 to 6.
                    int index = data.showContent.indexOf(data.showContentColor);
                    if (index == -1) {
                        holder.getTextView(R.id.tv_content_fee).setText(data.showContent);
                    }else {
                        holder.getTextView(R.id.tv_content_fee).setText(data.showContent);
                        TextViewUtil.setPartialColor(holder.getTextView(R.id.tv_content_fee), index, index + data.showContentColor.length(), Color.parseColor("#5289FE"));
                    }
                }
            }
            holder.getTextView(R.id.tv_content_fee).setVisibility(View.VISIBLE);

            // An empty or missing fee list gives a single sign-in button that opens the deposit;
            // otherwise the fee offers are listed and the button is hidden.
            if (ListUtils.isEmpty(data.serverFeeList)) {
                holder.getView(R.id.rv_goods).setVisibility(View.GONE);
                holder.getView(R.id.btn_sign_in).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_sign_in).setOnClickListener(v -> {
                    if(clickListener != null){
                        clickListener.openDeposit(data); // 开通押金权益
                    }
                });
            } else {
                holder.getView(R.id.rv_goods).setVisibility(View.VISIBLE);
                holder.getView(R.id.btn_sign_in).setVisibility(View.GONE);
                RecyclerView rvGoods = (RecyclerView) holder.getView(R.id.rv_goods);
                rvGoods.setHasFixedSize(true);
                rvGoods.setLayoutManager(new LinearLayoutManager(holder.getItemView().getContext()));
                // A new nested adapter and layout manager are created on every bind of this row,
                // each taking its context from the item view.
                EquityInfoAdapter adapter = new EquityInfoAdapter(holder.getItemView().getContext(), data.serverFeeList);
                rvGoods.setAdapter(adapter);
                // VIP taps from the nested list are forwarded to the outer listener, which is
                // checked for null at tap time.
                adapter.setOnVipButtonClickListener(serviceFee -> {
                    if(clickListener != null){
                        clickListener.openVip(serviceFee); // 开通vip
                    }
                });
            }
        }else if(data.hasFee.intValue() == 1){
            holder.getTextView(R.id.tv_pay_status).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_pay_status).setText(holder.getItemView().getContext().getString(R.string.pay_ing_str));
            holder.getImageView(R.id.iv_pay_status).setVisibility(View.GONE);
            holder.getView(R.id.rv_goods).setVisibility(View.GONE);
            holder.getView(R.id.btn_sign_in).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_content_fee).setVisibility(View.GONE);
        }else if(data.hasFee.intValue() == 2){
            holder.getImageView(R.id.iv_pay_status).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_pay_status).setVisibility(View.GONE);
            holder.getView(R.id.rv_goods).setVisibility(View.GONE);
            holder.getView(R.id.btn_sign_in).setVisibility(View.GONE);
            holder.getTextView(R.id.tv_content_fee).setVisibility(View.GONE);
        }
    }

    public void setOnEquityOpenClickListener(OnEquityOpenClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnEquityOpenClickListener{
        void openVip(ServiceFee serviceFee);
        void openDeposit(EquityVo equityVo);
    }
}
