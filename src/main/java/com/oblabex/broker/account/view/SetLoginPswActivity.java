/*
 * Shows a password field and a confirm button. On a tap the trimmed text is checked with
 * StringUtils.isPassword: an invalid one shows a format error under the field, and a valid one
 * goes to the presenter's setPass. Typing clears that error. The presenter arrives through
 * setPresenter and is destroyed with the activity.
 */
package com.oblabex.broker.account.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.garmetor.router.annotation.MogoRoute;
import com.oblabex.broker.account.R;
import com.oblabex.broker.account.contract.SetLoginPswContract;
import com.oblabex.broker.account.presenter.SetLoginPswPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.StringUtils;
import com.oblabex.commonlib.widget.MGInputTextView;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

/**
 * Screen for setting the first login password, opened after a login of a user who has none.
 */
@MogoRoute("/account/setloginpassword")
public class SetLoginPswActivity extends BaseActivity implements SetLoginPswContract.View {

    Toolbar toolbar;
    MGInputTextView psw;
    MaterialFancyButton sure;
    private SetLoginPswContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_set_login_psw);
        init();
    }

    @Override
    public void init() {
        // The new presenter is not kept here. The field is filled only by setPresenter, which must
        // have run before the button is tapped or the screen is destroyed.
        new SetLoginPswPresenter(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar(getString(R.string.account_set_login_psw), toolbar);
        psw = (MGInputTextView) findViewById(R.id.psw);
        sure = (MaterialFancyButton) findViewById(R.id.sure);

        psw.setOnEditTextChangeListener(editable -> psw.clearError());
        sure.setOnClickListener(view -> {
            // Leading and trailing spaces are dropped before the check, so "  abc123 " is checked
            // and sent as "abc123".
            String password = psw.getEditText().getText().toString().trim();
            if (!StringUtils.isPassword(password)) {
                psw.setError(getString(R.string.tips_psw_error_to_format));
            } else {
                presenter.setPass(password);
            }
        });
    }

    @Override
    public void setPresenter(Object p) {
        presenter = (SetLoginPswContract.Presenter) p;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
