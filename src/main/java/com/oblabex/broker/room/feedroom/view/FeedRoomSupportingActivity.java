/*
 * Shows the supporting furniture items for a listing in a four-column grid and returns the ids the
 * user checked. onCreate binds views and builds the adapter and grid in initView. It then runs
 * init, which creates the presenter, asks it to load items for the intent's rent type and seeds
 * the selection from a comma-joined extra. Loaded data arrives in getFurnitrues, which flattens
 * the groups into one list and marks header rows with id -100; the adapter, span lookup and check
 * listeners all read that list and the shared mSelectedData. Confirming returns the selected ids
 * joined with commas.
 */
package com.oblabex.broker.room.feedroom.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmetor.lib.mgutils.SizeUtils;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.R2;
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
 * 配套多选页
 *
 */
public class FeedRoomSupportingActivity extends BaseActivity implements FeedRoomMultiSelectContract.View {

    @BindView(R2.id.btn_confirm)
    MaterialFancyButton mConfirmBtn;

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds one flat list that mixes header rows (id -100) and item rows; getFurnitrues fills it.
     */
    private MGSimpleBaseAdapter<RespFurnitrues.ListBean.ItemsBean> mAdapter;
    /**
     * Ids of checked items as strings, in the order they were checked. Bound rows read it to
     * restore their state, and the confirm result is built from it.
     */
    private ArrayList<String> mSelectedData = new ArrayList<>();

    FeedRoomMultiSelectContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_feed_room_supporting);
        ButterKnife.bind(this);
        initView();
        init();
    }

    private void initView() {
        initToolBar("配套", mToolbar);
        // Four columns; header rows take all four through the span lookup below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new MGSimpleBaseAdapter<RespFurnitrues.ListBean.ItemsBean>(new ArrayList<RespFurnitrues.ListBean.ItemsBean>(), R.layout.room_item_multi_select, R.layout.room_item_multi_select_section) {

            @Override
            public void onBindView(MGSimpleHolder holder, RespFurnitrues.ListBean.ItemsBean itemsBean, int position) {
                holder.setTextView(R.id.item_btn, itemsBean.getFurnitureName());

                CancelableRadioButton cbtn = (CancelableRadioButton) holder.getView(R.id.item_btn);
                // Holders are reused, so the old listener is removed before setChecked. Otherwise
                // restoring this item's state would fire the previous item's listener and add or
                // remove the wrong id.
                cbtn.setOnCheckedChangeListener(null);
                // Ids are compared as strings: an item with id 12 matches the entry "12" that came
                // from the intent extra.
                cbtn.setChecked(mSelectedData.contains(itemsBean.getId() + ""));
                cbtn.setOnCheckedChangeListener((view, isChecked) -> {
                    if (isChecked) {
                        mSelectedData.add(itemsBean.getId() + "");
                    } else {
                        mSelectedData.remove(itemsBean.getId() + "");
                    }
                    // The button text is rebuilt from the list size after every change.
                    mConfirmBtn.setText(getString(R.string.confirm_num, mSelectedData.size()));
                });
            }

            @Override
            public void onBindSectionView(MGSimpleHolder holder, int position) {
                super.onBindSectionView(holder, position);
                // Header rows carry the group title in the furniture-name field, set in
                // getFurnitrues.
                holder.setTextView(R.id.section_name_viw, getDate().get(position).getFurnitureName());
            }

            @Override
            public int getItemType(int position) {
                // Rows with id -100 are headers (type 1); every other row is an item (type 0).
                return mAdapter.getDate().get(position).getId() == -100 ? 1 : 0;
            }
        };

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header fills a whole row of 4 columns and each item takes one cell. For
                // example, a header followed by 6 items gives a header row, a row of 4 and a row
                // of 2.
                return mAdapter.getDate().get(position).getId() == -100 ? 4 : 1;
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void init() {
        // mAdapter already exists from initView, so results that reach getFurnitrues have an
        // adapter to fill.
        mPresenter = new FeedRoomMultiSelectPresenter(this);
        mPresenter.start();
        Intent intent = getIntent();
        if (intent != null) {
            // The rent type falls back to 2 when the extra is absent.
            int rentType = intent.getIntExtra("rentType", 2);
            mPresenter.loadFurnitrues(rentType);
            String str = intent.getStringExtra("supporting");
            // The selection is replaced by the comma-joined extra. For example, "3,7," splits to
            // ["3","7"] because split drops trailing empty strings, so the trailing comma written
            // by onConfirmBtnClicked reads back cleanly.
            mSelectedData.clear();
            if (!TextUtils.isEmpty(str)) {
                String[] split = str.split(",");
                mSelectedData.addAll(Arrays.asList(split));
            }

        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(FeedRoomMultiSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void loadHouseTypeSuccess(RoomHouseType houseType) {
    }

    @Override
    public void getFurnitrues(RespFurnitrues respFurnitrues) {
        List<RespFurnitrues.ListBean.ItemsBean> items = new ArrayList<>();
        // With more than one group, each group adds a header row holding its title, followed by
        // its items. A single group shows only its items, with no header. A null or empty response
        // leaves items empty, which clears the grid.
        if (respFurnitrues != null && respFurnitrues.getList() != null && !respFurnitrues.getList().isEmpty()) {
            List<RespFurnitrues.ListBean> list = respFurnitrues.getList();
            if (list != null && list.size() > 1) {
                for (RespFurnitrues.ListBean listBean : list) {
                    RespFurnitrues.ListBean.ItemsBean itemsBean = new RespFurnitrues.ListBean.ItemsBean();
                    itemsBean.setId(-100);
                    itemsBean.setFurnitureName(listBean.getTitle());
                    items.add(itemsBean);
                    items.addAll(listBean.getItems());
                }
                // 10dp is converted to pixels for the spacing between cells.
                int spaceing = SizeUtils.dp2px(this, 10);
                SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spaceing, spaceing, false);
                mRecyclerView.addItemDecoration(itemDecoration);
            } else {// 只有一组
                if (list == null) {
                    return;
                }
                RespFurnitrues.ListBean listBean = list.get(0);
                // A null first group returns before setDate, so the adapter keeps whatever it
                // showed before.
                if (listBean == null) {
                    return;
                }
                items.addAll(listBean.getItems());
                int spaceing = SizeUtils.dp2px(this, 10);
                SpacesItemDecoration itemDecoration = new SpacesItemDecoration(spaceing, spaceing);
                mRecyclerView.addItemDecoration(itemDecoration);
                //修改top
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRecyclerView.getLayoutParams();
                layoutParams.setMargins(0, SizeUtils.dp2px(this, 10), 0, 0);
                mRecyclerView.setLayoutParams(layoutParams);
            }
        }
        mAdapter.setDate(items);
    }

    @Override
    public void getRoomFeatureSuccess(List<String> roomFeature) {

    }

    @OnClick(R2.id.btn_confirm)
    void onConfirmBtnClicked(View v) {
        Intent intent = new Intent();
        // Every id is followed by a comma, so ["3","7"] becomes "3,7," and no selection gives an
        // empty string; init accepts both forms.
        StringBuilder sb = new StringBuilder();
        for (String id : mSelectedData) {
            sb.append(id);
            sb.append(",");
        }
        intent.putExtra("supporting", sb.toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
