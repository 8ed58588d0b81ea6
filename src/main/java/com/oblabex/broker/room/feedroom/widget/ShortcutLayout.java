/*
 * Shows a title above a flow layout of clickable text chips, one for each item given to setData.
 * Each chip keeps its item in the view tag, and a click reads the tag back and passes it to the
 * item listener. OnSetTitleListener supplies each chip's label, and the margin fields are read
 * when each chip is added.
 */
package com.oblabex.broker.room.feedroom.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.partner.utils.SizeUtils;
import com.garmetor.widget.mgflowlayout.FlowLayout;
import com.oblabex.broker.room.R;

import java.util.List;

public class ShortcutLayout<T> extends LinearLayout {
    private TextView titleView;
    private FlowLayout flowLayout;
    private OnItemClickedListener<T> mItemClickedListener;
    /**
     * Defaults are 10 raw pixels, while setItemMargins stores dp values converted to pixels; only
     * chips added afterwards use new margins.
     */
    public int leftMargin = 10;
    public int topMargin = 10;
    public int rightMargin = 10;
    public int bottomMargin = 10;

    /**
     * Only a code constructor exists, so the layout can't be inflated from XML.
     */
    public ShortcutLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_shortcut, this);
        titleView = findViewById(R.id.title_view);
        flowLayout = findViewById(R.id.flowlayout);
    }

    public void setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
    }

    /**
     * Null or empty data returns at once; otherwise chips are appended after any from earlier
     * calls, and listener must be non-null.
     */
    public void setData(List<T> data, OnSetTitleListener<T> listener) {
        if (data == null || data.isEmpty())return;
        for (T item : data) {
            TextView tv = new TextView(getContext());
            // The tag lets the click handler recover the item without any index lookup.
            tv.setTag(item);
            tv.setPadding(10, 10, 10, 10);
            tv.setBackgroundResource(R.drawable.shotcut_item_bg);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.tx_color_black_light));
            // The listener gets the TextView as well as the item, so it can change the chip before
            // the text is set.
            tv.setText(listener.getTitle(tv, item));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the VdsAgent tracker before it is handled.
                    VdsAgent.onClick(this, v);
                    Object o = v.getTag();
                    // The listener is read at click time, so it may be set after setData; with
                    // none set, the click does nothing.
                    if (mItemClickedListener != null)mItemClickedListener.onItemClicked(v, (T) o);
                }
            });
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            flowLayout.addView(tv, params);
        }
    }

    public void setOnItemClickedListener(OnItemClickedListener<T> listener) {
        this.mItemClickedListener = listener;
    }

    /**
     * Values are in dp; for example, 8 on a screen of density 2 is stored as 16 px.
     */
    public void setItemMargins(int leftMargin,int topMargin,int rightMargin,int bottomMargin){
        this.leftMargin = SizeUtils.dp2px(getContext(),leftMargin);
        this.topMargin = SizeUtils.dp2px(getContext(),topMargin);
        this.rightMargin = SizeUtils.dp2px(getContext(),rightMargin);
        this.bottomMargin = SizeUtils.dp2px(getContext(),bottomMargin);
    }

    public interface OnSetTitleListener<T> {
        String getTitle(TextView textView, T itemData);
    }

    public interface OnItemClickedListener<T> {
        void onItemClicked(View view, T itemData);
    }
}
