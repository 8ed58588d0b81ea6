/*
 * Multi-select screen for room feature tags. init reads the tags already chosen from the "feature"
 * extra into mSelectedData, then asks the presenter for the tag list; getRoomFeatureSuccess hands
 * that list to the adapter, whose check buttons read and update mSelectedData. Confirming returns
 * the current selection joined with commas and closes the screen.
 */
package com.oblabex.broker.room.feedroom.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.garmetor.lib.mgutils.SizeUtils;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.contract.FeedRoomMultiSelectContract;
import com.oblabex.broker.room.feedroom.data.model.RespFurnitrues;
import com.oblabex.broker.room.feedroom.data.model.RoomHouseType;
import com.oblabex.broker.room.feedroom.presenter.FeedRoomMultiSelectPresenter;
import com.oblabex.broker.room.feedroom.widget.decoration.SpacesItemDecoration;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.widget.CancelableRadioButton;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 房间特色多选页: the feature tags the server offers; the picked ones go back as the "feature"
 * extra, joined with commas (the form the caller shows and sends), and come in the same way.
 */
public class FeedRoomFeaturesActivity extends BaseActivity implements FeedRoomMultiSelectContract.View {

    MaterialFancyButton mConfirmBtn;
    Toolbar mToolbar;
    RecyclerView mRecyclerView;

    private MGSimpleBaseAdapter<String> mAdapter;
    /**
     * Kept in the order the tags were picked; tags from the extra that the server list lacks stay
     * here and are still returned on confirm.
     */
    private ArrayList<String> mSelectedData = new ArrayList<>();

    FeedRoomMultiSelectContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_feed_room_features);
        mToolbar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recyclerView);
        mConfirmBtn = findViewById(R.id.btn_confirm);
        initView();
        init();
    }

    private void initView() {
        initToolBar("房间特色", mToolbar);
        // Four tags per row, with 10dp between the cells and at the outer edges, since the
        // two-argument SpacesItemDecoration includes the edges.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        int spacing = SizeUtils.dp2px(this, 10);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacing, spacing));
        mAdapter = new MGSimpleBaseAdapter<String>(new ArrayList<String>(), R.layout.room_item_multi_select) {
            @Override
            public void onBindView(MGSimpleHolder holder, String feature, int position) {
                holder.setTextView(R.id.item_btn, feature);
                CancelableRadioButton cbtn = (CancelableRadioButton) holder.getView(R.id.item_btn);
                // The listener is cleared before setChecked so that the old listener of a recycled
                // cell can't fire for the new tag and change mSelectedData while its state is
                // being restored.
                cbtn.setOnCheckedChangeListener(null);
                cbtn.setChecked(mSelectedData.contains(feature));
                cbtn.setOnCheckedChangeListener((view, isChecked) -> {
                    if (isChecked) {
                        // Prevents duplicates, because a tag that came in through the extra may
                        // already be in the list when its button is checked.
                        if (!mSelectedData.contains(feature)) {
                            mSelectedData.add(feature);
                        }
                    } else {
                        mSelectedData.remove(feature);
                    }
                    // The count is refreshed after every change; for example, two picked tags give
                    // the confirm text formatted with 2.
                    mConfirmBtn.setText(getString(R.string.confirm_num, mSelectedData.size()));
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mConfirmBtn.setOnClickListener(v -> onConfirmBtnClicked());
    }

    @Override
    public void init() {
        mPresenter = new FeedRoomMultiSelectPresenter(this);
        mPresenter.start();
        String features = getIntent().getStringExtra("feature");
        // For example, an extra of "A,B" gives [A, B] and a confirm count of 2; a null or empty
        // extra leaves the selection empty.
        mSelectedData.clear();
        if (!TextUtils.isEmpty(features)) {
            mSelectedData.addAll(Arrays.asList(features.split(",")));
        }
        mConfirmBtn.setText(getString(R.string.confirm_num, mSelectedData.size()));
        mPresenter.loadRoomFeature();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(FeedRoomMultiSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * This screen calls only loadRoomFeature, so these callbacks do nothing here.
     */
    @Override
    public void getFurnitrues(RespFurnitrues furnitrues) {
    }

    @Override
    public void getRoomFeatureSuccess(List<String> roomFeature) {
        // A null list is replaced by an empty one, so the adapter never receives null.
        mAdapter.setDate(roomFeature == null ? new ArrayList<>() : roomFeature);
    }

    @Override
    public void loadHouseTypeSuccess(RoomHouseType roomHouseType) {
    }

    private void onConfirmBtnClicked() {
        Intent intent = new Intent();
        // Joined in the order picked; with nothing picked, the extra is an empty string.
        intent.putExtra("feature", TextUtils.join(",", mSelectedData));
        setResult(RESULT_OK, intent);
        finish();
    }
}
