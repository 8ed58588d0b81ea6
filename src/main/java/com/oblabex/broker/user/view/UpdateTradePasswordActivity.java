/*
 * Checks the code and both password entries locally, in a fixed order, before calling
 * setTradePassword. init finds the toolbar but does not title it; setDefaultText sets the title
 * once the presenter reports whether a password exists. The tip line shows the current user's
 * mobile from AppConfig, masked. The presenter starts the countdown, can fill the code and closes
 * the screen; onDestroy cancels the timer.
 */
package com.oblabex.broker.user.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.UpdateTradePasswordContract;
import com.oblabex.broker.user.presenter.UpdateTradePasswordPresenter;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;

/**
 * Setting or changing the six-digit trade password with a code sent to the bound phone; the
 * password is entered twice and both must match.
 */
@MogoRoute("/user/set_trade_psw")
public class UpdateTradePasswordActivity extends BaseActivity implements UpdateTradePasswordContract.View {

    private UpdateTradePasswordContract.Presenter presenter;
    private Toolbar toolbar;
    private EditText etCode;
    private EditText etPassword;
    private EditText etPasswordAgain;
    private Button btnSmsCode;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_update_trade_password);
        init();
    }

    @Override
    public void init() {
        new UpdateTradePasswordPresenter(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        btnSmsCode = (Button) findViewById(R.id.btn_sms_code);
        // Read from AppConfig's current user. It must be non-null here, because replaceAll is
        // called on it right away.
        String mobile = AppConfig.getInstance().getUser().mobile;
        ((TextView) findViewById(R.id.tv_tips)).setText(getString(R.string.user_code_sent_to,
                mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));

        btnSmsCode.setOnClickListener(v -> presenter.sendSMSCode());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            String again = etPasswordAgain.getText().toString().trim();
            // Checks stop at the first failure, so each tap marks only one field: code given, then
            // exactly six digits, then an equal repeat. Example: a password of 12345 marks the
            // password field; 123456 with a repeat of 123465 marks the repeat field.
            if (code.isEmpty()) {
                etCode.setError(getString(R.string.user_input_sms_code));
            } else if (!password.matches("\\d{6}")) {
                etPassword.setError(getString(R.string.user_error_trade_password));
            } else if (!password.equals(again)) {
                etPasswordAgain.setError(getString(R.string.user_error_password_differ));
            } else {
                // Both entries go to the presenter, although they are known to be equal by this
                // point.
                presenter.setTradePassword(code, password, again);
            }
        });
        presenter.start();
    }

    /**
     * isNull is whether a trade password is already set: then it is changed, else set.
     */
    @Override
    public void setDefaultText(boolean isNull) {
        // true gives the change-password title and false the set-password title; until this runs,
        // init has given the toolbar no title.
        initToolBar(getString(isNull ? R.string.user_update_trade_password : R.string.user_set_trade_password), toolbar);
    }

    @Override
    public void startCountDownTime() {
        timer = SmsCodeCountDown.start(btnSmsCode);
    }

    @Override
    public void setCode(String message) {
        etCode.setText(message);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setPresenter(UpdateTradePasswordContract.Presenter presenter) {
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
