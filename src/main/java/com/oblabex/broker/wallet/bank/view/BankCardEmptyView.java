/*
 * Empty-state panel for when no bank card is bound. It inflates its layout into itself, exposes a
 * message line and an add button, and passes taps on that button to the ButtonClickListener set
 * last. The setters return this so calls can be chained, as the manage activity does after
 * show(2).
 */
package com.oblabex.broker.wallet.bank.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetor.widget.mgmultistatus.ButtonClickListener;
import com.garmetor.widget.mgmultistatus.IStatusView;
import com.oblabex.broker.wallet.R;

/**
 * 未绑定银行卡时显示的空数据view.
 */
public class BankCardEmptyView extends RelativeLayout implements IStatusView {

    TextView tvMessage;
    RelativeLayout llAdd;

    private ButtonClickListener buttonClickListener;

    void initView(Context context) {
        View view = inflate(context, R.layout.wallet_view_bank_card_empty, this);
        tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        llAdd = (RelativeLayout) view.findViewById(R.id.btnAdd);

        // The listener is read when the tap happens, not here, so one set after inflation still
        // takes effect; with none set, taps are ignored.
        llAdd.setOnClickListener(clickedView -> {
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClicked(BankCardEmptyView.this);
            }
        });
    }

    public BankCardEmptyView(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public IStatusView setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    @Override
    public IStatusView setButtonClickListener(ButtonClickListener listener) {
        buttonClickListener = listener;
        return this;
    }

    @Override
    public int getStatus() {
        // Reports status 2, the same key under which the manage activity registers this view.
        return 2;
    }

    @Override
    public View getView() {
        return this;
    }
}
