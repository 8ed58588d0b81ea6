/*
 * Binds house rows whose controls depend on a page mode fixed at construction. Mode 0 shows only a
 * checkbox, mode 1 adds an update button whose state depends on the entity, and any other mode
 * shows a completion button with no checkbox. Checked state lives in each entity, so recycled rows
 * show the right value when they are bound again. Clicks go to an optional OnHouseDealListener,
 * except in mode 2, where the button opens the room edit route directly.
 */
package com.oblabex.broker.room.popularize.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseEntity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.List;

public class PopularizeHouseAdapter extends MGBaseAdapter<PopularizeHouseEntity> {

    /**
     * Read both while binding and when the button is clicked.
     */
    private int pageMode;

    private OnHouseDealListener listener;
    private Context mContext;

    public PopularizeHouseAdapter(Context context, List<PopularizeHouseEntity> entities, int pageMode) {
        super(entities, R.layout.item_popularize_house);
        mContext = context;
        this.pageMode = pageMode;
    }

    @Override
    public void onBindView(MGSimpleHolder holder, PopularizeHouseEntity entity, int i) {
        TextView tvComplete = holder.getTextView(R.id.tv_complete);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) holder.getView(R.id.checkbox);
        checkBox.setChecked(entity.checked);
        if (pageMode == 0) {
            holder.getTextView(R.id.tv_additional).setVisibility(View.GONE);
            tvComplete.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        } else if (pageMode == 1) {
            if (entity.touchState == 0) {//无按钮
                tvComplete.setVisibility(View.GONE);
            } else if (entity.touchState == 1) {//可以点击
                tvComplete.setText("更新房态");
                tvComplete.setVisibility(View.VISIBLE);
            } else if (entity.touchState == 2) {//已点击
                tvComplete.setVisibility(View.VISIBLE);
                tvComplete.setText("已更新");
            }
            checkBox.setVisibility(View.VISIBLE);
            // The extra description appears in mode 1 only when bottomDesc has text; its text is
            // still set below in every mode.
            if (TextUtils.isEmpty(entity.bottomDesc)) {
                holder.getTextView(R.id.tv_additional).setVisibility(View.GONE);
            } else {
                holder.getTextView(R.id.tv_additional).setVisibility(View.VISIBLE);
            }
        } else {
            tvComplete.setText("去完善");
            tvComplete.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        }
        // The toggle flips the entity's flag and then applies it to the checkbox, so the entity
        // stays the source that the setChecked call at the top of binding restores.
        checkBox.setOnClickListener(v -> {
            entity.checked = !entity.checked;
            checkBox.setChecked(entity.checked);
            if (listener != null) {
                listener.onCheck(entity.checked);
            }
        });
        holder.getTextView(R.id.tv_title).setText(entity.communityDesc);
        holder.getTextView(R.id.tv_content).setText(entity.roomDesc);
        holder.getTextView(R.id.tv_additional).setText(entity.bottomDesc);
        tvComplete.setOnClickListener(v -> {
            if (pageMode == 1) {
                // State 1 sends the row's bind-time position to the listener, state 2 shows a
                // toast even when no listener is set, and state 0 does nothing.
                if (listener != null && entity.touchState == 1) {
                    listener.onPolish(i, entity);
                } else if (entity.touchState == 2) {
                    ToastUtil.showShortToast("房态已更新，请明天再来");
                }
            } else if (pageMode == 2) {
                // The entity id becomes the brokerRoomId query value; clicks in modes other than 1
                // and 2 do nothing.
                MogoRouter.getInstance().build("mogoBroker:///room/edit?brokerRoomId=" + entity.id).open(mContext);
            }
        });
    }

    public void setOnHouseDealListener(OnHouseDealListener listener) {
        this.listener = listener;
    }

    /**
     * Receives checkbox toggles with the new value, and update requests from mode 1 rows.
     */
    public interface OnHouseDealListener {
        void onCheck(boolean checked);

        void onPolish(int position, PopularizeHouseEntity entity);
    }
}
