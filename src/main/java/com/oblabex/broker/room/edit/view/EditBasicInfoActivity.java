/*
 * Edits a RoomInfo handed in under the "roomInfo" extra and returns it as the activity result with
 * RESULT_OK. init copies its fields into the form views, wheel index maps and the furniture
 * selection list, and asks the presenter for furniture groups and house-type shortcuts. Those
 * arrive later through getFurnitrues and loadHouseTypeSuccess. The house-type, floor and
 * orientation pickers write their choices straight into mRoomInfo or mBedroomInfo as the user
 * confirms each one. doWithConfirm validates the areas, writes the remaining fields back into the
 * same RoomInfo object and finishes. The wheel data must be built before any picker opens, which
 * is why init calls initWheelData first.
 */
package com.oblabex.broker.room.edit.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.lib.mgutils.SizeUtils;
import com.garmetor.partner.utils.GsonUtils;
import com.garmetor.widget.mgbottomwheel.MGBottomWheel;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.R2;
import com.oblabex.broker.room.feedroom.contract.FeedRoomMultiSelectContract;
import com.oblabex.broker.room.feedroom.data.model.BedroomInfo;
import com.oblabex.broker.room.feedroom.data.model.RespFurnitrues;
import com.oblabex.broker.room.feedroom.data.model.RoomHouseType;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.broker.room.feedroom.presenter.FeedRoomMultiSelectPresenter;
import com.oblabex.broker.room.feedroom.widget.GridBottomSheetDialog;
import com.oblabex.broker.room.feedroom.widget.SegmentForm;
import com.oblabex.broker.room.feedroom.widget.ShortcutLayout;
import com.oblabex.broker.room.feedroom.widget.decoration.SpacesItemDecoration;
import com.oblabex.broker.room.imagebox.view.ImageBoxActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.CancelableRadioButton;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditBasicInfoActivity extends BaseActivity implements FeedRoomMultiSelectContract.View {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.room_type_view)
    TextSpinnerForm mHouseTypeView;
    @BindView(R2.id.is_rented_view)
    SegmentForm mIsRentedView;
    @BindView(R2.id.room_area_view)
    TextInputForm mRoomAreaView;
    @BindView(R2.id.line1)
    View line1;
    @BindView(R2.id.line2)
    View line2;
    @BindView(R2.id.face_view)
    TextSpinnerForm mFaceView;
    @BindView(R2.id.floor_view)
    TextSpinnerForm mFloorView;
    @BindView(R2.id.house_area_view)
    TextInputForm mHouseAreaView;
    @BindView(R2.id.btn_confirm)
    MaterialFancyButton mConfirmBtn;

    FeedRoomMultiSelectContract.Presenter mPresenter;

    private RoomInfo mRoomInfo;
    private BedroomInfo mBedroomInfo;


    private MGSimpleBaseAdapter<RespFurnitrues.ListBean.ItemsBean> mAdapter;
    /**
     * Ids of the furniture items that are checked now; seeded from RoomInfo.roomFurnitures in
     * init, changed by the item listeners and joined back into a string in doWithConfirm.
     */
    private ArrayList<Integer> mSelectedData = new ArrayList<>();

    private List<List<String>> mWheelHouseType = new ArrayList<>();
    /**
     * Maps wheel number to selected index: 0 is bedrooms, 1 is parlors, 2 is toilets. The bedroom
     * index is the count minus one, because that wheel starts at 1. The other two indexes equal
     * their counts.
     */
    private SparseIntArray mWheelHouseTypeSelected = new SparseIntArray();
    /**
     * Kept so the shortcut click listener can close the sheet it was shown in; it stays null until
     * displayHouseTypeSheet runs.
     */
    private MGBottomWheel houseTypeWheel;
    private List<List<String>> mWheelFloor = new ArrayList<>();
    /**
     * Index 0 is the current floor and index 1 is the total floor count; both are the floor number
     * minus one.
     */
    private SparseIntArray mWheelFloorSelected = new SparseIntArray();
    private String[] orientation;
    /**
     * Counts taken from the incoming RoomInfo in init. The confirm handler compares them with the
     * current counts to detect a house-type change.
     */
    private int bedroomCount;
    private int parlorCount;
    private int toiletCount;
    /**
     * Built in loadHouseTypeSuccess and passed to each house-type sheet. Sheets opened before that
     * callback arrives have no shortcuts.
     */
    private ShortcutLayout<RoomHouseType.HouseTypeBean> shortcutLayout;

    /**
     * Default area bounds, 5 to 3000. init replaces them only when the remote config supplies both
     * values, and they drive both the input filters and the checks in doWithConfirm.
     */
    public Double maxArea = 3000.0;
    public Double minArea = 5.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.room_activity_basic_info_edit);
        ButterKnife.bind(this);

        // initView must run first, because it creates mAdapter, and init triggers presenter loads
        // whose callbacks fill that adapter.
        initView();
        init();
    }

    private void initView() {
        initToolBar("基础信息", mToolbar);

        // Four columns: furniture buttons take one cell each, so four fit per row, and section
        // headers take the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter = new MGSimpleBaseAdapter<RespFurnitrues.ListBean.ItemsBean>(new ArrayList<>(), R.layout.room_item_multi_select,
                R.layout.room_item_multi_select_section) {

            @Override
            public void onBindView(MGSimpleHolder holder, RespFurnitrues.ListBean.ItemsBean itemsBean, int pos) {
                holder.setTextView(R.id.item_btn, itemsBean.getFurnitureName());
                CancelableRadioButton cancelableRadioButton = holder.getView(R.id.item_btn);
                // Checked state is rebuilt from mSelectedData on every bind, so recycled holders
                // show the right selection. The previous listener is detached before it is set, so it
                // never fires the previous holder's listener.
                cancelableRadioButton.setOnCheckedChangeListener(null);
                cancelableRadioButton.setChecked(mSelectedData.contains(itemsBean.getId()));

                cancelableRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        mSelectedData.add(itemsBean.getId());
                    } else {
                        // The loop keeps the last position whose id matches. It removes by int
                        // position, so remove(int) takes out that entry rather than searching for
                        // an Integer object.
                        int index = -1;
                        for (int i = 0; i < mSelectedData.size(); i++) {
                            Integer referValue = mSelectedData.get(i);

                            if (referValue == itemsBean.getId()) {
                                index = i;
                            }
                        }
                        if (index != -1) {
                            mSelectedData.remove(index);
                        }
                    }
                });
            }

            @Override
            public void onBindSectionView(MGSimpleHolder h, int position) {
                super.onBindSectionView(h, position);

                // For header rows, getFurnitrues puts the group title into the furniture name
                // field, so this shows the group title.
                h.setTextView(R.id.section_name_viw, getDate().get(position).getFurnitureName());
            }

            @Override
            public int getItemType(int position) {
                // Id -100 is the marker getFurnitrues gives to group header rows; they report type
                // 1 and furniture items report type 0.
                return mAdapter.getDate().get(position).getId() == -100 ? 1 : 0;
            }
        };

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a header at position 0 spans all 4 columns, then items at positions 1
                // to 4 fill the next row one cell each.
                return mAdapter.getDate().get(position).getId() == -100 ? 4 : 1;
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void init() {
        // The wheel lists must exist before any sheet can open, and this runs even when there is
        // no intent.
        initWheelData();

        mPresenter = new FeedRoomMultiSelectPresenter(this);
        mPresenter.start();

        Intent intent = getIntent();
        // With no intent, the rest is skipped, including the remote area bounds and the input
        // filters at the end of this method.
        if (intent == null) return;

        mRoomInfo = (RoomInfo) intent.getSerializableExtra("roomInfo");
        if (mRoomInfo != null) {
            // Snapshot of the original counts; later edits change mRoomInfo but never these
            // fields.
            bedroomCount = mRoomInfo.getBedroomCount();
            parlorCount = mRoomInfo.getParlorCount();
            toiletCount = mRoomInfo.getToiletCount();


            // The furniture groups depend on the rent type and come back through getFurnitrues.
            mPresenter.loadFurnitrues(mRoomInfo.getRentType());

            ///////////////初始化房屋大小////////////////////////////////////////////////////////////////
            mHouseAreaView.setValue(mRoomInfo.getArea() + "");
            // The house-type label is built from the three counts with a formatted string
            // resource.
            mHouseTypeView.setValue(getString(R.string.room_detail_room_type, mRoomInfo.getBedroomCount(),
                    mRoomInfo.getParlorCount(), mRoomInfo.getToiletCount()));

            ///////////////初始化楼层总数以及当前楼层////////////////////////////////////////////////////////
            mFloorView.setValue(getString(R.string.room_detail_floor,
                    mRoomInfo.getFloorNum(), mRoomInfo.getFloorCountNum()));

            ///////////////初始化是否有电梯//////////////////////////////////////////////////////////////////
            //elevatorCount 1有电梯 非1没电梯
            new Handler().postDelayed(() -> mIsRentedView.getSwitchView().setChecked(mRoomInfo.getElevatorCount() != 1), 100);

            // Only rent type 2 validates a bedroom area in doWithConfirm; type 3 skips it even
            // though these views are hidden only here.
            if (3 == mRoomInfo.getRentType()) {
                // 整租隐藏朝向和卧室面积
                mRoomAreaView.setVisibility(View.GONE);
                mFaceView.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            } else {
                ///////////////初始化卧室面积以及朝向//////////////////////////////////////////////////////////
                String flatRoomJson = mRoomInfo.getFlatRoomJson();

                if (!TextUtils.isEmpty(flatRoomJson)) {
                    // mBedroomInfo is parsed once here and then shared: the orientation dialog
                    // edits its face, doWithConfirm sets its area and serializes it back into
                    // flatRoomJson.
                    mBedroomInfo = GsonUtils.getGson().fromJson(flatRoomJson, BedroomInfo.class);
                    mFaceView.setValue(mBedroomInfo.getFace());
                    mRoomAreaView.setValue(mBedroomInfo.getArea() + "");
                }
            }

            // Example: 3 bedrooms, 1 parlor and 2 toilets give indexes 2, 1 and 2, because only
            // the bedroom wheel starts at 1.
            mWheelHouseTypeSelected.put(0, mRoomInfo.getBedroomCount() - 1);
            mWheelHouseTypeSelected.put(1, mRoomInfo.getParlorCount());
            mWheelHouseTypeSelected.put(2, mRoomInfo.getToiletCount());

            // Example: floor 5 of 20 selects index 4 on the first wheel and 19 on the second.
            mWheelFloorSelected.put(0, mRoomInfo.getFloorNum() - 1);
            mWheelFloorSelected.put(1, mRoomInfo.getFloorCountNum() - 1);

            String roomFurnitures = mRoomInfo.getRoomFurnitures();

            // The list is cleared before parsing, so the selection reflects only this RoomInfo.
            mSelectedData.clear();
            if (!TextUtils.isEmpty(roomFurnitures)) {
                // Example: "3,7,,x" yields [3, 7]; empty parts and parts with a non-digit such as
                // "x" or "-1" are dropped.
                String[] mRoomFurnitures = roomFurnitures.split(",");
                for (String roomFurniture : mRoomFurnitures) {
                    if (!TextUtils.isEmpty(roomFurniture) && TextUtils.isDigitsOnly(roomFurniture)) {
                        mSelectedData.add(Integer.parseInt(roomFurniture));
                    }
                }
            }

            if (mRoomInfo.getId() != null && mRoomInfo.getCommunityId() != null) {
                // Shortcuts are requested only when both ids exist; the reply goes to
                // loadHouseTypeSuccess.
                mPresenter.loadHouseType(mRoomInfo.getCommunityId() + "", mRoomInfo.getId() + "");
            }
        }

        // Both bounds are replaced together or not at all, so a config with only one value keeps
        // the defaults 5 and 3000.
        if (null != AppConfig.baseRemoteConfig
                && null != AppConfig.baseRemoteConfig.maxArea && null != AppConfig.baseRemoteConfig.minArea) {
            maxArea = AppConfig.baseRemoteConfig.maxArea;
            minArea = AppConfig.baseRemoteConfig.minArea;
        }
        //输入房型（居室面积） 输入房间（卧室面积）
        mHouseAreaView.setMinMaxInputFilter(minArea, maxArea);
        // Both inputs share the same range; doWithConfirm checks the same bounds again on confirm.
        mRoomAreaView.setMinMaxInputFilter(minArea, maxArea);
    }

    @Override
    public void getFurnitrues(RespFurnitrues furnitrues) {
        // Flattens the furniture groups into one adapter list. Each group becomes a header item
        // with id -100 and the group title, followed by that group's items.
        List<RespFurnitrues.ListBean.ItemsBean> mTempData = new ArrayList<>();

        // A null or empty reply clears the list, so the grid shows nothing.
        if (furnitrues == null || furnitrues.getList() == null || furnitrues.getList().isEmpty()) {
            mAdapter.setDate(mTempData);
            return;
        }

        List<RespFurnitrues.ListBean> data = furnitrues.getList();
        // Several groups use the three-argument decoration with false; a single group uses the
        // two-argument one. Apart from that, the two branches build the list the same way.
        if (data != null && data.size() > 1) {
            for (RespFurnitrues.ListBean itemsBean : data) {
                RespFurnitrues.ListBean.ItemsBean itemsBean1 = new RespFurnitrues.ListBean.ItemsBean();
                itemsBean1.setId(-100);
                itemsBean1.setFurnitureName(itemsBean.getTitle());
                mTempData.add(itemsBean1);

                List<RespFurnitrues.ListBean.ItemsBean> items = itemsBean.getItems();

                if (items != null && !items.isEmpty()) {
                    mTempData.addAll(items);
                }

            }

            int space = SizeUtils.dp2px(this, 10);
            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(space, space, false);

            mRecyclerView.addItemDecoration(itemDecoration);
        } else {
            if (data == null) return;

            RespFurnitrues.ListBean listBean = data.get(0);
            // If the only group is null, the method returns before setDate, so the adapter keeps
            // its previous list.
            if (listBean == null) return;

            RespFurnitrues.ListBean.ItemsBean itemsBean = new RespFurnitrues.ListBean.ItemsBean();
            itemsBean.setId(-100);
            itemsBean.setFurnitureName(listBean.getTitle());
            mTempData.add(itemsBean);

            List<RespFurnitrues.ListBean.ItemsBean> items = listBean.getItems();
            if (items != null && !items.isEmpty()) {
                mTempData.addAll(items);
            }

            // Item spacing is 10dp converted to pixels for this screen's density.
            int space = SizeUtils.dp2px(this, 10);

            SpacesItemDecoration itemDecoration = new SpacesItemDecoration(space, space);
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        mAdapter.setDate(mTempData);
    }

    @Override
    public void loadHouseTypeSuccess(RoomHouseType houseType) {
        // A null reply leaves shortcutLayout unset, so house-type sheets open without shortcuts.
        if (houseType == null) return;

        shortcutLayout = new ShortcutLayout<>(getContext());
        shortcutLayout.setTitle("户型快捷选项");
        shortcutLayout.setData(houseType.getHouseType(), new ShortcutLayout.OnSetTitleListener<RoomHouseType.HouseTypeBean>() {
            @Override
            public String getTitle(TextView textView, RoomHouseType.HouseTypeBean houseTypeBean) {
                // Each shortcut button is labelled with the house type's flat description.
                return houseTypeBean.getFlatDesc();
            }
        });
        shortcutLayout.setOnItemClickedListener((view, houseTypeBean) -> {
            // The shortcuts live inside the house-type sheet, so houseTypeWheel is set whenever
            // one is clicked from that sheet.
            if (houseTypeWheel == null) return;

            // Here the counts are applied as given, with neither the minimum-bedroom check nor the
            // picture prompt used by the wheel listener.
            mRoomInfo.setBedroomCount(houseTypeBean.getBedroomCount());
            mRoomInfo.setParlorCount(houseTypeBean.getParlorCount());
            mRoomInfo.setToiletCount(houseTypeBean.getToiletCount());

            // 卧室滚轮下标从 1 室开始
            mWheelHouseTypeSelected.put(0, houseTypeBean.getBedroomCount() - 1);
            mWheelHouseTypeSelected.put(1, houseTypeBean.getParlorCount());
            mWheelHouseTypeSelected.put(2, houseTypeBean.getToiletCount());

            // toInt turns a null count into 0, so the label always has three numbers.
            String mBedrooms = getString(R.string.sheet_item_house_room, toInt(mRoomInfo.getBedroomCount()));
            String mParlor = getString(R.string.sheet_item_house_hall, toInt(mRoomInfo.getParlorCount()));
            String mToilet = getString(R.string.sheet_item_house_bathroom, toInt(mRoomInfo.getToiletCount()));
            mHouseTypeView.setValue(mBedrooms + mParlor + mToilet);

            // Closes the sheet without the wheel listener firing; the label and mRoomInfo were
            // already updated above.
            houseTypeWheel.dismissAllowingStateLoss();
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void getRoomFeatureSuccess(List<String> features) {

    }

    @Override
    public void setPresenter(FeedRoomMultiSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick({R2.id.room_type_view, R2.id.face_view, R2.id.floor_view, R2.id.btn_confirm})
    void onViewClicked(View view) {
        int viewId = view.getId();
        if (R.id.room_type_view == viewId) {
            displayHouseTypeSheet();
        } else if (R.id.face_view == viewId) {
            showRoomOrientationDialog();
        } else if (R.id.floor_view == viewId) {
            displayFloorSheet();
        } else if (R.id.btn_confirm == viewId) {
            // If the counts still match the snapshot from init, the form is saved straight away.
            // Otherwise the user must confirm the change, and only the positive button saves.
            if (bedroomCount == mRoomInfo.getBedroomCount() && parlorCount == mRoomInfo.getParlorCount()
                    && toiletCount == mRoomInfo.getToiletCount()) {
                doWithConfirm();
            } else {
                new MaterialDialog.Builder(this)
                        .title(R.string.tips)
                        .content("房型已变更，请再次确认已上传房源照片的分类信息")
                        .positiveText(R.string.sure)
                        .negativeText(R.string.cancel)
                        .onPositive((dialog, which) -> {
                            doWithConfirm();
                        })
                        .onNeutral((dialog, which) -> {

                        })
                        .show();
            }

        }
    }

    private void doWithConfirm() {
        // Validation order: the house area is required and must be in range. For rent type 2, the
        // bedroom area is then required, must be in range and must not exceed the house area. The
        // first failure shows a toast and keeps the screen open.
        String helpRoomArea = mHouseAreaView.getValue();
        if (!TextUtils.isEmpty(helpRoomArea)) {
            double helpAreaNum = Double.parseDouble(helpRoomArea);
            if (helpAreaNum >= minArea && helpAreaNum <= maxArea) {
                // The house area is written before the bedroom checks, so a later failure leaves
                // mRoomInfo already holding the new house area.
                mRoomInfo.setArea(helpAreaNum);

                if (2 == mRoomInfo.getRentType()) {
                    if (mBedroomInfo == null) {
                        mBedroomInfo = new BedroomInfo();
                    }
                    String bedRoomArea = mRoomAreaView.getValue();
                    if (TextUtils.isEmpty(bedRoomArea)) {
                        ToastUtil.showShortToast(getString(R.string.plz_input_area3));
                        return;
                    }
                    double areaNum = Double.parseDouble(bedRoomArea);
                    if (areaNum >= minArea && areaNum <= maxArea) {
                        if (mRoomInfo != null) {
                            Double roomArea = mRoomInfo.getArea();
                            // roomArea was just set to the house area. Example: house 80 and
                            // bedroom 90 are rejected, while 80 and 80 pass because equal areas
                            // are allowed.
                            if (roomArea == null || !(roomArea >= areaNum)) {
                                ToastUtil.showShortToast("房间面积不得高于整套的建筑面积");
                                return;
                            } else {
                                mBedroomInfo.setArea(areaNum);
                            }
                        }

                    } else {
                        ToastUtil.showShortToast(getString(R.string.room3_msg_area, minArea, maxArea));
                        return;
                    }
                }

                // A checked switch means no elevator, so checked saves 0 and unchecked saves 1.
                // This matches init, where any count other than 1 checks the switch; for example,
                // a loaded 2 is saved back as 0.
                int elevatorCount = mIsRentedView.getSwitchView().isChecked() ? 0 : 1;
                mRoomInfo.setElevatorCount(elevatorCount);
                // mBedroomInfo is serialized for every rent type, so a face picked in the
                // orientation dialog is kept too.
                String flatRoomJson = GsonUtils.getGson().toJson(mBedroomInfo);
                mRoomInfo.setFlatRoomJson(flatRoomJson);

                if (!mSelectedData.isEmpty()) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Joins the ids with commas, skipping null entries. Example: [3, 7] becomes
                    // "3,7", and an empty list becomes "".
                    for (int i = 0; i < mSelectedData.size(); i++) {
                        Integer integer = mSelectedData.get(i);
                        if (integer == null) {
                            continue;
                        }
                        stringBuilder.append(integer);
                        if (i != mSelectedData.size() - 1) {
                            stringBuilder.append(",");
                        }
                    }
                    mRoomInfo.setRoomFurnitures(stringBuilder.toString());
                } else {
                    mRoomInfo.setRoomFurnitures("");
                }

                Intent intent = new Intent();
                // The result uses the same "roomInfo" key as the incoming extra and carries the
                // edited object.
                intent.putExtra("roomInfo", mRoomInfo);
                setResult(RESULT_OK, intent);

                finish();
            } else {
                ToastUtil.showShortToast(getString(R.string.room2_msg_area, minArea, maxArea));
            }
        } else {
            ToastUtil.showShortToast(getString(R.string.plz_input_area));
        }
    }

    private void displayHouseTypeSheet() {
        // Indexes before the sheet opens, so a cancelled picture prompt can restore them; 0 is the
        // default for a missing entry.
        int bedIndexOld = mWheelHouseTypeSelected.get(0, 0);
        int parIndexOld = mWheelHouseTypeSelected.get(1, 0);
        int toiIndexOld = mWheelHouseTypeSelected.get(2, 0);

        houseTypeWheel = new MGBottomWheel.Builder().data(mWheelHouseType)
                .selectedData(mWheelHouseTypeSelected)
                .shortcut(shortcutLayout)
                .title(getString(R.string.sheet_title_house_type))
                .listener(selectedData -> {
                    int bedIndex = selectedData.get(0, 0);
                    int parIndex = selectedData.get(1, 0);
                    int toiIndex = selectedData.get(2, 0);

                    // The label parts are taken from the wheel texts at the chosen indexes.
                    String bedrooms = mWheelHouseType.get(0).get(bedIndex);
                    String parlor = mWheelHouseType.get(1).get(parIndex);
                    String toilet = mWheelHouseType.get(2).get(toiIndex);

                    // These are the counts before this choice, since mRoomInfo has not been
                    // updated yet.
                    int parlorCount = toInt(mRoomInfo.getParlorCount());
                    int toiletCount = toInt(mRoomInfo.getToiletCount());

                    String pictureJson = mRoomInfo.getPictureJson();

                    // bedIndex + 1 is the chosen bedroom count. Example: with a minimum of 3,
                    // choosing index 1 (2 bedrooms) puts the wheel indexes back to the current
                    // counts and keeps the choice from being applied.
                    if (mRoomInfo.getBedRoomMinCount() != null && mRoomInfo.getBedRoomMinCount() > bedIndex + 1) {
                        mWheelHouseTypeSelected.put(0, mRoomInfo.getBedroomCount() - 1);
                        mWheelHouseTypeSelected.put(1, mRoomInfo.getParlorCount());
                        mWheelHouseTypeSelected.put(2, mRoomInfo.getToiletCount());

                        ToastUtil.showShortToast("房间不能少于该房源最小房间数");
                        return;
                    } else if (!TextUtils.isEmpty(pictureJson)
                            && ((parlorCount == 0 && parIndex > 0)
                            || parlorCount > 0 && parIndex == 0
                            || toiletCount == 0 && toiIndex > 0
                            || toiletCount > 0 && toiIndex == 0)) {

                        // On confirm, the counts are applied and the image box opens with the new
                        // parlor and toilet counts. On cancel, only the wheel indexes are
                        // restored, since mRoomInfo was not touched.
                        showBasicDialog(getString(R.string.tips), getString(R.string.house_type_changed), (dialog, which) -> {
                            mHouseTypeView.setValue(bedrooms + parlor + toilet);

                            mRoomInfo.setBedroomCount(bedIndex + 1);
                            mRoomInfo.setParlorCount(parIndex);
                            mRoomInfo.setToiletCount(toiIndex);

                            ImageBoxActivity.start(this, pictureJson, toInt(mRoomInfo.getParlorCount()), toInt(mRoomInfo.getToiletCount()));

                        }, (dialog, which) -> {
                            mWheelHouseTypeSelected.put(0, bedIndexOld);
                            mWheelHouseTypeSelected.put(1, parIndexOld);
                            mWheelHouseTypeSelected.put(2, toiIndexOld);
                        });
                        return;
                    }

                    // In the plain case the label and the three counts are updated at once.
                    mHouseTypeView.setValue(bedrooms + parlor + toilet);

                    mRoomInfo.setBedroomCount(bedIndex + 1);
                    mRoomInfo.setParlorCount(parIndex);
                    mRoomInfo.setToiletCount(toiIndex);

                })
                .build();

        // The builder also keeps the wheel so a shortcut click can dismiss this sheet.
        houseTypeWheel.show(getSupportFragmentManager());
    }

    /**
     * Lets nullable counts be used in formatting and comparisons with 0 as the fallback.
     */
    private static int toInt(Integer integer) {
        return integer == null ? 0 : integer.intValue();
    }

    private void displayFloorSheet() {
        new MGBottomWheel.Builder().data(mWheelFloor)
                .selectedData(mWheelFloorSelected).title(getString(R.string.sheet_title_floor))
                .interceptor((selectedData, wheelIdx, itemIndex) -> {
                    // Keeps the current floor no higher than the total. Example: moving the floor
                    // to index 9 while the total is at 7 raises the total to 9. Lowering the total
                    // below the floor lowers the floor to match.
                    if (wheelIdx == 0) {
                        int floorCountIndex = selectedData.get(1, 0);
                        if (itemIndex > floorCountIndex) {
                            selectedData.put(1, itemIndex);
                        }
                    } else if (wheelIdx == 1) {
                        int floorIndex = selectedData.get(0, 0);
                        if (floorIndex > itemIndex) {
                            selectedData.put(0, itemIndex);
                        }
                    }
                })
                .listener(selectedData -> {
                    int floorIndex = selectedData.get(0, 0);
                    int floorCountIndex = selectedData.get(1, 0);

                    // Wheel indexes are zero-based, so index 4 of 19 is saved as floor 5 of 20.
                    int floor = floorIndex + 1;
                    int floorCount = floorCountIndex + 1;

                    mFloorView.setValue(getString(R.string.room_detail_floor, floor, floorCount));
                    mRoomInfo.setFloorNum(floor);
                    mRoomInfo.setFloorCountNum(floorCount);
                })
                .build()
                .show(getSupportFragmentManager());
    }

    private void initWheelData() {
        List<String> user = new ArrayList<>();
        List<String> cancel = new ArrayList<>();

        List<String> bedrooms = new ArrayList<>();
        // Bedrooms run from 1 to 26, so index 0 is one bedroom.
        for (int i = 1; i < 27; i++) {
            bedrooms.add(getString(R.string.sheet_item_house_room, i));
        }

        List<String> parlors = new ArrayList<>();
        List<String> toilets = new ArrayList<>();
        // Parlors and toilets run from 0 to 10, so their indexes equal their counts.
        for (int i = 0; i < 11; i++) {
            parlors.add(getString(R.string.sheet_item_house_hall, i));
            toilets.add(getString(R.string.sheet_item_house_bathroom, i));
        }

        mWheelHouseType.clear();
        mWheelHouseType.add(bedrooms);
        mWheelHouseType.add(parlors);
        mWheelHouseType.add(toilets);

        List<String> floorIndexs = new ArrayList<>();
        List<String> floorTotals = new ArrayList<>();
        // Both floor wheels run from 1 to 99.
        for (int i = 1; i < 100; i++) {
            floorIndexs.add(getString(R.string.sheet_item_floor_index, i));
            floorTotals.add(getString(R.string.sheet_item_floor_total, i));
        }

        mWheelFloor.add(floorIndexs);
        mWheelFloor.add(floorTotals);

        // The orientation choices come from a string array resource and feed the grid dialog in
        // showRoomOrientationDialog.
        orientation = getResources().getStringArray(R.array.room_orientation);
    }

    private void showRoomOrientationDialog() {
        // Created here when no flatRoomJson was loaded, so the chosen face has an object to live
        // in and is saved in doWithConfirm.
        if (mBedroomInfo == null) {
            mBedroomInfo = new BedroomInfo();
        }
        new GridBottomSheetDialog.Builder().with(this)
                .title("请选择朝向")
                .data(Arrays.asList(orientation))
                .selectedData(mBedroomInfo.getFace())
                .listener(selectedData -> {
                    mBedroomInfo.setFace(selectedData);
                    mFaceView.setValue(selectedData);
                })
                .build()
                .show();
    }
}
