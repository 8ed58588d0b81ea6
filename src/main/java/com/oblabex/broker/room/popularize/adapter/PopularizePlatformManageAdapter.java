/*
 * Shows each ChannelEntity as a row with a checkbox, logo, title and bind link, using one of two
 * layouts picked once by the isPush flag passed to the constructor. In push mode a row is enabled
 * only when selectable is 1, and a row whose bindState is neither null nor 1 shows a link that
 * opens its jumpScheme through the router. In either mode, ticking a box writes checked back into
 * the entity, so the data list itself holds the selection. The one OnCheckChangeListener, if set,
 * then hears only the new state.
 */
package com.oblabex.broker.room.popularize.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.data.model.ChannelEntity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.imageloader.GlideApp;

import java.util.List;

public class PopularizePlatformManageAdapter extends MGBaseAdapter<ChannelEntity> {
    private Context mContext;
    /**
     * Fixed at construction and checked on every bind, so all rows of one adapter use the same
     * branch of onBindView.
     */
    private boolean isPush;

    public PopularizePlatformManageAdapter(Context context, List<ChannelEntity> dataList, boolean isPush) {
        super(dataList, R.layout.item_popularize_platform_manage);
        mContext = context;
        this.isPush = isPush;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, final ChannelEntity item, int position) {
        // The checkbox listener is replaced on every bind; the old one is cleared first so it
        // does not fire for the previous item's data when the new checked state is applied.
        final AppCompatCheckBox cb = (AppCompatCheckBox) holder.getView(R.id.checkbox_platform);
        cb.setOnCheckedChangeListener(null);
        if (isPush) {
            // Only selectable == 1 enables the box; any other value, such as 0 or 2, leaves it
            // untappable.
            cb.setEnabled(item.selectable == 1);
            ImageView ivLogo = holder.getImageView(R.id.iv_logo);
            GlideApp.with(mContext).load(item.channelIcon).error(R.drawable.img_empty).into(ivLogo);
            TextView tvTitle = holder.getTextView(R.id.tv_title);
            tvTitle.setText(item.channelShowText);

            // A non-selectable row is shown unchecked and greyed, but its stored item.checked is
            // left unchanged here, so the data list may still report it as checked.
            if (item.selectable == 1) {
                cb.setChecked(item.checked);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.tx_color_333));
            } else {
                cb.setChecked(false);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.tx_color_999));
            }

            // bindState is an Integer, and the null test must come first so the == 1 comparison
            // never unboxes null; null and 1 hide the link, any other value such as 0 shows it.
            if (item.bindState == null || item.bindState == 1) {
                holder.getTextView(R.id.tv_bind).setVisibility(View.GONE);
            } else {
                holder.getTextView(R.id.tv_bind).setVisibility(View.VISIBLE);
            }

            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Storing the state on the entity lets a recycled row be rebound to the right
                    // checked value and lets callers read the selection from the list.
                    item.checked = isChecked;
                    if (listener != null) {
                        listener.onCheck(isChecked);
                    }
                }
            });

            holder.getTextView(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty jumpScheme makes the tap do nothing.
                    if (!TextUtils.isEmpty(item.jumpScheme)) {
                        MogoRouter.getInstance().build(item.jumpScheme).open(mContext);
                    }
                }
            });
        } else {
            // Non-push rows are always enabled and titled with channelName rather than
            // channelShowText, and the bind link is always hidden.
            cb.setEnabled(true);
            cb.setChecked(item.checked);
            ImageView ivLogo = holder.getImageView(R.id.iv_logo);
            GlideApp.with(mContext).load(item.channelIcon).error(R.drawable.img_empty).into(ivLogo);
            holder.getTextView(R.id.tv_title).setText(item.channelName);
            holder.getTextView(R.id.tv_bind).setVisibility(View.GONE);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.checked = isChecked;
                    if (listener != null) {
                        listener.onCheck(isChecked);
                    }
                }
            });
        }
    }

    public interface OnCheckChangeListener {
        void onCheck(boolean isChecked);
    }

    /**
     * At most one listener is kept, a later setListener replaces it, and it may be null; it is
     * told only the new checked state, not which item or position changed.
     */
    private OnCheckChangeListener listener;

    public void setListener(OnCheckChangeListener listener) {
        this.listener = listener;
    }
}
