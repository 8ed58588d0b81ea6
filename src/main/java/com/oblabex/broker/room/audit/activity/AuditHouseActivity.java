/*
 * Form screen for an audit. It gathers an id, a reason chosen from a list, a remark, house, unit
 * and room ids, and up to nine photos, then passes them to an AuditHouseContract presenter. The
 * activity only collects input and shows results. The presenter checks the id on focus loss, loads
 * reasons, uploads photos picked through Matisse and checks the form on commit. Results come back
 * through the view methods showPhotos, showTips, showFalseReasonList and commitSuccess. The
 * presenter reaches the activity through setPresenter and is released in onDestroy.
 */
package com.oblabex.broker.room.audit.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgitem.MsgForm;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.R2;
import com.oblabex.broker.room.audit.contract.AuditHouseContract;
import com.oblabex.broker.room.audit.presenter.AuditHousePresenter;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.adapter.ImageGridAdapter;
import com.oblabex.commonlib.data.FormListEntity;
import com.oblabex.commonlib.data.ImageVo2;
import com.oblabex.commonlib.util.ImageSelectUtils;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered for MogoRouter under the path "/house/audit".
 */
@MogoRoute("/house/audit")
public class AuditHouseActivity extends BaseActivity implements AuditHouseContract.View {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tif_id)
    TextInputForm tifId;
    @BindView(R2.id.tsf_reason)
    TextSpinnerForm tsfReason;
    @BindView(R2.id.mf_remark)
    MsgForm mfRemark;
    @BindView(R2.id.tv_real_house_info)
    TextView tvRealHouseInfo;
    @BindView(R2.id.tif_house_id)
    TextInputForm tifHouseId;
    @BindView(R2.id.tif_unit_id)
    TextInputForm tifUnitId;
    @BindView(R2.id.tif_room_id)
    TextInputForm tifRoomId;
    @BindView(R2.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R2.id.btn_commit)
    MaterialFancyButton btnCommit;
    @BindView(R2.id.nsv)
    NestedScrollView nsv;

    /**
     * Set only through setPresenter. Every click and callback here uses it without a null check,
     * so it must be set before the user can act.
     */
    private AuditHouseContract.Presenter mPresenter;
    private ImageGridAdapter mAdapter;
    /**
     * Holds the index of the last reason picked, used to preselect it when the dialog opens again;
     * -1 means nothing is checked.
     */
    private int selectIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_house_audit);
        // ButterKnife must bind the views before init uses them.
        ButterKnife.bind(this);
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.room_audit_house_title), toolbar);
        initRecyclerView();

        // When the id field loses focus, the presenter checks the id typed so far.
        tifId.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mPresenter.checkHouseId(tifId.getValue());
            }
        });

        // The new presenter is not stored here. start() on the next line works only if its
        // constructor passed itself back through setPresenter.
        new AuditHousePresenter(this);
        mPresenter.start();

        // Lets the remark box scroll its own text inside the NestedScrollView. While it can
        // scroll, the parent is told not to take the touch; on finger up the parent may take
        // touches again and a click is performed. Returning false keeps normal EditText handling.
        mfRemark.getValueView().setOnTouchListener((v, event) -> {
            if (v.getId() == R.id.et_value) {
                if (canVerticalScroll(mfRemark.getValueView())) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        v.performClick();
                    }
                }
            }
            return false;
        });
    }

    /**
     * Compares the text layout height with the visible height inside the padding. Example: layout
     * 600 and view 300 with 20 top and 20 bottom padding give extent 260 and difference 340, so at
     * scrollY 0 it returns true because 0 < 339. Text shorter than the box gives a negative
     * difference, so it returns false at scrollY 0.
     */
    private boolean canVerticalScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -
                editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void setPresenter(AuditHouseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPhotos(List<ImageVo2> imagePaths) {
        mAdapter.addData(imagePaths);
    }

    @Override
    public void showTips(String level, String msg) {
        // Levels listed in AppConstants.DIALOG_TIPS get a dialog; any other level gets a toast.
        List<String> dialogTips = Arrays.asList(AppConstants.DIALOG_TIPS);
        if (dialogTips.contains(level)) {
            showDialog(msg);
        } else {
            toast(msg);
        }
    }

    @Override
    public void showFalseReasonList(FormListEntity dto) {
        // A null entity or an empty list shows an error toast instead of an empty dialog.
        if (dto != null && !ListUtils.isEmpty(dto.list)) {
            showListDialog(dto);
        } else {
            toast("虚假理由列表有误");
        }
    }

    @Override
    public void commitSuccess() {
        toast("提交成功");
        finish();
    }

    private void initRecyclerView() {
        rvPhoto.setNestedScrollingEnabled(false);
        // The adapter holds at most nine images, shown three to a row.
        mAdapter = new ImageGridAdapter(this, new ArrayList<>(), 9);
        rvPhoto.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvPhoto.setLayoutManager(gridLayoutManager);
        rvPhoto.setAdapter(mAdapter);
        mAdapter.setImageClickListener(new ImageGridAdapter.ImageClickListener() {
            @Override
            public void deleteImage(int position) {
                // Removes the entry from the adapter's list and redraws the whole grid.
                mAdapter.getData().remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void addImage() {
                // Asks only for the free slots, so with 4 images added, up to 5 more can be
                // picked. Request code 4101 is matched in onActivityResult.
                ImageSelectUtils.selectImages(AuditHouseActivity.this, 4101,
                        9 - mAdapter.getData().size(), true);
            }

            @Override
            public void showImage(int position) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 4101 with at least one path goes on to upload; a cancelled
        // or empty pick is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4101) {
                List<String> obtainResult = Matisse.obtainPathResult(data);
                if (ListUtils.isEmpty(obtainResult)) {
                    return;
                }
                mPresenter.uploadImages(obtainResult);
            }
        }
    }

    @OnClick({R2.id.tsf_reason, R2.id.btn_commit})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tsf_reason) {
            mPresenter.loadFalseReason();
        } else if (i == R.id.btn_commit) {
            // Commit sends every form value plus the adapter's current image list to the presenter
            // for checking.
            mPresenter.checkHouseInfo(tifId.getValue(), mfRemark.getValue(), tifHouseId.getValue(), tifUnitId.getValue(), tifRoomId.getValue(), mAdapter.getData());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the screen is destroyed.
        mPresenter.destroy();
    }

    private void showListDialog(FormListEntity dto) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .items(dto.list)
                .title(R.string.room_select_false_reason)
                .itemsCallbackSingleChoice(selectIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        tsfReason.setValue(text.toString());
                        mPresenter.setFalseReasonId(dto.list.get(which).value);
                        selectIndex = which;
                        return true;
                    }
                })
                .build();
        if (dialog instanceof Dialog) {
            VdsAgent.showDialog(dialog);
        } else {
            dialog.show();
        }
    }
}
