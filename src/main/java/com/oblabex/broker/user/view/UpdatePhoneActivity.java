/*
 * Collects a new phone, an SMS code and, when hasRealName is true, the card number, and checks
 * them locally before calling updatePhone. The same 11-digit checkPhone runs before a code is
 * requested and before confirming. The presenter uses the view methods to show the tip text, start
 * the resend countdown, fill in the code and close. onDestroy cancels the countdown and releases
 * the presenter.
 */
package com.oblabex.broker.user.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.UpdatePhoneContract;
import com.oblabex.broker.user.presenter.UpdatePhonePresenter;
import com.oblabex.commonlib.BaseActivity;

/**
 * Changing the bound phone: a code is sent to the new number; a certified broker also gives
 * the card number the certification holds.
 */
public class UpdatePhoneActivity extends BaseActivity implements UpdatePhoneContract.View {

    private UpdatePhoneContract.Presenter presenter;
    private TextView tvTipsPhone;
    private EditText etCardId;
    private EditText etPhone;
    private EditText etCode;
    private Button btnSmsCode;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_update_phone);
        init();
    }

    @Override
    public void init() {
        new UpdatePhonePresenter(this);
        initToolBar(getString(R.string.user_update_phone), (Toolbar) findViewById(R.id.toolbar));
        tvTipsPhone = (TextView) findViewById(R.id.tv_tips_phone);
        etCardId = (EditText) findViewById(R.id.et_card_id);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        btnSmsCode = (Button) findViewById(R.id.btn_sms_code);
        // Visibility is set once at creation. The confirm check asks hasRealName again to decide
        // whether an empty card number is refused.
        etCardId.setVisibility(presenter.hasRealName() ? View.VISIBLE : View.GONE);

        btnSmsCode.setOnClickListener(v -> {
            // An invalid number puts an error on the phone field and sends no request.
            if (checkPhone()) {
                presenter.sendSMSCode(etPhone.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (!checkPhone()) {
                return;
            }
            String code = etCode.getText().toString().trim();
            if (code.isEmpty()) {
                etCode.setError(getString(R.string.user_input_sms_code));
                return;
            }
            // The card number is read even when its field is hidden, so an uncertified broker
            // passes whatever the field holds, normally an empty string.
            String cardId = etCardId.getText().toString().trim();
            if (presenter.hasRealName() && cardId.isEmpty()) {
                etCardId.setError(getString(R.string.user_input_card_id));
                return;
            }
            // Sends the trimmed card number, phone and code in that order, after all the checks
            // above have passed.
            presenter.updatePhone(cardId, etPhone.getText().toString().trim(), code);
        });
        presenter.start();
    }

    private boolean checkPhone() {
        // The trimmed text must be exactly 11 digits. Inner spaces, a leading plus or any other
        // length fail and put the error on the phone field.
        if (!etPhone.getText().toString().trim().matches("\\d{11}")) {
            etPhone.setError(getString(R.string.user_error_phone));
            return false;
        }
        return true;
    }

    @Override
    public void showTipsPhone(String msg) {
        // The given text is placed into the update-phone tip string.
        tvTipsPhone.setText(getString(R.string.user_update_phone_tips, msg));
    }

    @Override
    public void startCountDownTime() {
        timer = SmsCodeCountDown.start(btnSmsCode);
    }

    @Override
    public void setCode(String smsCode) {
        // Puts the given code into the field, where the confirm listener reads it.
        etCode.setText(smsCode);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setPresenter(UpdatePhoneContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        presenter.destroy();
    }
}
