/*
 * Screen for editing a free-text room description. It reads an existing text, an optional reason
 * and a RoomInfo from the starting Intent, lets the user type, clear or request an automatically
 * created text, and returns the text together with that RoomInfo as its result. init binds
 * listeners, fills the form and creates a FeedRoomDescPresenter, which hands itself back through
 * setPresenter before start is called. The presenter then calls setDesc to list hint rows and
 * createRoomDescSuccess with a created text. Save is enabled only for empty text or text of at
 * least 30 characters, and Back asks before discarding changed text.
 */
package com.oblabex.broker.room.feedroom.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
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
import com.oblabex.broker.room.feedroom.contract.FeedRoomDescContract;
import com.oblabex.broker.room.feedroom.data.model.RoomDesc;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.broker.room.feedroom.presenter.FeedRoomDescPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.List;

public class FeedRoomDescActivity extends BaseActivity implements View.OnTouchListener, FeedRoomDescContract.View {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.desc_content_view)
    MsgForm descContentView;
    @BindView(R2.id.auto_btn)
    TextView autoBtn;
    @BindView(R2.id.clear_btn)
    TextView clearBtn;
    @BindView(R2.id.save_btn)
    MaterialFancyButton saveBtn;
    @BindView(R2.id.layout_desc)
    LinearLayout layoutDesc;
    @BindView(R2.id.layout_prompt)
    LinearLayout layoutPrompt;
    @BindView(R2.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R2.id.tip_view)
    TextView mTipView;

    @BindView(R2.id.txt_reason)
    TextView txtReason;

    /**
     * Set by setPresenter while the FeedRoomDescPresenter constructor runs in init, and used
     * afterwards for start, createRoomDesc and destroy.
     */
    FeedRoomDescContract.Presenter presenter;
    private RoomInfo mRoomInfo;
    /**
     * Text received under the content extra. onBackPressed compares the current text against it to
     * decide whether there are unsaved edits.
     */
    private String contentHis;
    private String reason;
    /**
     * Becomes true once the overwrite warning has been shown. After that, later auto-create
     * requests on this screen go straight to the presenter even when text exists.
     */
    boolean isShowAutoDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before ButterKnife binds, and init uses the
        // bound fields.
        setContentView(R.layout.room_activity_feed_room_desc);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.room_desc), toolbar);

        // The tip title comes from the protocol data. When it is empty, the text already set in
        // the layout stays.
        String desTipsTitle = H5ProtocalDao.getProtocolH5(this).desTipsTitle;
        if (!TextUtils.isEmpty(desTipsTitle)) {
            mTipView.setText(desTipsTitle);
        }

        // desTipsH5 is read again on each click rather than cached, and the click does nothing
        // when it is empty.
        mTipView.setOnClickListener(view -> {
            // 加载H5
            String desTipsH5 = H5ProtocalDao.getProtocolH5(this).desTipsH5;
            if (!TextUtils.isEmpty(desTipsH5)) {
                Browser.load(this, desTipsH5);
            }
        });

        // Runs on every text change. The clear button's colour and background follow whether any
        // text exists. The save rule reduces to empty or at least 30 characters: 0 or 30
        // characters enable Save, while 12 characters disable it.
        descContentView.setOnTextChangeListener(s -> {
            String content = descContentView.getValue();
            if (!TextUtils.isEmpty(content)) {
                clearBtn.setTextColor(Color.parseColor("#ff5289FE"));
                clearBtn.setBackgroundResource(R.drawable.auto_btn_bg);
            } else {
                clearBtn.setTextColor(Color.parseColor("#ff333333"));
                clearBtn.setBackgroundResource(R.drawable.clear_btn_btn);
            }

            if ((!TextUtils.isEmpty(content) && (content.length() >= 30)) || TextUtils.isEmpty(content)) {
                saveBtn.setEnabled(true);
            } else {
                saveBtn.setEnabled(false);
            }
        });

        // Touches on the inner editor go to onTouch so that a long text can scroll inside the
        // scrolling page.
        descContentView.getValueView().setOnTouchListener(this);

        Intent intent = getIntent();
        contentHis = intent.getStringExtra("content");
        descContentView.setValue(contentHis);
        // The auto button label depends on whether earlier text was passed in.
        // createRoomDescSuccess and the clear action change it later.
        if (!TextUtils.isEmpty(contentHis)) {
            autoBtn.setText("换一换");
        } else {
            autoBtn.setText(getString(R.string.auto_create_desc));
        }

        reason = intent.getStringExtra("reason");
        // The prompt row is shown only for a non-empty reason. Tapping it opens a dialog with the
        // full reason.
        if (!TextUtils.isEmpty(reason)) {
            layoutPrompt.setVisibility(View.VISIBLE);
            layoutPrompt.setOnClickListener(v -> {
                new MaterialDialog.Builder(getContext())
                        .title(getString(R.string.tips))
                        .content(reason)
                        .positiveText(getString(R.string.ok))
                        .show();
            });
        }

        // This is null when the extra is missing. crateRoomDesc checks for that before the object
        // is used.
        mRoomInfo  = (RoomInfo) intent.getSerializableExtra("roomInfo");

        // the presenter registers itself through setPresenter
        new FeedRoomDescPresenter(this);
        // start must follow the constructor call above, because presenter is assigned only through
        // that callback.
        presenter.start();
    }

    @Override
    public void setPresenter(FeedRoomDescContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setDesc(List<RoomDesc> roomDescs) {
        // Appends one row to layoutDesc per entry, so repeated calls add rows rather than
        // replacing them. A null or empty list adds nothing.
        if (roomDescs != null && roomDescs.size() > 0) {
            for (int i = 0; i < roomDescs.size(); i++) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(roomDescs.get(i).item).append(roomDescs.get(i).desc);
                // Only the item prefix is bold. For example, item "Ab" with desc "cd" gives
                // "Abcd", with characters 0 to 2 in bold.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, roomDescs.get(i).item.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                TextView textView = new TextView(getContext());
                textView.setText(spannableStringBuilder);
                textView.setTextSize(13);
                textView.setLineSpacing(5, 1);

                linearLayout.addView(textView);
                layoutDesc.addView(linearLayout);
            }
        }
    }

    @Override
    public void createRoomDescSuccess(String desc) {
        descContentView.setValue(desc);

        // The label switches only when a non-empty text arrived and the label is not already the
        // 换一换 text.
        if (!TextUtils.isEmpty(desc) && !autoBtn.getText().toString().equals("换一换")) {
            autoBtn.setText("换一换");
        }
    }


    /**
     * Checks whether the editor can scroll. scrollRange is the text layout height minus the
     * visible content height, which is the view height minus the compound top and bottom padding.
     * For example, a layout of 600, a view of 400 and padding of 20 and 20 give 600 - 360 = 240. A
     * range of 0 returns false. A negative range with scrollY at 0 also returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight() -
                (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) return false;
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the inner editor is handled. While it can scroll, the parent is told not to
        // intercept, so a drag scrolls the text instead of the page. On lift, the parent regains
        // interception and performClick runs. Returning false lets the EditText still handle the
        // event itself.
        if (v.getId() == R.id.et_value) {
            if (canVerticalScroll(descContentView.getValueView())) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    v.performClick();
                }
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        String value = descContentView.getValue();
        // Leaves at once when the text is empty or equals contentHis. Otherwise it asks first, and
        // confirming sets RESULT_CANCELED, so the caller receives no text.
        if (TextUtils.isEmpty(value) || (!TextUtils.isEmpty(value) && TextUtils.equals(contentHis, value))) {
            super.onBackPressed();
        } else {
            new MaterialDialog.Builder(this)
                    .title(R.string.tips)
                    .content(R.string.feed_room_title_cancel, true)
                    .positiveText(R.string.sure)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        setResult(RESULT_CANCELED);
                        finish();
                    })
                    .onNeutral((dialog, which) -> {

                    })
                    .show();
        }
    }

    /**
     * One handler serves three buttons, told apart by comparing the view reference with the bound
     * fields.
     */
    @OnClick({R2.id.auto_btn, R2.id.clear_btn, R2.id.save_btn})
    public void onBottomBtnClicked(View view) {
        if (view == autoBtn) {
            crateRoomDesc();
        } else if (view == clearBtn) {
            // Clearing an already empty text shows no dialog. Confirming the dialog empties the
            // text and restores the default auto label.
            if (TextUtils.isEmpty(descContentView.getValue())) {
                return;
            }

            new MaterialDialog.Builder(this)
                    .title(R.string.tips)
                    .content("确认清空房源描述吗？")
                    .positiveText(R.string.sure)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        descContentView.setValue("");
                        autoBtn.setText(getString(R.string.auto_create_desc));
                    })
                    .onNeutral((dialog, which) -> {

                    })
                    .show();
        } else if (view == saveBtn) {
            String content = descContentView.getValue();
            // A null or empty value is sent as an empty string, so the caller always gets a
            // non-null content extra along with the RoomInfo it passed in.
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            Intent intent = new Intent();
            intent.putExtra("content", content);
            intent.putExtra("roomInfo",mRoomInfo);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void crateRoomDesc() {

        // Every failed precondition shows the same dialog and stops before the presenter is
        // called.
        if (mRoomInfo == null) {
            showInputInfoDialog();
            return ;
        }
        // All of these values must be set and the pay-type text must be non-empty.
        if(mRoomInfo.getArea() == null
                ||mRoomInfo.getFloorNum() == null
                ||mRoomInfo.getFloorCountNum() == null
                ||mRoomInfo.getElevatorCount() == null
                ||mRoomInfo.getBedroomCount() == null
                ||mRoomInfo.getParlorCount() == null
                ||mRoomInfo.getToiletCount() == null
                 ||mRoomInfo.getRentPrice()==null
                ||mRoomInfo.getRenterServiceCharge() == null
                ||mRoomInfo.getRentType() == null
                ||mRoomInfo.getFirstPayCount() == null
                ||mRoomInfo.getDeposit() == null
                ||TextUtils.isEmpty(mRoomInfo.getPayTypeDesc())
                ){
            showInputInfoDialog();
            return ;
        }
        // The room must also be identified, either by both building and room number or by a broker
        // room id.
        if(!((!TextUtils.isEmpty(mRoomInfo.getBuilding())
                        &&!TextUtils.isEmpty(mRoomInfo.getRoomNum()))
                        ||mRoomInfo.getBrokerRoomId() != null)){
            showInputInfoDialog();
            return ;
        }

        String roomDesc = descContentView.getValue();
        // If text already exists, the first request shows a warning. On confirm, the text is
        // emptied before the presenter creates a new one.
        if(!isShowAutoDialog && !TextUtils.isEmpty(roomDesc)){
            new MaterialDialog.Builder(this)
                    .title(R.string.tips)
                    .content("使用自动生成房源描述，将清空已填写的房源描述")
                    .positiveText(R.string.sure)
                    .negativeText(R.string.cancel)
                    .onPositive((dialog, which) -> {
                        descContentView.setValue("");
                        presenter.createRoomDesc(mRoomInfo);
                    })
                    .onNeutral((dialog, which) -> {
                    })
                    .show();
            isShowAutoDialog = true;
        }else {
            presenter.createRoomDesc(mRoomInfo);
        }
    }

    private void showInputInfoDialog() {
        new MaterialDialog.Builder(this)
                .title(R.string.tips)
                .content("自动生成描述需要完成房源的基础信息和销售信息填写，请填写完成后重试")
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> {

                })
                .show();
    }

	@Override
    public Context getContext() {
        // The activity itself serves as the context for the view contract, the hint rows and the
        // dialogs.
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned during init, so it is non-null here whenever onCreate completed.
        presenter.destroy();
    }
}
