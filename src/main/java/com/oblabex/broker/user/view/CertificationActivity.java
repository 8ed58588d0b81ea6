package com.oblabex.broker.user.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.CertificationContract;
import com.oblabex.broker.user.presenter.CertificationPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.User;

/**
 * Real-name certification: name and card number go to the server, which answers with the Zhima
 * credit page; its result (through the bus) completes the certification and leads on to signing
 * the agreement.
 */
@MogoRoute("/user/certification")
public class CertificationActivity extends BaseActivity implements CertificationContract.View {

    private CertificationContract.Presenter presenter;
    private EditText etName;
    private EditText etCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_certification);
        init();
    }

    @Override
    public void init() {
        new CertificationPresenter(this);
        initToolBar(getString(R.string.user_certification), (Toolbar) findViewById(R.id.toolbar));
        etName = (EditText) findViewById(R.id.et_name);
        etCardId = (EditText) findViewById(R.id.et_card_id);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String name = etName.getText().toString().trim();
            String cardId = etCardId.getText().toString().trim();
            if (name.isEmpty()) {
                etName.setError(getString(R.string.user_input_real_name));
            } else if (!cardId.matches("\\d{17}[\\dXx]")) {
                etCardId.setError(getString(R.string.user_error_card_id));
            } else {
                // No card photo is sent with it.
                presenter.certificateName(name, cardId.toUpperCase(), false, "");
            }
        });
        presenter.start();
    }

    /**
     * A certified broker sees the name and card on file and nothing to submit.
     */
    @Override
    public void showUserInfo(User user) {
        if (user.hasRealName) {
            TextView certified = (TextView) findViewById(R.id.tv_certified);
            certified.setText(getString(R.string.user_certified));
            etName.setText(user.name);
            etCardId.setText(user.cardId);
            etName.setEnabled(false);
            etCardId.setEnabled(false);
            findViewById(R.id.btn_submit).setVisibility(View.GONE);
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void setPresenter(CertificationContract.Presenter presenter) {
        this.presenter = presenter;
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
