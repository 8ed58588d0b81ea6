/*
 * Base holder that remembers the item it last bound. A tap on the whole row marks that item
 * selected and reports it through a callback. Subclasses render the item in initViews, and
 * PickerAdapter installs the callback on every bind.
 */
package com.garmetor.widget.mglistpicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class PickerItemViewHolder<T extends IPickerData> extends RecyclerView.ViewHolder {

    private T mBean;

    private OnPickerItemViewClickListener<T> onClickListener;

    public PickerItemViewHolder(View itemView) {
        super(itemView);
        // The listener is set once, but it reads mBean at click time, so it follows whatever item
        // was bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onItemViewClicked();
            }
        });
    }

    /**
     * 绑定数据到控件
     *
     * @param data 数据
     */
    public void bind(T data) {
        mBean = data;
        initViews(data);
    }

    /**
     * 设置条目点击事件。
     *
     * @param onClickListener 条目点击事件。
     */
    public void setOnClickListener(OnPickerItemViewClickListener<T> onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 条目点击事件
     */
    public void onItemViewClicked() {
        // Needs an earlier bind call. Without one, mBean is null and the click throws.
        mBean.setSelected(true);
        if (onClickListener != null) {
            onClickListener.onPickerItemViewClicked(this, mBean);
        }
    }

    /**
     * 绑定数据时，根据数据初始化控件
     *
     * @param data 数据
     */
    protected abstract void initViews(T data);

    public interface OnPickerItemViewClickListener<T extends IPickerData> {

        void onPickerItemViewClicked(PickerItemViewHolder<T> holder, T data);

    }
}
