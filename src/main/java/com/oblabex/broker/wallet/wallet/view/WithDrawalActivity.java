/*
 * Shows the withdrawal page. setInfo receives the card texts, the remark and the balance; the
 * balance is parsed into a BigDecimal that the all link and the amount check depend on. A withdraw
 * tap checks the amount locally, then opens a password dialog whose finished input goes to
 * checkTradePsw with that amount. The presenter answers through withDrawSuccess, showSetPsw and
 * showToast. Both the dialog's find-password link and showSetPsw lead to the trade-password route.
 */
package com.oblabex.broker.wallet.wallet.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgpassworddialog.PasswordDialog;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.wallet.contract.WithDrawalContract;
import com.oblabex.broker.wallet.wallet.data.model.RespWithDrawPage;
import com.oblabex.broker.wallet.wallet.presenter.WithDrawalPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * 提现: shows the card the money goes to and the balance, takes an amount, asks for the trade
 * password and sends the withdrawal.
 */
@MogoRoute("/wallet/withdrawal")
public class WithDrawalActivity extends BaseActivity implements WithDrawalContract.View {

    /**
     * A positive amount in yuan with at most two decimals.
     */
    private static final Pattern AMOUNT = Pattern.compile("^\\d+(\\.\\d{1,2})?$");

    Toolbar toolbar;
    TextView tvBankCardType;
    TextView tvBankInfo;
    EditText edtAmount;
    TextView tvBalance;
    TextView tvAll;
    TextView tvRemark;
    MaterialFancyButton btnWithdraw;

    WithDrawalContract.Presenter presenter;
    /**
     * The balance the page info gave; null until it has loaded.
     */
    BigDecimal balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_withdrawal);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvBankCardType = (TextView) findViewById(R.id.tvBankCardType);
        tvBankInfo = (TextView) findViewById(R.id.tvBankInfo);
        edtAmount = (EditText) findViewById(R.id.edtAmount);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvAll = (TextView) findViewById(R.id.tvAll);
        tvRemark = (TextView) findViewById(R.id.tvRemark);
        btnWithdraw = (MaterialFancyButton) findViewById(R.id.btnWithdraw);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.wallet_withdraw), toolbar);
        // presenter is assigned only in setPresenter, so start on the next line relies on this
        // construction having made that call.
        new WithDrawalPresenter(this);
        presenter.start();
        tvAll.setOnClickListener(v -> {
            // Does nothing until setInfo has given a parseable balance. toPlainString avoids
            // exponent form, so a balance parsed from 1E+3 is filled in as 1000.
            if (balance != null) {
                edtAmount.setText(balance.toPlainString());
                edtAmount.setSelection(edtAmount.length());
            }
        });
        btnWithdraw.setOnClickListener(v -> {
            String amount = edtAmount.getText().toString().trim();
            String error = checkAmount(amount);
            if (error != null) {
                ToastUtil.showShortToast(error);
                return;
            }
            // The amount captured here is the one sent, even if the field changes while the dialog
            // is open.
            PasswordDialog dialog = PasswordDialog.getInstance();
            dialog.setOnPasswordListener(new PasswordDialog.OnPasswordListener() {
                @Override
                public void onInputFinish(String passWord) {
                    // Sends the entered password together with the amount that passed checkAmount.
                    presenter.checkTradePsw(amount, passWord);
                }

                @Override
                public void onFindPassword() {
                    MogoRouter.getInstance().build("/user/set_trade_psw").open(getContext());
                }
            });
            dialog.show(this, new PasswordDialog.Config().setTitle(getString(R.string.wallet_psw_input)).setShowFindPwd(true));
        });
    }

    /**
     * Returns the message for an amount that can't be withdrawn, or null when it can: it must be
     * given, a yuan amount with at most two decimals, above zero and not above the balance.
     */
    private String checkAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return getString(R.string.wallet_amount_empty);
        }
        // The pattern rejects signs, commas, a leading dot and a third decimal, so 12.345, -5, .5
        // and 1,000 fail. 0 and 0.00 match the pattern, but signum turns them away.
        if (!AMOUNT.matcher(amount).matches() || new BigDecimal(amount).signum() <= 0) {
            return getString(R.string.wallet_amount_invalid);
        }
        // With no balance, every amount gets the over-balance message. compareTo ignores scale, so
        // 100.00 against a balance of 100 passes.
        if (balance == null || new BigDecimal(amount).compareTo(balance) > 0) {
            return getString(R.string.wallet_amount_over);
        }
        return null;
    }

    @Override
    public void setPresenter(WithDrawalContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setInfo(RespWithDrawPage data) {
        tvBankCardType.setText(data.titleBankCardType);
        tvBankInfo.setText(data.titleBankInfo);
        tvRemark.setText(data.remark);
        try {
            // A null amount makes the constructor throw NullPointerException and non-numeric text
            // throws NumberFormatException; both leave balance null.
            balance = new BigDecimal(data.amount);
        } catch (NumberFormatException | NullPointerException e) {
            balance = null;
        }
        // Shows the raw text even when it did not parse.
        tvBalance.setText(getString(R.string.wallet_withdraw_balance, data.amount));
    }

    @Override
    public void withDrawSuccess() {
        ToastUtil.showLongToastCenter(getString(R.string.wallet_withdraw_success));
        finish();
    }

    @Override
    public void showSetPsw(String msg) {
        // The positive button opens the trade-password route; the negative listener does nothing.
        showBasicDialog(getString(R.string.tips), msg, getString(R.string.wallet_psw_set),
                (dialog, which) -> MogoRouter.getInstance().build("/user/set_trade_psw").open(getContext()),
                (dialog, which) -> {
                });
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShortToast(msg);
    }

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
