/*
 * Shows payment channels in a RecyclerView, one row per CashDesk with an icon, the title and a
 * checkbox. setData copies the caller's list into mData and redraws; onBindViewHolder fills each
 * row from mData and installs a click handler. A click makes the tapped channel the only one with
 * defaultPay set, reports it to the registered listener with its current position, then redraws
 * every row so the checkboxes follow the model. The checkbox state therefore lives in the CashDesk
 * objects, not in the views.
 */
package com.oblabex.broker.pay.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.oblabex.broker.pay.R;
import com.oblabex.broker.pay.business.data.model.CashDesk;

import java.util.ArrayList;
import java.util.List;

public class PaymentChannelAdapter extends RecyclerView.Adapter<PaymentChannelAdapter.ItemViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, CashDesk cashDesk, int position);
    }

    /**
     * Owned by the adapter and only cleared and refilled, never reassigned, so every click handler
     * iterates the list currently shown.
     */
    private List<CashDesk> mData = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    public PaymentChannelAdapter(Context context) {
        setHasStableIds(true);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Copies rather than keeps the given list: a null or empty argument leaves the adapter empty,
     * and later changes to the caller's list are not seen until setData is called again.
     */
    public void setData(List<CashDesk> data) {
        mData.clear();
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = mLayoutInflater.inflate(R.layout.layout_payment_channel_item, parent, false);
        return new ItemViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        CashDesk cashDesk = mData.get(position);
        String title = cashDesk.getTitle();
        String showImg = cashDesk.getShowImg();
        // With no image address, a bundled icon is picked by the title's prefix; otherwise the
        // address is loaded through the image loader with a cross-fade.
        if (TextUtils.isEmpty(showImg)) {
            if (title.startsWith("支付宝")) {
                holder.imgPayType.setImageResource(R.mipmap.payaliicon);
            } else if (title.startsWith("微信")) {
                holder.imgPayType.setImageResource(R.mipmap.paywxicon);
            }
        } else {
            ImageLoaderManager.getInstance().showImage(new ImageLoaderOptions.Builder(holder.imgPayType, showImg).isCrossFade(true).build());
        }
        holder.tvPayTypeName.setText(title);
        holder.checkPayType.setChecked(cashDesk.isDefaultPay());
        // The tag lets the click handler read the item bound to this view at click time, not the
        // one captured when the listener was made.
        holder.itemView.setTag(cashDesk);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                CashDesk dataClicked = (CashDesk) view.getTag();
                // Single selection: if ids 1, 2 and 3 are listed and 2 is tapped, only 2 ends with
                // defaultPay true.
                for (CashDesk cashDesk : mData) {
                    if (dataClicked.getId() == cashDesk.getId()) {
                        cashDesk.setDefaultPay(true);
                    } else {
                        cashDesk.setDefaultPay(false);
                    }
                }
                // Read at click time, since the row may have moved since it was bound.
                int currPosition = holder.getAdapterPosition();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, dataClicked, currPosition);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mData != null && !mData.isEmpty()) ? mData.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView imgPayType;
        TextView tvPayTypeName;
        AppCompatCheckBox checkPayType;
        View dividerLine;
        LinearLayout llRoot;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgPayType = (ImageView) itemView.findViewById(R.id.img_pay_type);
            tvPayTypeName = (TextView) itemView.findViewById(R.id.tv_pay_type_name);
            checkPayType = (AppCompatCheckBox) itemView.findViewById(R.id.check_pay_type);
            dividerLine = itemView.findViewById(R.id.divider_line);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
