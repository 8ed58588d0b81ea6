/*
 * Lets the user edit a free-text remark for a room. The form is prefilled from the launching
 * intent's "remark" extra and, on confirm, the text is returned to the caller as an OK result.
 */
package com.oblabex.broker.room.edit.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmetor.widget.mgitem.MsgForm;
import com.oblabex.broker.room.R;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

public class EditRoomRemarkActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;

    @BindView(R.id.remark_content_view) MsgForm mContentView;

    @BindView(R.id.btn_confirm) MaterialFancyButton mConfirmBtn;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // the content set here.
        setContentView(R.layout.room_activity_edit_remark);
        ButterKnife.bind(this);
        initToolBar("房源备注", mToolbar);
        String remark = getIntent().getStringExtra("remark");
        // An absent or empty remark leaves the form at its default value.
        if(!TextUtils.isEmpty(remark)) {
            mContentView.setValue(remark);
        }
    }

    @OnClick(R.id.btn_confirm) void onBtnClicked(View view) {
        String value = mContentView.getValue();
        Intent intent = new Intent();
        // Empty text adds no extra, so the caller still receives RESULT_OK but reads a null
        // "remark"; non-empty text such as "south-facing" is returned exactly as typed.
        if(!TextUtils.isEmpty(value)) {
            intent.putExtra("remark", value);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
