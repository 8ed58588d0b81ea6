/*
 * Shows the user's bound bank card and lets them rebind or unbind it. onCreate binds the views,
 * then init registers the empty-state view, creates the presenter, shows status 1 and asks for the
 * card. The presenter answers through setBankCardInfo, showGetBankCardInfoError or
 * onUnbindSucceed. These switch the multi-status layout between the card details, the empty view
 * and an error view with a retry button. Both bind screens are opened with request code 1, and a
 * RESULT_OK return reloads the card.
 */
package com.oblabex.broker.wallet.bank.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.widget.mgmultistatus.ButtonClickListener;
import com.garmetor.widget.mgmultistatus.MGMultiStatusRelativeLayout;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.bank.contract.BankCardManageContract;
import com.oblabex.broker.wallet.bank.data.model.BankCardInfo;
import com.oblabex.broker.wallet.bank.presenter.BankCardManagePresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

@MogoRoute("/bank/bankcard")
public class BankCardManageActivity extends BaseActivity implements BankCardManageContract.View {
    Toolbar toolbar;
    TextView tvBankName;
    TextView tvBankCardType;
    TextView tvBankCardNum;
    TextView tvTips;
    MGMultiStatusRelativeLayout statusView;
    MaterialFancyButton btnRebind;
    MaterialFancyButton btnUnbind;

    BankCardManageContract.Presenter presenter;
    BankCardInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_bank_card);
        initView();
        init();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvBankCardType = (TextView) findViewById(R.id.tvBankCardType);
        tvBankCardNum = (TextView) findViewById(R.id.tvBankCardNum);
        tvTips = (TextView) findViewById(R.id.tvTips);
        statusView = (MGMultiStatusRelativeLayout) findViewById(R.id.statusView);
        btnRebind = (MaterialFancyButton) findViewById(R.id.btnRebind);
        btnUnbind = (MaterialFancyButton) findViewById(R.id.btnUnbind);
        // Rebinding and first binding share request code 1, so onActivityResult handles both
        // returns the same way.
        btnRebind.setOnClickListener(view -> BankCardBindActivity_Router.intent(getContext()).operType(1).startForResult(1));
        btnUnbind.setOnClickListener(view -> {
            // The positive button unbinds using the card id in mInfo, which holds the info from
            // the last setBankCardInfo; the negative handler does nothing.
            showBasicDialog(getString(R.string.tips), getString(R.string.wallet_card_unbind), (dialog, which) -> presenter.unbind(mInfo.bankCardId), (dialog, which) -> {
            });
        });
    }

    @Override
    public void init() {
        initToolBar("银行卡管理", toolbar);

        statusView.addStatusView(2, new BankCardEmptyView(this));
        // The new object is not kept here; presenter is assigned only in setPresenter and is read
        // two lines below.
        new BankCardManagePresenter(this);
        statusView.show(1);
        presenter.getBankCardInfo();
    }

    @Override
    public void setPresenter(BankCardManageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setBankCardInfo(BankCardInfo info) {
        this.mInfo = info;
        if (info.haveBankCard) {
            statusView.showContent();
            tvBankCardType.setText(info.bankCardType);
            tvBankName.setText(info.bankCardName);
            // Only the stored tail of the number is shown after a fixed mask, e.g. cardNum "1234"
            // displays as "**** **** **** 1234".
            tvBankCardNum.setText("**** **** **** " + info.cardNum);
            tvTips.setText(info.remark);
        } else {
            // Key 2 is the BankCardEmptyView added in init, and its add button opens the bind
            // screen.
            statusView.show(2).setButtonClickListener(buttonClickListener);
        }
    }

    @Override
    public void showGetBankCardInfoError(Throwable e) {
        // Status 3 shows the exception's message; its button shows status 1 again and repeats the
        // request, so the user can retry any number of times.
        statusView.show(3).setMessage(e.getMessage()).setButtonClickListener(view -> {
            statusView.show(1);
            presenter.getBankCardInfo();
        });
    }

    @Override
    public void onUnbindSucceed() {
        statusView.show(2).setButtonClickListener(buttonClickListener);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showDialog(String message) {
        showConfirmDialog(message, (dialog, which) -> {

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and a bind screen closed without RESULT_OK, leave the shown card
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            presenter.getBankCardInfo();
        }
    }

    /**
     * Opens the bind screen without an operation type, unlike the rebind button, but with the same
     * request code 1.
     */
    ButtonClickListener buttonClickListener = view -> {
        BankCardBindActivity_Router.intent(BankCardManageActivity.this).startForResult(1);
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
