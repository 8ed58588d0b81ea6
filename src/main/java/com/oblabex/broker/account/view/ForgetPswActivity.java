/*
 * Forgot-password screen where the user enters a mobile number, requests an SMS code, then enters
 * the code and a new password and submits. The activity creates ForgetPswPresenter, which
 * registers itself back through setPresenter, and forwards clicks to it after local checks; the
 * presenter calls back startCountDownTime and setCode. The countdown is an RxJava interval whose
 * ticks go through the IRxNext callback built in init.
 */
package com.oblabex.broker.account.view;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.account.R;
import com.oblabex.broker.account.contract.ForgetPswContract;
import com.oblabex.broker.account.presenter.ForgetPswPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.StringUtils;
import com.oblabex.commonlib.widget.MGInputTextView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@MogoRoute("/account/forgotPassword")
public class ForgetPswActivity extends BaseActivity implements View.OnClickListener, ForgetPswContract.View {
    Toolbar toolbar;
    MGInputTextView layoutPhoneNumber;
    MGInputTextView layoutSmsCode;
    MGInputTextView layoutNewPassword;
    Button btnSmsCode;
    ConstraintLayout smsCodeLayout;
    MaterialFancyButton btnOk;

    /**
     * Filled from the "mobile" extra by ForgetPswActivity_Router.bind; it stays null when the
     * extra is absent.
     */
    String mobile;

    private ForgetPswContract.Presenter presenter;
    private Disposable mDisposable;
    private IRxNext next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_forget_psw);
        // Binding runs before init, which copies mobile into the phone input.
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void setPresenter(ForgetPswContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutPhoneNumber = (MGInputTextView) findViewById(R.id.layout_phone_number);
        layoutSmsCode = (MGInputTextView) findViewById(R.id.layout_sms_code);
        layoutNewPassword = (MGInputTextView) findViewById(R.id.til_new_pass);
        btnSmsCode = (Button) findViewById(R.id.btn_sms_code);
        smsCodeLayout = (ConstraintLayout) findViewById(R.id.sms_code_layout);
        btnOk = (MaterialFancyButton) findViewById(R.id.btn_sign_in);
        btnSmsCode.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        initToolBar(getString(R.string.login_forget_psw), toolbar);
        layoutPhoneNumber.setValue(mobile);

        // Typing in an input clears that input's error, so an error set by isCheckedData
        // disappears once the user edits the field.
        layoutPhoneNumber.setOnEditTextChangeListener(s -> layoutPhoneNumber.clearError());
        layoutNewPassword.setOnEditTextChangeListener(s -> layoutNewPassword.clearError());
        layoutSmsCode.setOnEditTextChangeListener(s->layoutSmsCode.clearError());
        // Tick handler that shows the remaining seconds; at zero or below it stops the timer and
        // makes the button usable again with retry text.
        next = currentCount -> {
            btnSmsCode.setText(getString(R.string.account_count_time, currentCount));
            if (currentCount <= 0) {
                cancel();
                btnSmsCode.setText(getString(R.string.login_sms_verify_code_again));
                btnSmsCode.setClickable(true);
            }
        };
        // The presenter's constructor calls setPresenter, so the presenter field is set before
        // start runs and before any click uses it.
        new ForgetPswPresenter(this).start();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        //发送验证码
        if (id == R.id.btn_sms_code) {
            EditText editText = layoutPhoneNumber.getEditText();
            if (editText==null){
                return;
            }
            String phone = editText.getText().toString().trim();
            // Focus moves to the code field before the length check; an invalid number then takes
            // focus back to the phone field.
            layoutSmsCode.setFocusable(true);
            layoutSmsCode.requestFocus();
            // Only a trimmed length of exactly 11 characters is accepted: " 12345678901 " trims to
            // 11 and is sent, while a 10-character entry shows the error.
            if (phone.length() == 11) {
                presenter.sendSMSCode(phone);
            } else {
                layoutPhoneNumber.setError(getString(R.string.account_input_phone_count_is_11));
                layoutPhoneNumber.requestFocus();
            }
        //设置新密码
        } else if (id == R.id.btn_sign_in) {
            if (isCheckedData(layoutPhoneNumber.getValue(), layoutSmsCode.getValue(), layoutNewPassword.getValue())) {
                presenter.setNewPassword(layoutPhoneNumber.getValue(), layoutSmsCode.getValue(), layoutNewPassword.getValue());
            }
        }
    }

    /**
     * Checks mobile, then code, then password, and stops at the first failure with the error on
     * that field only. Mobile is checked only for emptiness here, not length, and an empty
     * password shows the same format error as a malformed one.
     */
    private boolean isCheckedData(String mobile, String smsCode, String password) {
        if (TextUtils.isEmpty(mobile)) {
            layoutPhoneNumber.setError(getString(R.string.account_input_phone_count_is_11));
            return false;
        }
        if (TextUtils.isEmpty(smsCode)) {
            layoutSmsCode.setError(getString(R.string.login_input_verify_code_please));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            layoutNewPassword.setError(getString(R.string.tips_psw_error_to_format));
            return false;
        }
        if (!StringUtils.isPassword(password)) {
            layoutNewPassword.setError(getString(R.string.tips_psw_error_to_format));
            return false;
        }
        return true;
    }

    @Override
    public void startCountDownTime() {
        btnSmsCode.setClickable(false);
        // The code field is emptied for each new request, before the presenter's debug setCode
        // fills it.
        layoutSmsCode.setValue("");
        // interval emits 0, 1, 2 and so on, one second apart, and currentCount is 60 minus value.
        // The first tick after one second shows 60, and value 60 gives 0 about 61 seconds after
        // the request, when the handler disposes the timer.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        long currentCount = 60 - value;
                        if (next != null) {
                            next.doNext(currentCount);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error the timer is disposed, but the button stays unclickable
                        // because only the zero tick re-enables it.
                        cancel();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Guarded, so calling it with no timer yet or an already stopped one does nothing.
     */
    private void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void setCode(String message) {
        layoutSmsCode.setValue(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Callback for one countdown tick that takes the seconds left; init supplies it as a lambda.
     */
    public interface IRxNext {
        void doNext(long currentCont);
    }
}
