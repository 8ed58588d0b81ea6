/*
 * Renders trade records as wallet_item_trade rows, putting a date-group header above any row whose
 * dateGroup differs from the previous row's; each row also shows name, time, amount, remark and an
 * icon from detlImg.
 */
package com.oblabex.broker.wallet.wallet.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.wallet.data.model.TradeItem;

import java.util.List;

public class TradeListAdapter extends MGSimpleBaseAdapter<TradeItem> {
    public TradeListAdapter(List<TradeItem> data) {
        super(data, R.layout.wallet_item_trade);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, TradeItem info, int position) {
        /*分组*/
        String group = info.dateGroup;
        // Position 0 is compared against an empty string, so the first row gets a header unless
        // its group is also empty; e.g. groups Jan, Jan, Feb give headers at rows 0 and 2.
        String perGroup = "";
        if (position >= 1) {
            perGroup = getDate().get(position - 1).dateGroup;
        }
        if (!TextUtils.equals(group, perGroup)) {
            holder.getTextView(R.id.title_text).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.title_text).setText(group);
        } else {
            holder.getTextView(R.id.title_text).setVisibility(View.GONE);
        }

        /*图片 金额*/
        holder.getTextView(R.id.tv_tradeName).setText(info.detlName);
        holder.getTextView(R.id.tv_trade_time).setText(info.detlDate);
        holder.getTextView(R.id.tv_account_Amount).setText(info.detlAmount);
        holder.getTextView(R.id.tv_remark).setText(info.remark);
        ImageView img = holder.getImageView(R.id.iv_tradeIcon);
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(img, info
                .detlImg));
    }
}
