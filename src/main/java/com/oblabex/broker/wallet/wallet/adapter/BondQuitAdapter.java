/*
 * Shows a list of quit reasons, one row per QuitReason from the wallet_item_quit layout, with the
 * reason text and a checkbox.
 */
package com.oblabex.broker.wallet.wallet.adapter;

import android.support.v7.widget.AppCompatCheckBox;

import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.wallet.data.model.QuitReason;

import java.util.List;

public class BondQuitAdapter extends MGSimpleBaseAdapter<QuitReason> {

    public BondQuitAdapter(List<QuitReason> data) {
        super(data, R.layout.wallet_item_quit);
    }

    @Override
    public void onBindView(MGSimpleHolder holder, QuitReason info, int position) {
        holder.getTextView(R.id.tv_name).setText(info.reason);
        AppCompatCheckBox checkBox = (AppCompatCheckBox) holder.getItemView().findViewById(R.id
                .check_type);
        // The tick is set on every bind from isCheck, so the model field, not the view, decides
        // the shown state.
        checkBox.setChecked(info.isCheck);
    }
}
