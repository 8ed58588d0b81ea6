/*
 * Binds a list of delete reasons into recycler rows, each showing the reason text and a check box
 * that mirrors the reason's isCheck flag.
 */
package com.oblabex.broker.room.edit.adapter;

import android.support.v7.widget.AppCompatCheckBox;

import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.edit.data.DeleteReason;

import java.util.List;

public class DeleteReasonAdapter extends MGSimpleBaseAdapter<DeleteReason> {

    public DeleteReasonAdapter(List<DeleteReason> data) {
        super(data, R.layout.layout_delete_room_reason_item);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, DeleteReason data, int pos) {

        holder.getTextView(R.id.tv_name).setText(data.reason);
        AppCompatCheckBox mCheckType = (AppCompatCheckBox) holder.getItemView().findViewById(R.id.check_type);
        // The box is set from the model on every bind, so a recycled row never keeps the previous
        // item's checked state.
        mCheckType.setChecked(data.isCheck);


    }
}
