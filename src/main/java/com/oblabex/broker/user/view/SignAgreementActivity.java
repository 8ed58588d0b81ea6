/*
 * Drives signing as a two-step flow around a hidden code field. Until that field is visible, the
 * sign button only asks the presenter to send a code. showMessageCodeDialog reveals the field,
 * names the masked phone and starts the resend wait on the code button. After that, a sign tap
 * checks the typed code and passes it to signAgreement. The timer reference is kept so onDestroy
 * can cancel the countdown.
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

import com.garmetor.router.annotation.MogoRoute;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.SignAgreementContract;
import com.oblabex.broker.user.presenter.SignAgreementPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.User;

/**
 * Signing the broker service agreement: the broker's details, the agreement to read, and a code
 * sent to the bound phone that signs it.
 */
@MogoRoute("/user/signagreement")
public class SignAgreementActivity extends BaseActivity implements SignAgreementContract.View {

    private SignAgreementContract.Presenter presenter;
    private View layoutCode;
    private EditText etCode;
    private Button btnSmsCode;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_sign_agreement);
        init();
    }

    @Override
    public void init() {
        new SignAgreementPresenter(this);
        initToolBar(getString(R.string.user_sign_agreement), (Toolbar) findViewById(R.id.toolbar));
        layoutCode = findViewById(R.id.layout_code);
        etCode = (EditText) findViewById(R.id.et_code);
        btnSmsCode = (Button) findViewById(R.id.btn_sms_code);

        findViewById(R.id.tv_agreement).setOnClickListener(v -> presenter.openJjrServiceAgreement());
        btnSmsCode.setOnClickListener(v -> presenter.sendMessageCode(true));
        // The first tap sends the code; once its field shows, a tap signs with it.
        findViewById(R.id.btn_sign).setOnClickListener(v -> {
            if (layoutCode.getVisibility() != View.VISIBLE) {
                presenter.sendMessageCode(false);
                return;
            }
            String code = etCode.getText().toString().trim();
            if (code.isEmpty()) {
                // An empty code shows an error on the field and nothing goes to the presenter.
                etCode.setError(getString(R.string.user_input_sms_code));
            } else {
                presenter.signAgreement(code);
            }
        });
        presenter.start();
    }

    @Override
    public void showUserInfo(User user) {
        ((TextView) findViewById(R.id.tv_name)).setText(getString(R.string.user_name) + "：" + user.name);
        ((TextView) findViewById(R.id.tv_card_id)).setText(getString(R.string.user_card_id) + "：" + user.cardId);
        ((TextView) findViewById(R.id.tv_phone)).setText(getString(R.string.user_phone) + "：" + user.mobile);
    }

    @Override
    public void startCountDownTime() {
        // Kept so onDestroy can cancel the countdown.
        timer = SmsCodeCountDown.start(btnSmsCode);
    }

    /**
     * Shows the code field, saying which phone the code went to.
     */
    @Override
    public void showMessageCodeDialog(String code) {
        ((TextView) findViewById(R.id.tv_code_tips)).setText(getString(R.string.user_sign_code_tips,
                code.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
        // Once the field is visible, the sign button's next tap signs instead of sending.
        layoutCode.setVisibility(View.VISIBLE);
        startCountDownTime();
    }

    @Override
    public void showSuccess(String url) {
        toast(url);
        finish();
    }

    @Override
    public void setPresenter(SignAgreementContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null when no code was ever sent.
        if (timer != null) {
            timer.cancel();
        }
        presenter.destroy();
    }
}
