/*
 * Shows a room's pay type, message, deposit and rent price in a dialog. The user can close it with
 * the close icon, the back key or a touch outside. The constructor builds and binds the layout, so
 * the setters work right after construction.
 */
package com.oblabex.broker.room.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.oblabex.broker.room.R;

public class PriceDialog extends Dialog {

    @BindView(R.id.tvPayType)
    TextView tvPayType;
    @BindView(R.id.tvMessage)
    TextView tvMessage;
    @BindView(R.id.tvDeposit)
    TextView tvDeposit;
    @BindView(R.id.tvRentPrice)
    TextView tvRentPrice;

    public PriceDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent. The params passed to addContentView below make the view as wide
        // as the window and as tall as its content.
        View view = inflater.inflate(R.layout.room_detail_dialog, null);
        // Binding has to come before any setter runs, because it is what fills the four TextView
        // fields.
        ButterKnife.bind(this, view);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(true);
        // The transparent window background lets only the inflated layout's own background show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
    }

    public void setPayType(String payType) {
        tvPayType.setText(payType);
    }

    public final void setMessage(CharSequence message) {
        tvMessage.setText(message);
    }

    public void setDeposit(String deposit) {
        tvDeposit.setText(deposit);
    }

    public void setRentPrice(String rentPrice) {
        tvRentPrice.setText(rentPrice);
    }

    @OnClick(R.id.ivClose)
    void close() {
        dismiss();
    }
}
