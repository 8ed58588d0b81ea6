/*
 * Editor for the broker's introduction. The router fills value, the text box starts from it, and a
 * watcher keeps an "n/200" counter up to date. The example button opens IntroduceModelActivity for
 * a result whose text replaces the box. Save trims the text, refuses empty input and sends it
 * through UserRepository behind a progress dialog. On success it returns the trimmed text under
 * "value" and closes. A pending save is disposed in onDestroy.
 */
package com.oblabex.broker.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.net.ProgressHelper;

import java.util.Arrays;

import io.reactivex.disposables.Disposable;

/**
 * The broker's self introduction: edited from the text it had (value), with examples to take
 * from; saving hands the new text back to the profile.
 */
@MogoRoute("/user/introduce")
public class IntroduceActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to pick out the example screen's answer.
     */
    static final int REQUEST_MODEL = 201;
    /**
     * Used as the counter's second number: 37 characters shows "37/200".
     */
    private static final int MAX_LENGTH = 200;

    String value;

    private EditText etIntroduce;
    private TextView tvCount;
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_introduce);
        // Has to run before setText(value) below, or the box would start empty.
        MogoRouter.bind(this);
        initToolBar(getString(R.string.user_introduce), (Toolbar) findViewById(R.id.toolbar));
        etIntroduce = (EditText) findViewById(R.id.et_introduce);
        tvCount = (TextView) findViewById(R.id.tv_count);
        etIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // The watcher is already attached, so this updates the counter too. A null value leaves
        // the box empty.
        etIntroduce.setText(value);
        tvCount.setText(etIntroduce.length() + "/" + MAX_LENGTH);

        findViewById(R.id.tv_example).setOnClickListener(v ->
                startActivityForResult(new Intent(this, IntroduceModelActivity.class), REQUEST_MODEL));
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Leading and trailing blanks are dropped: "  hi " is saved as "hi", and text made only of
        // blanks becomes empty and is refused.
        String content = etIntroduce.getText().toString().trim();
        if (content.isEmpty()) {
            etIntroduce.setError(getString(R.string.user_introduce_empty));
            return;
        }
        // The Disposable is kept so onDestroy can cancel a save still running.
        disposable = UserRepository.getInstance().saveIntroduce(content, new ProgressDialogCallBack<String>(ProgressHelper.getProgressDialog(this)) {
            @Override
            public void onSuccess(String s) {
                toast(getString(R.string.user_introduce_saved));
                // The trimmed text is returned, not the raw box text, under the key the profile
                // reads for this request.
                setResult(RESULT_OK, new Intent().putExtra(IntroduceActivity_Router.EXTRA_VALUE, content));
                finish();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // Error codes listed in AppConstants.DIALOG_TIPS get a dialog; every other error
                // gets a toast.
                if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
                    showDialog(e.getMessage());
                } else {
                    toast(e.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MODEL && resultCode == RESULT_OK) {
            // Any resultCode other than RESULT_OK is ignored. The example text replaces the whole
            // box, and the cursor is put after it.
            etIntroduce.setText(data.getStringExtra(IntroduceActivity_Router.EXTRA_VALUE));
            etIntroduce.setSelection(etIntroduce.length());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a save that is still in flight when the screen closes.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
