/*
 * Shows feedback entries with an image loaded through GlideApp plus type, detail, creation time
 * and status text. Tapping anywhere on a row opens FeedbackDetailActivity with that entry.
 */
package com.oblabex.broker.user.adapter;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.data.model.FeadbackBean;
import com.oblabex.broker.user.view.FeedbackDetailActivity_Router;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.imageloader.GlideApp;

import java.util.List;

public class FeedbackAdapter extends MGBaseAdapter<FeadbackBean> {
    public FeedbackAdapter(List<FeadbackBean> data) {
        super(data, R.layout.item_feedback);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, final FeadbackBean feadbackBean, int position) {
        // The load is scoped to the row view, and into() on the avatar view replaces any earlier
        // request made for that view.
        GlideApp.with(holder.getItemView()).load(feadbackBean.getImage()).into(holder.getImageView(R.id.avatar));
        holder.getTextView(R.id.title).setText(feadbackBean.getType());
        String detail = feadbackBean.getDetail();
        holder.getTextView(R.id.info).setText(detail);
        holder.getTextView(R.id.time).setText(feadbackBean.getCreateTime());
        holder.getTextView(R.id.state).setText(feadbackBean.getStatus());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The whole entry is passed under the "value" key, so the detail screen must read
                // it with that same key.
                FeedbackDetailActivity_Router.intent(v.getContext()).extra("value", feadbackBean).start();
            }
        });
    }
}
