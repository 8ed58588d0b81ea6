/*
 * Edits a listing title and returns it as the activity result. init sets up the toolbar and a tip
 * link read from the protocol settings, then creates the presenter, which hands itself back
 * through setPresenter. It also shows a reason prompt when the intent carries one and prefills the
 * form with the previous title. Saving returns the form's value. Pressing back with an edited
 * title of 10 to 30 characters asks for confirmation before discarding, and onDestroy destroys the
 * presenter.
 */
package com.oblabex.broker.room.feedroom.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.sdk.mghybrid.Browser;
import com.garmetor.widget.mgitem.MsgForm;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.R2;
import com.oblabex.broker.room.feedroom.contract.FeedRoomTitleContract;
import com.oblabex.broker.room.feedroom.presenter.FeedRoomTitlePresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class FeedRoomTitleActivity extends BaseActivity implements FeedRoomTitleContract.View {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    @BindView(R2.id.save_btn)
    MaterialFancyButton mSaveBtn;

    @BindView(R2.id.title_content_view)
    MsgForm mTitleContentView;

    @BindView(R2.id.layout_prompt)
    LinearLayout layoutPrompt;
    @BindView(R2.id.tip_view)
    TextView mTipView;

    FeedRoomTitleContract.Presenter presenter;
    /**
     * Both values come from the intent; titleHis is compared on back press to tell whether the
     * title was edited.
     */
    String reason, titleHis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_room_title);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.title), mToolbar);

        // If the protocol value is empty, the tip keeps the text it has in the layout.
        String titleTipsTitle = H5ProtocalDao.getProtocolH5(this).titleTipsTitle;
        if (!TextUtils.isEmpty(titleTipsTitle)) {
            mTipView.setText(titleTipsTitle);
        }

        mTipView.setOnClickListener(view -> {
            // The link is read again on each click rather than once at init.
            String titleTipsH5 = H5ProtocalDao.getProtocolH5(FeedRoomTitleActivity.this).titleTipsH5;
            if (!TextUtils.isEmpty(titleTipsH5)) {
                Browser.load(FeedRoomTitleActivity.this, titleTipsH5);
            }
        });

        // the presenter registers itself through setPresenter
        new FeedRoomTitlePresenter(this);

        presenter.start();
        mSaveBtn.setEnabled(true);
        mTitleContentView.setOnTextChangeListener(new MsgForm.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                mTitleContentView.getValue();
            }
        });

        reason = getIntent().getStringExtra("reason");

        // The prompt is made visible and clickable only when a reason was passed; tapping it shows
        // the full reason in a dialog.
        if (!TextUtils.isEmpty(reason)) {
            layoutPrompt.setVisibility(View.VISIBLE);
            layoutPrompt.setOnClickListener(view -> {
                new MaterialDialog.Builder(getContext())
                        .title(getString(R.string.tips))
                        .content(reason)
                        .positiveText(getString(R.string.ok))
                        .show();
            });
        }

        titleHis = getIntent().getStringExtra("title");
        // The form starts with the previous title, which is null when no extra was passed.
        mTitleContentView.setValue(titleHis);

    }

    @Override
    public void setPresenter(FeedRoomTitleContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R2.id.save_btn)
    public void onSaveBtnClicked(View view) {
        Intent intent = new Intent();
        // The value is returned as it is, without the 10 to 30 length check used on back press.
        intent.putExtra("title", mTitleContentView.getValue());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        String inputText = mTitleContentView.getValue();
        // The dialog appears only for text of 10 to 30 characters that differs from the starting
        // title. A 5-character edit, or an unchanged title, goes straight back without asking.
        if (!TextUtils.isEmpty(inputText) && inputText.length() >= 10 && inputText.length() <= 30 && !TextUtils.equals(titleHis, inputText)) {
            new MaterialDialog.Builder(this)
                    .title(R.string.tips)
                    .content(R.string.feed_room_title_cancel, true)
                    .positiveText(R.string.sure)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        // Confirming discards the edit with RESULT_CANCELED; the negative button
                        // only closes the dialog.
                        setResult(RESULT_CANCELED);
                        finish();
                    })
                    .onNeutral((dialog, which) -> {
                    })
                    .show();
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
