/*
 * Resets the login password of the user stored in AppConfig, using an SMS code. onCreate binds the
 * router, then initView creates the presenter, finds the views, sets up the countdown callback and
 * shows the masked phone number; initListener comes last because it uses those views. The get-code
 * button asks the presenter for a code, and sendSuccess(true) starts a 60-second resend countdown
 * kept in mDisposable. The confirm button checks the inputs and calls presenter.reset.
 * resetSuccess(true) shows a toast and logs out three seconds later.
 */
package com.oblabex.broker.account.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.account.R;
import com.oblabex.broker.account.contract.ResetPswContract;
import com.oblabex.broker.account.presenter.ResetPswPresenter;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.util.StringUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.MGInputTextView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@MogoRoute("/account/resetpsw")
public class ResetPswActivity extends BaseActivity implements ResetPswContract.View {

    Toolbar toolbar;
    TextView tel;
    MGInputTextView smsCode;
    MGInputTextView psw;
    Button getCode;
    MaterialFancyButton sure;
    private ResetPswContract.Presenter presenter;
    Disposable mDisposable;
    IRxNext next;

    public interface IRxNext {
        void doNext(long number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_resetpsw);
        // Binding runs before the views are set up; the IRouteBinder for this screen does nothing
        // in bind.
        MogoRouter.bind(this);
        initView();
        initListener();
    }

    private void initListener() {
        // No phone number is read here; the presenter gets no arguments for the code request.
        getCode.setOnClickListener(view -> presenter.getCode());
        // The code must not be empty; the password must not be empty and must pass
        // StringUtils.isPassword, and both failures show the same format message. Only then is
        // reset called with the trimmed code and password.
        sure.setOnClickListener(view -> {
            String code = smsCode.getEditText().getText().toString().trim();
            String password = psw.getEditText().getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                smsCode.getEditText().requestFocus();
                smsCode.getEditText().setSelection(0);
                // When the input widget has exactly two children, the second is made visible
                // before the error is shown.
                if (smsCode.getChildCount() == 2) {
                    smsCode.getChildAt(1).setVisibility(View.VISIBLE);
                }
                smsCode.setError(getString(R.string.login_input_sms_please));
            } else if (TextUtils.isEmpty(password)) {
                psw.setError(getString(R.string.tips_psw_error_to_format));
            } else if (!StringUtils.isPassword(password)) {
                psw.setError(getString(R.string.tips_psw_error_to_format));
            } else {
                presenter.reset(code, password);
            }
        });
    }

    private void initView() {
        // The presenter returns itself through setPresenter, so it exists before any listener in
        // initListener can call it.
        new ResetPswPresenter(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar("重置登录密码", toolbar);

        tel = (TextView) findViewById(R.id.tel);
        smsCode = (MGInputTextView) findViewById(R.id.smsCode);
        psw = (MGInputTextView) findViewById(R.id.psw);
        getCode = (Button) findViewById(R.id.getCode);
        sure = (MaterialFancyButton) findViewById(R.id.sure);

        // Same countdown rule as on the login screen: number 0 disposes the subscription and
        // re-enables the button with the retry text.
        next = number -> {
            getCode.setText(getString(R.string.account_count_time, number));
            if (number <= 0) {
                cancel();
                getCode.setText(getString(R.string.login_sms_verify_code_again));
                getCode.setClickable(true);
            }
        };

        psw.setOnEditTextChangeListener(editable -> psw.clearError());
        smsCode.setOnEditTextChangeListener(editable -> smsCode.clearError());

        // Without a stored user, the phone label keeps its layout text.
        User user = AppConfig.getInstance().getUser();
        if (user != null) {
            // Keeps characters 0–2 and 8–10. Example: "13812345678" becomes "138****678".
            String phone = user.mobile.substring(0, 3) + "****" + user.mobile.substring(8, 11);
            tel.setText("当前手机号: " + phone);
        }
    }

    @Override
    public void sendSuccess(boolean success) {
        if (success) {
            getCode.setClickable(false);
            smsCode.setValue("");
            Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mDisposable = d;
                        }

                        @Override
                        public void onNext(Long time) {
                            // The interval counts up from 0, so 60 - time runs 60, 59 … 0, one
                            // step per second.
                            long number = 60 - time;
                            if (next != null) {
                                next.doNext(number);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            cancel();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void resetSuccess(boolean success) {
        if (success) {
            ToastUtil.showLongToast("修改完成");
            smsCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppConfig.getInstance().logout(getContext());
                }
            }, 3000);
        }
    }

    /**
     * Checks for null and for an already disposed subscription, so it can be called more than
     * once.
     */
    private void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void setPresenter(ResetPswContract.Presenter p) {
        presenter = p;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
