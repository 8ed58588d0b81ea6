/*
 * Shows a list of PaymentItem objects as rows, each a radio button labelled with the item's
 * display name, with a channel icon on the left and a radio selector drawable on the right. The
 * checked state lives in each item's isChecked field. Checking a row clears every item, sets the
 * checked flag on that one and rebinds the whole list, so the list shows a single checked row.
 * Clicks on a row are passed to the optional OnItemClickListener. The list is empty until setData
 * is called.
 */
package com.garmetor.lib.payment.business.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.lib.payment.R;
import com.garmetor.lib.payment.business.model.PaymentItem;

import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.ItemViewHolder> {

    /**
     * Holds the caller's list itself, since setData only assigns the reference. clearChecked and
     * the check listener therefore write isChecked on the caller's own objects.
     */
    private List<PaymentItem> data;
    private OnItemClickListener mOnClickListener;

    private Context mContext;

    public PaymentAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PaymentItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.payment_item_pay_way, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The item is captured as final so the listeners below act on the item this row was bound
        // to.
        final PaymentItem item = data.get(position);

        Drawable selector = mContext.getResources().getDrawable(R.drawable.payment_selector_radio_button);
        Drawable left = null;
        // A display name equal to this exact string gets the payment_ic_alipay icon. Any other
        // name, including null, falls through to the wechat icon.
        if (TextUtils.equals(item.payChannelShowName,"支付宝")) {
            left = mContext.getResources().getDrawable(R.mipmap.payment_ic_alipay);
        } else {
            left = mContext.getResources().getDrawable(R.mipmap.payment_ic_wechat);
        }
        if (left != null) {
            // setCompoundDrawables draws each drawable at the bounds it already has, so both
            // drawables are sized to their minimum width and height here first.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            selector.setBounds(0, 0, selector.getMinimumWidth(), selector.getMinimumHeight());
            holder.rbPayWay.setCompoundDrawables(left, null, selector, null);
        }
        holder.rbPayWay.setText(item.payChannelShowName);
        // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
        // state would fire the previous row's listener, which clears every item and rebinds.
        holder.rbPayWay.setOnCheckedChangeListener(null);
        holder.rbPayWay.setChecked(item.isChecked);
        holder.rbPayWay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // The list is cleared first, then one flag is set. For example, if A is checked
                // and the user checks B, A becomes false and B true, and notifyDataSetChanged
                // redraws both rows.
                clearChecked();
                item.isChecked = isChecked;
                notifyDataSetChanged();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is optional; with none set, a row click only changes the radio
                // state.
                if (mOnClickListener != null) {
                    mOnClickListener.onItemClick(item);
                }
            }
        });

    }

    /**
     * Resets isChecked on every item; a null or empty list is left untouched.
     */
    private void clearChecked() {
        if (data != null && data.size() > 0) {
            for (PaymentItem item : data) {
                item.isChecked = false;
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the radio button once per inflated row so each bind reuses it.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private RadioButton rbPayWay;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            rbPayWay = (RadioButton) itemView.findViewById(R.id.rb_pay_way);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(PaymentItem item);
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
