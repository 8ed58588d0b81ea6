/*
 * Binds AlipayConditionEntity items into rows that show each condition's name and status message,
 * with the status coloured by its state.
 */
package com.oblabex.broker.room.popularize.adapter;

import android.content.Context;

import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.data.model.AlipayConditionEntity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;

public class AlipayConditionAdapter extends MGBaseAdapter<AlipayConditionEntity> {

    private Context context;

    public AlipayConditionAdapter(Context context, List<AlipayConditionEntity> items) {
        super(items, R.layout.item_alipay_condition);
        this.context = context;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, AlipayConditionEntity rEntity, int position) {
        holder.getTextView(R.id.tv_title).setText(rEntity.name);
        holder.getTextView(R.id.tv_status).setText(rEntity.stateMsg);
        int color;
        // Only state 0 uses the warning colour; every other state value is shown in the pass
        // colour.
        if (rEntity.state == 0) {
            color = R.color.colorWarn;
        } else {
            color = R.color.colorPass;
        }
        // The stored Context is needed here to turn the colour resource id into a colour value.
        holder.getTextView(R.id.tv_status).setTextColor(context.getResources().getColor(color));

    }
}
