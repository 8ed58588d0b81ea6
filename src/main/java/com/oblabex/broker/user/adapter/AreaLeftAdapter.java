/*
 * Binds Level areas as tappable rows, gives the tapped row its own background, and adds a count
 * from a shared map keyed by area id. A tap records the position, redraws every row so the old
 * highlight clears, then passes the area to the OnAreaSelectCallback if one is set.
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
import java.util.Map;

public class AreaLeftAdapter extends MGBaseAdapter<Level> {
    private OnAreaSelectCallback onAreaSelectCallback;
    /**
     * Position of the highlighted row; -1 means no row is highlighted, so every row gets the
     * unselected background until the first tap.
     */
    private int selectItem = -1;
    /**
     * Counts keyed by Level id; the map is held by reference, so changes made elsewhere appear on
     * the next redraw.
     */
    private final Map<String, Integer> selectCount;
    public AreaLeftAdapter(List<Level> data, Map<String, Integer> selectCount) {
        super(data, R.layout.user_item_area_left);
        this.selectCount = selectCount;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, final Level data, final int position) {
        TextView textView = holder.getTextView(R.id.name);
        if (position == selectItem) {
            textView.setBackgroundColor(0xFFFFFFFF);
        } else {
            textView.setBackgroundColor(0xFFF4F4F4);
        }
        Integer integer = selectCount.get(data.id);
        // A missing entry and a zero count are treated alike: plain name, not selected. For
        // example, a count of 3 for area "A" shows "A (3)".
        if (integer != null && integer != 0) {
            textView.setSelected(true);
            textView.setText(data.name + " (" + integer + ")");
        } else {
            textView.setText(data.name);
            textView.setSelected(false);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                selectItem = position;
                // The whole list is redrawn because the previously highlighted row must also
                // repaint with the unselected background.
                notifyDataSetChanged();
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
