/*
 * Binds each CreditRecordEntity to a row of member_item_credit_record, showing rule name, creation
 * time and score, with the score tinted by the entry's own color string.
 */
package com.oblabex.broker.member.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.data.CreditRecordEntity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;


public class CreditRecordAdapter extends MGBaseAdapter<CreditRecordEntity> {

    public CreditRecordAdapter(List<CreditRecordEntity> datas) {
        super(datas, R.layout.member_item_credit_record);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, CreditRecordEntity item, int position) {
        TextView mgTextView1 = holder.getTextView(R.id.tv_title);
        mgTextView1.setText(item.ruleName);
        TextView mgTextView2 = holder.getTextView(R.id.tv_sub_title);
        mgTextView2.setText(item.createTime);

        TextView tvScore = holder.getTextView(R.id.tv_score);
        tvScore.setText(item.ruleScore);

        // An empty showColor is replaced in the entity itself with #333333; any other value must
        // be a format Color.parseColor accepts, or it throws IllegalArgumentException.
        if (TextUtils.isEmpty(item.showColor)) {
            item.showColor = "#333333";
        }
        tvScore.setTextColor(Color.parseColor(item.showColor));

    }
}
