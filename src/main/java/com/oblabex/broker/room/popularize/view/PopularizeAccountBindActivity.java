/*
 * Binds an account on a promotion channel. The router injects the channel id, name, push flag and
 * tip text before init reads them. Sign-in checks that both the account and the password are
 * filled in, then hands them to the presenter. On success it shows the message, optionally routes
 * to the promotion screen for the same channel, and closes.
 */
package com.oblabex.broker.room.popularize.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garmetor.partner.utils.KeyboardUtils;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.contract.PopularizeAccountBindContract;
import com.oblabex.broker.room.popularize.presenter.PopularizeAccountBindPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.widget.MGInputTextView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

@MogoRoute("/house/platformBind")
public class PopularizeAccountBindActivity extends BaseActivity implements PopularizeAccountBindContract.View {

  Toolbar toolbar;
  TextView tvSubTitle;
  MGInputTextView layoutAccount;
  MGInputTextView layoutPassword;
  MaterialFancyButton btnSignIn;
  TextView tvTips;

  PopularizeAccountBindContract.Presenter mPresenter;

  // Route parameters, filled in by PopularizeAccountBindActivity_Router
  int channelId = 0;

  String channelName;

  /**
   * Only the value 1 opens the promotion screen after a successful bind; any other value just
   * closes.
   */
  int needPush;

  /**
   * When null or empty, the tip view is hidden.
   */
  String tips;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_popularize_account_bind);
    // Must run before init, which reads channelName and tips.
    MogoRouter.bind(this);
    init();
  }

  @Override
  public void init() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
    layoutAccount = (MGInputTextView) findViewById(R.id.layout_account);
    layoutPassword = (MGInputTextView) findViewById(R.id.layout_password);
    btnSignIn = (MaterialFancyButton) findViewById(R.id.btn_sign_in);
    tvTips = (TextView) findViewById(R.id.tv_tips);
    initToolBar(getString(R.string.house_account_bind), toolbar);
    tvSubTitle.setText(getString(R.string.house_account_bind_string, channelName));

    if (TextUtils.isEmpty(tips)) {
      tvTips.setVisibility(View.GONE);
    } else {
      tvTips.setVisibility(View.VISIBLE);
      tvTips.setText(tips);
    }

    btnSignIn.setOnClickListener(view -> {
      checkAccountAndPassword(layoutAccount.getValue(), layoutPassword.getValue());
    });
    // The next line needs mPresenter, which is assigned only through setPresenter during this
    // constructor call.
    new PopularizeAccountBindPresenter(this, channelId);
    mPresenter.start();
  }

  /**
   * The account is checked first, so if both fields are empty only the account prompt is shown.
   */
  private void checkAccountAndPassword(String account, String password) {
    if (TextUtils.isEmpty(account)) {
      toast(getString(R.string.house_pls_input_account));
      return;
    }

    if (TextUtils.isEmpty(password)) {
      toast(getString(R.string.house_pls_input_password));
      return;
    }

    mPresenter.bindAccount(account, password);
  }

  @Override
  public void setPresenter(PopularizeAccountBindContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void bindSuccess(String msg) {
    toast(msg);
    if (needPush == 1) {
      MogoRouter.getInstance()
          .build("mogoBroker:///house/popularizeToPlatform?channelId=" + channelId + "&channelName=" + channelName + "&index=" + 0)
          .open(this);
    }
    finish();
    KeyboardUtils.hideSoftInput(this);
  }

  /**
   * Returns the activity itself as the context the presenter works with.
   */
  @Override
  public Context getContext() {
    return this;
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    KeyboardUtils.hideSoftInput(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The presenter is released after the activity's own teardown.
    mPresenter.destroy();
  }
}
