/*
 * Shows a list of items in a bottom sheet and reports one choice or a cancel to a single listener.
 * The constructor only stores the list. onCreate builds the RecyclerView and adapter from it, and
 * each row's click calls selectItem, which dismisses the sheet and then calls onSelect. The cancel
 * text and the sheet's own cancel, by the back key or an outside touch, both end in onCancel.
 */
package com.oblabex.commonlib.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.adapter.MGBaseAdapter;

import java.util.List;

public class MGBottomListDialog<T> extends BottomSheetDialog {

    List<T> data;
    RecyclerView recyclerView;
    MGBottomListDialog.BottomListAdapter bottomListAdapter;
    TextView tvCancel;

    OnDialogSelectedListener listener;

    public MGBottomListDialog(Context context, List<T> data) {
        super(context, R.style.Dialog_Fullscreen);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mg_bottom_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);

        bottomListAdapter = new BottomListAdapter(data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(bottomListAdapter);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // dismiss() does not fire the cancel listener, so onCancel is called here explicitly, and
        // only once.
        tvCancel.setOnClickListener(l -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        setOnCancelListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }


    private void selectItem(int position, T t) {
        dismiss();
        if (listener != null) {
            listener.onSelect(position, t);
        }
    }

    /**
     * The listener is read at click time, so it may be set before or after showing; with a null
     * listener the dialog just closes without reporting. Returns this for chaining.
     */
    public MGBottomListDialog<T> setOnDialogSelectedListener(OnDialogSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    class BottomListAdapter extends MGBaseAdapter<T> {

        public BottomListAdapter(List<T> datas) {
            super(datas, R.layout.item_mg_bottom_list);
        }

        @Override
        public void onBindView(MGSimpleHolder holder, T t, int position) {
            // Each row shows String.valueOf of its item, so a null item reads as "null". The click
            // handler keeps the position the row was bound with.
            holder.getTextView(R.id.tv_item).setText(String.valueOf(t));
            holder.getItemView().setOnClickListener(view -> {
                selectItem(position, t);
            });
        }
    }

    public interface OnDialogSelectedListener<T> {
        void onCancel();

        void onSelect(int position, T t);
    }
}
