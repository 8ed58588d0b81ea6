/*
 * Shows coupon entries grouped by groupTime, with a date header on the first entry of each group,
 * so the list must arrive sorted by group for each group to get a single header. Each row also
 * shows the coupon name, amount and check time.
 */
package com.oblabex.broker.user.adapter;

import android.text.TextUtils;
import android.view.View;

import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.data.model.Coupon;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;

public class CouponDiscountsDetailsAdapter extends MGBaseAdapter<Coupon> {

    public CouponDiscountsDetailsAdapter(List<Coupon> data) {
        super(data, R.layout.user_item_discounts);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, Coupon data, int position) {
        String currentStr = data.groupTime;
        // For group times X, X, Y, headers appear at positions 0 and 2, and the row at position 1
        // hides its header.
        String previewStr = (position - 1) >= 0 ? getData().get(position - 1).groupTime : "";
        // show the group header only when the group time changes
        if (!TextUtils.equals(currentStr, previewStr)) {
            holder.getTextView(R.id.tv_data).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tv_data).setText(currentStr);
        } else {
            holder.getTextView(R.id.tv_data).setVisibility(View.GONE);
        }
        holder.getTextView(R.id.tv_fee_name).setText(data.couponName);
        holder.getTextView(R.id.tv_coupon).setText(data.couponAmount);
        holder.getTextView(R.id.tv_time).setText(data.checkTime);
    }
}
