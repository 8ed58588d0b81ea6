/*
 * Lists text strings, each with a "use" button that hands that string to an optional
 * IntroduceUseClick handler; the row text itself is not clickable.
 */
package com.oblabex.broker.user.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.user.R;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;

public class IntroduceModelAdapter extends MGBaseAdapter<String> {
    /**
     * Stored as a raw type, so any IntroduceUseClick can be set; the value passed to it is always
     * the row's String.
     */
    private IntroduceUseClick useClick;

    public IntroduceModelAdapter(List<String> data) {
        super(data, R.layout.item_user_introducemodel);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, final String data, int position) {
        holder.getTextView(R.id.text).setText(data);
        holder.getTextView(R.id.use).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no handler set, the tap does nothing.
                if(useClick != null) {
                    useClick.onClick(data);
                }
            }
        });
    }

    public interface IntroduceUseClick<T> {
        void onClick(T content);
    }

    public void setUseClick(IntroduceUseClick useClick) {
        this.useClick = useClick;
    }
}
