/*
 * Binds Level areas as rows whose selected state comes straight from each item's isSelected flag,
 * and forwards a tapped area to an optional OnAreaSelectCallback. The adapter keeps no selection
 * of its own, so the caller must change the flags and refresh for the display to change.
 */
package com.oblabex.broker.user.adapter;

import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mglinkedlist.Level;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.user.R;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;

public class AreaRightAdapter extends MGBaseAdapter<Level> {
    private OnAreaSelectCallback onAreaSelectCallback;

    public AreaRightAdapter(List<Level> data) {
        super(data, R.layout.user_item_area_right);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, final Level data, int position) {
        TextView textView = holder.getTextView(R.id.name);
        // The flag is applied on every bind, true or false, so the view always matches the item
        // rather than an earlier state.
        textView.setSelected(data.isSelected);
        textView.setText(data.name);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps made before a callback is set are ignored.
                if (onAreaSelectCallback != null) {
                    onAreaSelectCallback.onAreaSelect(data);
                }
            }
        });
    }

    public void setOnAreaSelectCallback(OnAreaSelectCallback onAreaSelectCallback) {
        this.onAreaSelectCallback = onAreaSelectCallback;
    }
}
