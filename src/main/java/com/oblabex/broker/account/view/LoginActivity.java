/*
 * The login screen: the user signs in either with a phone number plus an SMS code, or with a phone
 * number plus a password, and the isAuthCodeLogin flag decides which. onCreate runs init, which
 * binds the views, sets up the default code-login mode and creates the presenter; onResume then
 * calls presenter.start. Button taps go through onClick to login() or presenter.sendSMSCode. The
 * presenter calls back through the LoginContract.View methods to start the 60-second resend
 * countdown, fill fields, show messages or leave for the home screen. The countdown subscription
 * is kept in mDisposable and is disposed by cancel(), both when it reaches zero and in onDestroy.
 */
package com.oblabex.broker.account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.jaeger.library.StatusBarUtil;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghybrid.Browser;
import com.oblabex.broker.account.R;
import com.oblabex.broker.account.contract.LoginContract;
import com.oblabex.broker.account.presenter.LoginPresenter;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.StringUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.util.statusbar.StatusBarUtils;
import com.oblabex.commonlib.widget.MGInputTextView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Registered with the router under the path "/login"; every click listener in init points at this
 * instance, so onClick dispatches on the view id.
 */
@MogoRoute(value = "/login")
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.View {
    private static final String TAG = LoginActivity.class.getSimpleName();
    CoordinatorLayout llLogin;
    ImageView ivLogo;
    AppBarLayout appbar;
    MGInputTextView layoutPhoneNumber;
    MGInputTextView layoutSmsCode;
    Button btnSmsCode;
    MaterialFancyButton btnSignIn;
    TextView tvTips;
    TextView tvTips1;
    ConstraintLayout smsCodeLayout;
    ConstraintLayout clContent;
    TextView tvLoginPassword;
    TextView tvLoginAuthCode;
    View vLine;
    TextView tvForgetPassword;
    TextView tvAgreement;

    /**
     * true 验证码登录 false 密码登录
     */
    private boolean isAuthCodeLogin = true;


    /**
     * Assigned only in setPresenter, so it stays null until the LoginPresenter built in init hands
     * itself back; onResume and onClick rely on that having happened.
     */
    private LoginContract.Presenter presenter;
    /**
     * Subscription of the running SMS countdown; cancel() disposes it, and the next
     * startCountDownTime overwrites it in onSubscribe.
     */
    private Disposable mDisposable;
    /**
     * Per-second countdown callback set in init; the interval observer skips the call while this
     * is null.
     */
    IRxNext next;
    /**
     * Trimmed phone number taken from the input on the last login() attempt.
     */
    String phoneNum;

    /**
     * Receives the seconds left on the countdown, from 60 down to 0.
     */
    public interface IRxNext {
        void doNext(long number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_login);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start runs on every resume, not just on the first creation.
        presenter.start();
    }

    @Override
    public void init() {
        llLogin = (CoordinatorLayout) findViewById(R.id.ll_login);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        layoutPhoneNumber = (MGInputTextView) findViewById(R.id.layout_phone_number);
        layoutSmsCode = (MGInputTextView) findViewById(R.id.layout_sms_code);
        smsCodeLayout = (ConstraintLayout) findViewById(R.id.sms_code_layout);
        btnSmsCode = (Button) findViewById(R.id.btn_sms_code);
        btnSignIn = (MaterialFancyButton) findViewById(R.id.btn_sign_in);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvTips1 = (TextView) findViewById(R.id.tv_tips1);
        clContent = (ConstraintLayout) findViewById(R.id.cl_content);
        tvLoginPassword = (TextView) findViewById(R.id.tv_login_password);
        tvLoginAuthCode = (TextView) findViewById(R.id.tv_login_authCode);
        vLine = findViewById(R.id.v_line);
        tvForgetPassword = (TextView) findViewById(R.id.tv_forget_password);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);


        btnSignIn.setOnClickListener(this);
        btnSmsCode.setOnClickListener(this);
        ivLogo.setOnClickListener(this);
        tvLoginPassword.setOnClickListener(this);
        tvLoginAuthCode.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);


        StatusBarUtil.setTransparentForImageView(this, null); //设置透明状态

        // Applies the default code-login mode to the shared input field before the user can switch
        // modes.
        initLoginState();
        // Replaces the agreement text only when the protocol data has a non-empty title, so the
        // layout's own text stays otherwise.
        if (!TextUtils.isEmpty(H5ProtocalDao.getProtocolH5(AppContext.getInstance()).loginServiceProtocolTitle)) {
            tvAgreement.setText(H5ProtocalDao.getProtocolH5(AppContext.getInstance()).loginServiceProtocolTitle);
        }


        // The result is not kept here; the presenter field is filled through setPresenter.
        new LoginPresenter(this);
        // Example: a tick with number 42 shows 42 on the button; at number 0 the subscription is
        // disposed, the button shows the retry text and becomes clickable again.
        next = number -> {
            btnSmsCode.setText(getString(R.string.account_count_time, number));
            if (number <= 0) {
                cancel();
                btnSmsCode.setText(getString(R.string.login_sms_verify_code_again));
                btnSmsCode.setClickable(true);
            }
        };


        // Typing in either field clears the error that login() or the SMS button put on it.
        layoutPhoneNumber.setOnEditTextChangeListener(editable -> layoutPhoneNumber.clearError());
        layoutSmsCode.setOnEditTextChangeListener(editable -> layoutSmsCode.clearError());


        // Returning false lets the EditText still handle the touch; collapsing the app bar only
        // makes room for the keyboard.
        layoutPhoneNumber.getEditText().setOnTouchListener((v, event) -> {
            appbar.setExpanded(false);
            return false;
        });

        layoutSmsCode.getEditText().setOnTouchListener((v, event) -> {
            appbar.setExpanded(false);
            return false;
        });


        // The offset runs from 0 (fully expanded) to minus the total scroll range. Example: a
        // range of 200 and an offset of -80 gives 0.4, below 0.5, so setStatusTextColor gets true;
        // an offset of -120 gives 0.6, so it gets false.
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float alphaScale = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
            if (alphaScale < 0.5) {
                StatusBarUtils.setStatusTextColor(true, LoginActivity.this);
            } else {
                StatusBarUtils.setStatusTextColor(false, LoginActivity.this);
            }
        });


        // Sets the starting status bar text colour, since the listener only fires once the bar
        // moves.
        StatusBarUtils.setStatusTextColor(true, LoginActivity.this);
    }


    /**
     * Does nothing when the mode is unchanged, so the code or password already typed is not wiped
     * by a repeated tap.
     */
    public void setAuthCodeLogin(boolean mAuthCodeLogin) {
        if (mAuthCodeLogin == isAuthCodeLogin) {
            return;
        }

        isAuthCodeLogin = mAuthCodeLogin;

        initLoginState();


    }

    /**
     * One input field serves both modes: code mode allows up to 6 digits and shows the SMS button
     * and tip, password mode allows up to 15 characters with a visibility toggle and shows the
     * switch-back and forgot-password links. Both branches empty the field.
     */
    private void initLoginState() {
        if (isAuthCodeLogin) {//验证码登录
            layoutSmsCode.setInputType(MGInputTextView.TYPE_NUMBER);
            layoutSmsCode.setMaxLength(6);
            layoutSmsCode.setValue("");
            layoutSmsCode.setEditTitleText(getString(R.string.login_input_sms_please));
            btnSmsCode.setVisibility(View.VISIBLE);

            layoutSmsCode.setPasswordVisibilityToggleEnabled(false);
            tvTips.setVisibility(View.VISIBLE);

            tvLoginAuthCode.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            tvForgetPassword.setVisibility(View.GONE);
            tvLoginPassword.setVisibility(View.VISIBLE);
        } else {//密码登录
            layoutSmsCode.setInputType(MGInputTextView.TYPE_PASSWORD);
            layoutSmsCode.setMaxLength(15);
            layoutSmsCode.setValue("");
            layoutSmsCode.setEditTitleText(getString(R.string.login_input_psw_please));
            btnSmsCode.setVisibility(View.GONE);
            layoutSmsCode.setPasswordVisibilityToggleEnabled(true);
            tvTips.setVisibility(View.GONE);

            tvLoginPassword.setVisibility(View.GONE);

            tvLoginAuthCode.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            tvForgetPassword.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void setPresenter(LoginContract.Presenter p) {
        presenter = p;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == R.id.btn_sign_in) {//登录
            login();

        } else if (i == R.id.btn_sms_code) {//获取验证码
            EditText editText = layoutPhoneNumber.getEditText();
            if (editText == null) {
                return;
            }
            // Only surrounding spaces are trimmed, so an inner space still counts toward the 11
            // characters.
            String mobile = editText.getText().toString().trim();
            // Focus goes to the code field before the length check; if the number is rejected,
            // focus is pulled back to the phone field.
            layoutSmsCode.setFocusable(true);
            layoutSmsCode.requestFocus();
            // Example: "13800000000" has 11 characters and goes to the presenter; a 10-character
            // entry only gets the error message.
            if (mobile.length() == 11) {
                presenter.sendSMSCode(mobile);
            } else {
                layoutPhoneNumber.setError(getString(R.string.account_input_phone_count_is_11));
                layoutPhoneNumber.requestFocus();
            }


        } else if (i == R.id.iv_logo) {
            // nothing to do for the logo

        } else if (i == R.id.tv_login_password) {//点击切换密码登录
            setAuthCodeLogin(false);

        } else if (i == R.id.tv_login_authCode) {//点击切换验证码登录
            setAuthCodeLogin(true);

        } else if (i == R.id.tv_forget_password) {//忘记密码
            // The current phone field value is put into the mobile query parameter so the
            // forgot-password screen can start with it.
            MogoRouter.getInstance().build("mogoBroker:///account/forgotPassword" + "?mobile=" + layoutPhoneNumber.getValue()).open(this);

        } else if (i == R.id.tv_agreement) {//用户协议
            // Opens the service agreement page from the protocol data when it is set, else the
            // fixed default page.
            Browser.load(LoginActivity.this, !TextUtils.isEmpty(H5ProtocalDao.getProtocolH5(AppContext.getInstance()).loginServiceH5) ? H5ProtocalDao.getProtocolH5(AppContext.getInstance()).loginServiceH5 : "https://h5.broker.example/minisite/broker/InterestOpenService.html", true);

        }
    }

    /**
     * Checks the fields in order, phone then code or password, and puts the error on the first
     * empty one; only when both have text does the presenter get the login request.
     */
    private void login() {
        phoneNum = layoutPhoneNumber.getEditText().getText().toString().trim();
        String smsCodeNum = layoutSmsCode.getEditText().getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            layoutPhoneNumber.getEditText().requestFocus();
            layoutPhoneNumber.getEditText().setSelection(0);
            layoutPhoneNumber.setError("请输入正确的手机号");
        } else if (TextUtils.isEmpty(smsCodeNum)) {
            layoutSmsCode.getEditText().requestFocus();
            layoutSmsCode.getEditText().setSelection(0);
            // When the input widget has exactly two children, the second is made visible before
            // the error is shown.
            if (layoutSmsCode.getChildCount() == 2) {
                layoutSmsCode.getChildAt(1).setVisibility(View.VISIBLE);
            }
            if (isAuthCodeLogin) {
                layoutSmsCode.setError(getString(R.string.login_input_sms_please));
            } else {
                layoutSmsCode.setError(getString(R.string.login_input_psw_please));
            }
        } else {
            if (StringUtils.length(smsCodeNum) < 2 && !isAuthCodeLogin) {
                layoutSmsCode.setError(getString(R.string.login_input_psw_please));
            }
            // The third argument tells the presenter whether the second value is an SMS code or a
            // password.
            presenter.loginAccount(phoneNum, smsCodeNum, isAuthCodeLogin);
        }

    }


    @Override
    public void startCountDownTime() {
        btnSmsCode.setClickable(false);
        layoutSmsCode.setValue("");
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Long time) {
                        // The interval emits 0, 1, 2 … one second apart, so the first tick shows
                        // 60 after one second and the value reaches 0 on the 61st tick.
                        long number = 60 - time;
                        if (next != null) {
                            next.doNext(number);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the subscription is disposed, and the button stays unclickable.
                        cancel();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void skipLauncher(User user) {
        MogoRouter.getInstance().build("mogoBroker:///home").withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(getContext());
        RxBusManager.getInstance().post(new UserEvent(true, false));
        if (user != null && user.setFirstPwd) {
            MogoRouter.getInstance().build("mogoBroker:///account/setLoginPassword").open(this);
        }
        finish();
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showDialog(String msg) {
        showConfirmDialog(msg, (dialog, which) -> {

        });
    }

    @Override
    public void setMobile(String mobile) {
        // Fills the phone field only while it is empty, so a number the user already typed is not
        // overwritten.
        if (TextUtils.isEmpty(layoutPhoneNumber.getValue())) {
            layoutPhoneNumber.setValue(mobile);
        }
    }

    @Override
    public void setCode(String code) {
        layoutSmsCode.setValue(code);
    }


    /**
     * Safe to call more than once or before any countdown has started: it checks for null and for
     * an already disposed subscription.
     */
    private void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the callback no longer writes to this activity's views once it is
        // destroyed.
        cancel();
        presenter.destroy();
        Log.e(TAG, "onDestroy: ");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(TAG, "onRestoreInstanceState: ");
        // After a state restore both inputs are emptied, so no restored phone number or code stays
        // on screen.
        layoutSmsCode.setValue("");
        layoutPhoneNumber.setValue("");
    }


    @Override
    public void onBackPressed() {
        // Back does not leave at once; closeApp needs a second press.
        closeApp();
    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long exitTime = 0;

    private void closeApp() {
        // Example: a first press at 10000 ms is more than 1800 ms after exitTime 0, so it records
        // 10000 and shows the hint; a second press at 11000 ms is only 1000 ms later and exits.
        if ((System.currentTimeMillis() - exitTime) > 1800) {
            exitTime = System.currentTimeMillis();
            ToastUtil.showShortToast(getString(R.string.account_Exit));
        } else {
            // When home has been initialised, finishing is followed by killing the process and
            // System.exit; otherwise only this screen finishes.
            if (AppConfig.getInstance().isInitHome()) {
                finish();
                int pid = android.os.Process.myPid();
                android.os.Process.killProcess(pid);
                System.exit(0);
            } else {
                finish();
            }
        }
    }
}
