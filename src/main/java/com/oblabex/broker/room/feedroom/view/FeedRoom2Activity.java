/*
 * Second step of entering a room: the screen takes a RoomInfo draft from the launching intent,
 * shows a summary of it, and lets the user complete house type, area, floor, payment, rent,
 * deposit, service rate, check-in date and owner details. Wheel sheets, shortcut chips and child
 * activities write each choice straight into the shared mRoomInfo and its form view, and
 * onActivityResult routes child results back by request code. Confirming runs markSureRequestData,
 * which checks the typed values and copies them into mRoomInfo before presenter.postRoomInfo. The
 * presenter answers through postRoomInfoSuccess, postRoomInfoFailure and loadHouseTypeSuccess,
 * which fills the house-type shortcut chips.
 */
package com.oblabex.broker.room.feedroom.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.partner.utils.PhoneUtils;
import com.garmetor.partner.utils.RegularUtils;
import com.garmetor.partner.utils.SizeUtils;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghybrid.Browser;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgbottomwheel.MGBottomWheel;
import com.garmetor.widget.mgitem.TextForm;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.contract.FeedRoom2Contract;
import com.oblabex.broker.room.feedroom.data.en.QuickCheckInType;
import com.oblabex.broker.room.feedroom.data.model.BedroomInfo;
import com.oblabex.broker.room.feedroom.data.model.RoomFeedSuccess;
import com.oblabex.broker.room.feedroom.data.model.RoomHouseType;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.broker.room.feedroom.presenter.FeedRoom2Presenter;
import com.oblabex.broker.room.feedroom.utils.RoomHelper;
import com.oblabex.broker.room.feedroom.utils.RoomRequestCode;
import com.oblabex.broker.room.feedroom.widget.SegmentForm;
import com.oblabex.broker.room.feedroom.widget.ShortcutLayout;
import com.oblabex.broker.room.imagebox.view.ImageBoxActivity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.event.CloseRoomAddEvent;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.DateUtil;
import com.oblabex.commonlib.util.SimpleTextWatcher;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;
import com.oblabex.commonlib.widget.switchview.SwitchAnimView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 录入房间(二) 合租，整租其他页
 */
@MogoRoute("/house/addInfo")
public class FeedRoom2Activity extends BaseActivity implements FeedRoom2Contract.View {
    /**
     * Shows the formatted check-in date; written by the date picker and its quick chips in
     * showCheckInBottomDialog1.
     */
    @BindView(R.id.can_checkin_view)
    TextSpinnerForm canCheckinView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.community_info_view)
    TextForm mCommunityInfoView;
    @BindView(R.id.house_type_view)
    TextSpinnerForm mHouseTypeView;
    /**
     * Checked means the building has an elevator, which is stored as elevatorCount 0; unchecked is
     * stored as 1.
     */
    @BindView(R.id.elevator_view)
    SegmentForm mElevatorView;//电梯用segment键
    @BindView(R.id.payment_type_view)
    TextSpinnerForm mPaymentTypeView;
    @BindView(R.id.service_rate_view)
    TextSpinnerForm mServiceRateView;
    @BindView(R.id.supporting_view)
    TextSpinnerForm mSupportingView;
    @BindView(R.id.floor_view)
    TextSpinnerForm mFloorView;
    @BindView(R.id.feature_view)
    TextSpinnerForm mFeatureView;
    @BindView(R.id.house_desc_view)
    TextSpinnerForm houseDescView;
    @BindView(R.id.floorage_view)
    TextInputForm mFloorageView;
    @BindView(R.id.house_rent_view)
    TextInputForm mHouseRentView;
    @BindView(R.id.house_deposit_view)
    TextInputForm mHouseDepositView;
    @BindView(R.id.photo_view)
    TextSpinnerForm mPhotoView;
    @BindView(R.id.confirm_btn)
    MaterialFancyButton mConfirmBtn;
    @BindView(R.id.house_owner_name_view)
    TextInputForm mHouseOwnerNameView;
    @BindView(R.id.house_owner_mobile_view)
    TextInputForm mHouseOwnerMobileView;
    @BindView(R.id.tip_view)
    TextView mTipView;
    /**
     * Checked maps to rentStatus 2 and unchecked to 1. That status decides which check-in range
     * and quick chips the date picker offers.
     */
    @BindView(R.id.rent_status_view)
    SegmentForm rentStatusView;
    @BindView(R.id.room_title_view)
    TextSpinnerForm mTitleView;
    @BindView(R.id.room_exist_view)
    LinearLayout roomExistView;
    /**
     * This divider and roomInfoView are shown only when the rent type is 2; readIntent sets their
     * visibility.
     */
    @BindView(R.id.room_info_line)
    View roomInfoLine;
    /**
     * Holds the chosen bedroom summary returned by FeedBedRoomInfoActivity, and is cleared
     * whenever the house type is changed through the wheel.
     */
    @BindView(R.id.room_info_view)
    TextSpinnerForm roomInfoView;
    /**
     * Assigned only in setPresenter; readIntent and init call it right after the presenter is
     * constructed, so that constructor has to register itself first.
     */
    FeedRoom2Contract.Presenter presenter;
    /**
     * The draft being edited, read from the "RoomInfo" extra. Most handlers below use it without a
     * null check, so the screen expects that extra to be present.
     */
    private RoomInfo mRoomInfo = null;

    /**
     * Default input bounds. initTextFilter replaces each min/max pair from remote config only when
     * both values of the pair are present, and the validation toasts quote whatever bounds are in
     * effect.
     */
    public int maxRent = 999999;
    public int minRent = 100;
    public int maxCash = 100000000;
    public int minCash = 1;
    /**
     * Area bounds are Double so decimal areas such as 12.5 pass the range checks unchanged.
     */
    public Double maxArea = 3000d;
    public Double minArea = 5d;

    /**
     * 文本变化监听器
     */
    private TextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable paramEditable) {
            super.afterTextChanged(paramEditable);
            updateButtonEnable();
        }
    };

    /**
     * Views must be bound before init, because init and readIntent read and write the bound form
     * views at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_room2);
        ButterKnife.bind(this);
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        // The toolbar title is formatted with step number 2.
        String title = getString(R.string.feed_room1_title1, 2);
        initToolBar(title, mToolbar);
        new FeedRoom2Presenter(this);
        // The button stays disabled until updateButtonEnable finds every required field filled.
        mConfirmBtn.setEnabled(false);
        // readIntent fills the form before initEvent adds listeners, so the prefilled values do
        // not run the rent watcher's deposit recalculation.
        readIntent();
        initEvent();
        initTextFilter();
        // A remote tip title replaces the layout text only when it is non-empty.
        String title1 = H5ProtocalDao.getProtocolH5(this).enterTipsTitle;
        if (!TextUtils.isEmpty(title1)) {
            mTipView.setText(title1);
        }
        // Adds a help icon to the service-rate title; tapping the title opens a dialog with the
        // explanation, and its empty positive action only closes it.
        TextView tipView = mServiceRateView.getTitleView();
        tipView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.dp_5));
        tipView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.mipmap.help), null);
        tipView.setOnClickListener(view -> {
            String message = getString(R.string.str_service_rate_tip);
            showBasicDialog(null, message, (dialog, which) -> {

            }, null);
        });
        // Must run before any wheel sheet opens; it also builds serviceShortcutLayout, which
        // displayServiceRateSheet embeds.
        initWheelData();
        presenter.start();
        // The switch's click is intercepted, so the state is applied by hand here and copied into
        // mRoomInfo at once. Example: turning it on stores 2, so the check-in picker opened next
        // offers the 365-day range.
        rentStatusView.getSwitchView().setOnInterceptClickListener(new SwitchAnimView.OnInterceptClickListener() {
            @Override
            public void onIntercept(boolean checked) {
                rentStatusView.getSwitchView().setChecked(checked);
                mRoomInfo.setRentStatus(checked ? 2 : 1);
            }
        });
    }


    /**
     * For each of area, rent and deposit the bounds come from remote config when both ends are
     * non-null, else the defaults stay; the input filter is then installed with those bounds.
     * Example: with no remote config the area input is limited to 5 to 3000.
     */
    private void initTextFilter() {
        if(AppConfig.baseRemoteConfig!=null &&AppConfig.baseRemoteConfig.maxArea!=null &&AppConfig.baseRemoteConfig.minArea!=null){
            maxArea = AppConfig.baseRemoteConfig.maxArea;
            minArea = AppConfig.baseRemoteConfig.minArea;
        }
        mFloorageView.setMinMaxInputFilter(minArea, maxArea);

        if(AppConfig.baseRemoteConfig!=null &&AppConfig.baseRemoteConfig.maxRent!=null &&AppConfig.baseRemoteConfig.minRent!=null){
            maxRent = AppConfig.baseRemoteConfig.maxRent;
            minRent = AppConfig.baseRemoteConfig.minRent;
        }
        mHouseRentView.setMinMaxInputFilter(minRent, maxRent);

        if(AppConfig.baseRemoteConfig!=null &&AppConfig.baseRemoteConfig.maxCash!=null&&AppConfig.baseRemoteConfig.minCash!=null){
            minCash = AppConfig.baseRemoteConfig.minCash;
            maxCash = AppConfig.baseRemoteConfig.maxCash;
        }
        mHouseDepositView.setMinMaxInputFilter(minCash, maxCash);
    }

    /**
     * Rent edits also recompute the deposit from the current deposit count; the other inputs only
     * refresh the confirm button.
     */
    private void initEvent() {
        mFloorageView.addTextChangeListener(mTextWatcher);
        mHouseRentView.addTextChangeListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable paramEditable) {
                super.afterTextChanged(paramEditable);
                // toInt turns a deposit count that is still null into 0 before the recalculation.
                modifyDepositMoney(toInt(mRoomInfo.getDepositCount()));
                updateButtonEnable();
            }
        });
        // When deposit editing finishes, an out-of-range value only gets an inline error and is
        // kept; markSureRequestData rejects it again at confirm time. Example: with bounds 1 to
        // 100000000, a deposit of 0 shows the error.
        mHouseDepositView.setOnFormTextChangeListener(new TextInputForm.OnFormTextChangeListener() {

            @Override
            public void editorFinish() {
                String value = mHouseDepositView.getValue();
                if (!TextUtils.isEmpty(value)) {
                    double deposit = Double.parseDouble(value);
                    if (deposit < minCash || deposit > maxCash) {
                        String msg = getString(R.string.room2_msg_deposit, minCash, maxCash);
                        mHouseDepositView.getEditText().setError(msg);
                    }
                }
            }

            @Override
            public void clear() {

            }
        });
        mHouseDepositView.addTextChangeListener(mTextWatcher);
        mHouseOwnerNameView.addTextChangeListener(mTextWatcher);
        mHouseOwnerMobileView.addTextChangeListener(mTextWatcher);
    }

    /**
     * Builds the community summary and prefills the form from the draft; nothing happens when the
     * extra is missing.
     */
    private void readIntent() {
        Intent intent = getIntent();
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("RoomInfo");
        if (mRoomInfo != null) {
            String communityName = mRoomInfo.getCommunityName();
            // Rent type 3 is labelled whole rental and every other value shared rental, padded
            // with spaces.
            String rentType = mRoomInfo.getRentType() == 3 ? " 整租 " : " 合租 ";

            String houseNum = getString(R.string.house_num);
            String roomNum = getString(R.string.room_num);

            // Example: building 5, an empty unit and room 301 give "<community>\n 整租 5栋301" plus
            // the room suffix; the unit part and its suffix appear only when a unit is set.
            String communityInfo = communityName + "\n" + rentType + "" + mRoomInfo.getBuilding() + "栋" +
                    (TextUtils.isEmpty(mRoomInfo.getUnit()) ? "" : mRoomInfo.getUnit() + houseNum) +
                    mRoomInfo.getRoomNum() + roomNum;

            mCommunityInfoView.setValue(communityInfo);
            // A null or zero charge displays as empty, and the value written back is 0, so a null
            // charge becomes 0 in the draft.
            int serviceCharge = toInt(mRoomInfo.getRenterServiceCharge());
            String valueRate = serviceCharge > 0 ? serviceCharge + "%" : "";
            mServiceRateView.setValue(valueRate);
            mRoomInfo.setRenterServiceCharge(serviceCharge);
            // For a room already added, house type, area and floor are prefilled from the stored
            // counts, each missing count shown as 0. Example: floor 3 of 18 displays "3/18".
            if (mRoomInfo.isAdded()) {
                String houseInfo = getString(R.string.sheet_item_house_room, toInt(mRoomInfo.getBedroomCount())) +
                        getString(R.string.sheet_item_house_hall, toInt(mRoomInfo.getParlorCount())) +
                        getString(R.string.sheet_item_house_bathroom, toInt(mRoomInfo.getToiletCount()));
                mHouseTypeView.setValue(houseInfo);

                mFloorageView.setValue(String.valueOf(mRoomInfo.getArea()));

                String floorValue = toInt(mRoomInfo.getFloorNum()) + "/"
                        + toInt(mRoomInfo.getFloorCountNum());
                mFloorView.setValue(floorValue);

                // The switch is set after a 100 ms post on the main thread; the check is the
                // inverse of the 0/1 mapping used in markSureRequestData.
                new Handler().postDelayed(() -> {
                    mElevatorView.getSwitchView().setChecked(mRoomInfo.getElevatorCount() != 1);
                }, 100);
            } else {
                // Rooms not yet added start with the elevator switch on.
                new Handler().postDelayed(() -> {
                    mElevatorView.getSwitchView().setChecked(true);
                }, 100);

            }
            if (mRoomInfo.getRentType() == 2) {
                roomInfoLine.setVisibility(View.VISIBLE);
                roomInfoView.setVisibility(View.VISIBLE);
            } else {
                roomInfoLine.setVisibility(View.GONE);
                roomInfoView.setVisibility(View.GONE);
            }
            // Furnitures are a comma-separated string. Example: "a,b,c" shows "选择3项"; an empty
            // string is normalised to null in the draft.
            String furnitureValue = mRoomInfo.getRoomFurnitures();
            if (!TextUtils.isEmpty(furnitureValue)) {
                int furSize = furnitureValue.split(",").length;
                mSupportingView.setValue("选择" + furSize + "项");
                mRoomInfo.setRoomFurnitures(furnitureValue);
            } else {
                mSupportingView.setValue("");
                mRoomInfo.setRoomFurnitures(null);
            }
            // House-type shortcuts are fetched per community, with the room id or "" when the
            // draft has none; the answer arrives in loadHouseTypeSuccess.
            if (mRoomInfo.getCommunityId() != null) {
                presenter.loadHouseType(mRoomInfo.getCommunityId() + "",
                        !TextUtils.isEmpty(mRoomInfo.getId()) ? mRoomInfo.getId() : "");
            }
        }
    }

    @Override
    public void setPresenter(FeedRoom2Contract.Presenter pre) {
        presenter = pre;
    }

    /**
     * Dispatches on the clicked view id. Each branch either opens a sheet or dialog here, or
     * starts a child activity whose result comes back in onActivityResult under the matching
     * request code.
     */
    @OnClick({R.id.title_view, R.id.confirm_btn,
            R.id.photo_view, R.id.contact_us_view, R.id.house_type_view, R.id.service_rate_view,
            R.id.floor_view, R.id.payment_type_view, R.id.house_desc_view,
            R.id.tip_view, R.id.supporting_view, R.id.feature_view, R.id.room_info_view,R.id.can_checkin_view})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before any branch runs.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (R.id.title_view == i) {
            Intent intent = new Intent(this, FeedRoomTitleActivity.class);
            intent.putExtra("title", mTitleView.getValue());
            startActivityForResult(intent, RoomRequestCode.REQUEST_CODE_ROOM_TITLE);
        } else if (R.id.confirm_btn == i) {
            // markSureRequestData returns true when a check failed and a toast was already shown,
            // so nothing is posted.
            if (markSureRequestData()) {
                return;
            }
            presenter.postRoomInfo(mRoomInfo);
        } else if (R.id.photo_view == i) {
            // Photos need a house type first, that is a bedroom count above 0; the hall and toilet
            // counts go to the image box with the picture JSON.
            if (mRoomInfo.getBedroomCount() != null && mRoomInfo.getBedroomCount() > 0) {
                ImageBoxActivity.start(this, mRoomInfo.getPictureJson(), toInt(mRoomInfo.getParlorCount()), toInt(mRoomInfo.getToiletCount()), false);
            } else {
                ToastUtil.showShortToast(getString(R.string.ple_choose_house_type));
            }
        } else if (R.id.contact_us_view == i) {
            // The confirm action asks for CALL_PHONE: allowed and never-ask both try the call,
            // while refusal and errors only show a toast.
            showBasicDialog(getString(R.string.tips),
                    "拨打400-000-0000", (dialog, which) -> {
                        PermissionUtil.instance().with(this).permission(Manifest.permission.CALL_PHONE).request(new PermissionCallBack() {

                            @Override
                            public void onRequestAllow(String permissionName) {
                                PhoneUtils.call(FeedRoom2Activity.this, "4000000000");
                            }

                            @Override
                            public void onRequestRefuse(String permissionName) {
                                ToastUtil.showShortToast(FeedRoom2Activity.this.getString(R.string.has_not_permission_to_call));
                            }

                            @Override
                            public void onRequestNeverAsk(String permissionName) {
                                PhoneUtils.call(FeedRoom2Activity.this, "4000000000");
                            }

                            @Override
                            public void onRequestError(Throwable throwable) {
                                ToastUtil.showShortToast(FeedRoom2Activity.this.getString(R.string.has_not_permission_to_call));
                            }
                        });
                    }, (dialog, which) -> {
                    });
        } else if (R.id.house_type_view == i) {
            displayHouseTypeSheet();
        } else if (R.id.service_rate_view == i) {
            displayServiceRateSheet();
        } else if (R.id.floor_view == i) {
            displayFloorSheet();
        } else if (R.id.payment_type_view == i) {
            displayPaymentTypeSheet();
        } else if (R.id.house_desc_view == i) {
            // Copies the current form values into the draft without range checks, so the
            // description screen receives up-to-date room data.
            fillRoomInfo();
            Intent intent = new Intent(this, FeedRoomDescActivity.class);
            intent.putExtra("roomInfo", mRoomInfo);
            intent.putExtra("content", houseDescView.getValueView().getText());
            startActivityForResult(intent, RoomRequestCode.REQUEST_CODE_ROOM_DESC);
        } else if (i == R.id.tip_view) {
            String url = H5ProtocalDao.getProtocolH5(this).enterTipsH5;
            if (!TextUtils.isEmpty(url)) {
                Browser.load(this, url);
            }
        } else if (i == R.id.supporting_view) {
            Intent intent = new Intent(this, FeedRoomSupportingActivity.class);
            // The supporting screen receives the rent type and the current comma-separated
            // furniture string.
            intent.putExtra("rentType", mRoomInfo.getRentType());
            intent.putExtra("supporting", mRoomInfo.getRoomFurnitures());
            startActivityForResult(intent, RoomRequestCode.REQUEST_CODE_ROOM_SUPPORTING);
        } else if (i == R.id.feature_view) {
            Intent intent = new Intent(this, FeedRoomFeaturesActivity.class);
            // The feature extra is added only when the draft already has features.
            String feature = mRoomInfo.getRoomFeature();
            if (!TextUtils.isEmpty(feature)) {
                intent.putExtra("feature", feature);
            }
            startActivityForResult(intent, RoomRequestCode.REQUEST_CODE_ROOM_FEATURES);
        } else if (i == R.id.room_info_view) {
            // The bedroom screen needs a valid area and a house type first; the area is stored
            // into the draft before it starts. Example: area 3 with a minimum of 5 shows the range
            // toast and stops.
            String areaStr = mFloorageView.getValue();
            if (TextUtils.isEmpty(areaStr)) {
                ToastUtil.showShortToast(getString(R.string.plz_input_area));
                return;
            }
            double area = Double.parseDouble(areaStr);
            if (area >= minArea && area <= maxArea) {
                mRoomInfo.setArea(area);
            } else {
                ToastUtil.showShortToast(getString(R.string.room2_msg_area, minArea, maxArea));
                return;
            }
            if (TextUtils.isEmpty(mHouseTypeView.getValue())) {
                ToastUtil.showShortToast("请选择户型");
                return;
            }
            Intent intent = new Intent(this, FeedBedRoomInfoActivity.class);
            intent.putExtra("roomInfo", mRoomInfo);
            startActivityForResult(intent, RoomRequestCode.REQUEST_CODE_BEDROOM_INFO);
        }else if(R.id.can_checkin_view == i){
            showCheckInBottomDialog1();
        }
    }

    /**
     * Validates the form and fills the draft in a fixed order: area, rent, deposit, free-text
     * fields, owner mobile, elevator, rent status, then bedroom info. Returns true at the first
     * failure after showing a toast, leaving fields already written in the draft.
     */
    private boolean markSureRequestData() {
        String areaStr = mFloorageView.getValue();
        if (!TextUtils.isEmpty(areaStr)) {
            double area = Double.parseDouble(areaStr);
            if (area >= minArea && area <= maxArea) {
                mRoomInfo.setArea(area);
            } else {
                ToastUtil.showShortToast(getString(R.string.room2_msg_area, minArea, maxArea));
                return true;
            }
        } else {
            ToastUtil.showShortToast(getString(R.string.plz_input_area));
            return true;
        }
        String rentMoneyValue = mHouseRentView.getValue();
        if (!TextUtils.isEmpty(rentMoneyValue)) {
            // Rent must be a whole number. Example: "1500.5" is rejected here, while "1500" is
            // accepted when it lies within minRent and maxRent.
            if(rentMoneyValue.contains(".")){
                ToastUtil.showShortToast(getString(R.string.room2_msg_rent, minRent, maxRent));
                return true;
            }
            // With no decimal point present, the parse and cast simply yield the typed integer.
            int rentMoney = (int) Double.parseDouble(rentMoneyValue);
            if (rentMoney >= minRent && rentMoney <= maxRent) {
                mRoomInfo.setRentPrice(rentMoney);
            } else {
                ToastUtil.showShortToast(getString(R.string.room2_msg_rent, minRent, maxRent));
                return true;
            }
        } else {
            ToastUtil.showShortToast(getString(R.string.plz_input_rent));
            return true;
        }
        String depositMoneyValue = mHouseDepositView.getValue();
        if (!TextUtils.isEmpty(depositMoneyValue)) {
            // Same whole-number rule as rent, checked against minCash and maxCash.
            if(depositMoneyValue.contains(".")){
                ToastUtil.showShortToast(getString(R.string.room2_msg_deposit, minCash, maxCash));
                return true;
            }
            int depositMoney = (int) Double.parseDouble(depositMoneyValue);
            if (depositMoney >= minCash && depositMoney <= maxCash) {
                mRoomInfo.setDeposit(depositMoney);
            } else {
                ToastUtil.showShortToast(getString(R.string.room2_msg_deposit, minCash, maxCash));
                return true;
            }
        } else {
            ToastUtil.showShortToast(getString(R.string.plz_input_deposit));
            return true;
        }

        // Title, owner name, owner mobile and description are copied without checks, so empty
        // values are allowed.
        String title = mTitleView.getValue();
        mRoomInfo.setTitle(title);

        String ownerName = mHouseOwnerNameView.getValue();
        mRoomInfo.setOwnerName(ownerName);
        String ownerMobile = mHouseOwnerMobileView.getValue();
        mRoomInfo.setOwnerCellPhone(ownerMobile);
        String roomDesc = houseDescView.getValue();
        mRoomInfo.setRoomDesc(roomDesc);
        // The mobile format is checked only when a number was entered.
        if (!TextUtils.isEmpty(ownerMobile)) {
            if (!RegularUtils.isMobileSimple(mRoomInfo.getOwnerCellPhone())) {
                ToastUtil.showShortToast(getString(R.string.ple_input_correct_number));
                return true;
            }
        }
        //是否有电梯
        int elevatorCount = mElevatorView.getSwitchView().isChecked() ? 0 : 1;
        // Checked gives 0 and unchecked 1, the inverse of the check in readIntent.
        mRoomInfo.setElevatorCount(elevatorCount);

        //出租状态
        int rentStatus = rentStatusView.getSwitchView().isChecked() ? 2 : 1;
        mRoomInfo.setRentStatus(rentStatus);

        // Every rent type other than whole rental must have bedroom info from
        // FeedBedRoomInfoActivity before posting.
        if (mRoomInfo.getRentType() != 3) {//3,整租
            String roomInfo = mRoomInfo.getFlatRoomJson();
            if (TextUtils.isEmpty(roomInfo)) {
                ToastUtil.showShortToast(getString(R.string.plz_input_room_info));
                return true;
            }
        }
        return false;
    }

    /**
     * Lenient copy of the form into the draft with no range checks: empty numbers become null and
     * an empty title becomes "". Example: rent "1500.9" is cut to 1500 by the int cast.
     */
    private void fillRoomInfo() {
        String areaStr = mFloorageView.getValue();
        if (!TextUtils.isEmpty(areaStr)) {
            double area = Double.parseDouble(areaStr);
            mRoomInfo.setArea(area);
        } else {
            mRoomInfo.setArea(null);
        }
        String rentMoneyValue = mHouseRentView.getValue();
        if (!TextUtils.isEmpty(rentMoneyValue)) {
            int rentMoney = (int) Double.parseDouble(rentMoneyValue);
            mRoomInfo.setRentPrice(rentMoney);
        } else {
            mRoomInfo.setRentPrice(null);
        }

        String depositMoneyValue = mHouseDepositView.getValue();
        if (!TextUtils.isEmpty(depositMoneyValue)) {
            int depositMoney = (int) Double.parseDouble(depositMoneyValue);
            mRoomInfo.setDeposit(depositMoney);
        } else {
            mRoomInfo.setDeposit(null);
        }
        String title = mTitleView.getValue();
        if (!TextUtils.isEmpty(title)) {
            mRoomInfo.setTitle(title);
        } else {
            mRoomInfo.setTitle("");
        }

        String ownerName = mHouseOwnerNameView.getValue();
        mRoomInfo.setOwnerName(ownerName);
        String ownerMobile = mHouseOwnerMobileView.getValue();
        mRoomInfo.setOwnerCellPhone(ownerMobile);
        String roomDesc = houseDescView.getValue();
        mRoomInfo.setRoomDesc(roomDesc);
        mRoomInfo.setPayTypeDesc(mPaymentTypeView.getValue());

        // The service-rate label carries a percent sign. Example: "5%" is stored as 5, and an
        // empty label stores null.
        String serviceChargeStr = mServiceRateView.getValue();
        if (!TextUtils.isEmpty(serviceChargeStr)) {
            String serviceChargeValue = serviceChargeStr;
            if (serviceChargeStr.endsWith("%")) {
                serviceChargeValue = serviceChargeStr.replace("%", "");
            }
            mRoomInfo.setRenterServiceCharge(Integer.parseInt(serviceChargeValue));
        } else {
            mRoomInfo.setRenterServiceCharge(null);
        }

        // Same switch mappings as in markSureRequestData: elevator checked gives 0, rent status
        // checked gives 2.
        int elevatorCount = mElevatorView.getSwitchView().isChecked() ? 0 : 1;
        mRoomInfo.setElevatorCount(elevatorCount);

        int rentStatus = rentStatusView.getSwitchView().isChecked() ? 2 : 1;
        mRoomInfo.setRentStatus(rentStatus);
    }

    /**
     * 设置按钮是否可点击
     */
    private void updateButtonEnable() {
        // Enabled only when none of the required fields listed in isViewsEmpty is empty.
        mConfirmBtn.setEnabled(!isViewsEmpty());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the form unchanged.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (RoomRequestCode.REQUEST_CODE_ROOM_TITLE == requestCode) {
            String title = data.getStringExtra("title");
            mTitleView.setValue(title);
            updateButtonEnable();
        } else if (RoomRequestCode.REQUEST_CODE_ROOM_IMAGE == requestCode) {
            // A picture count of 0 clears the label; otherwise the label shows the count, and the
            // JSON is stored either way.
            String pictureJson = ImageBoxActivity.obtainPictureJson(data);
            int count = ImageBoxActivity.obtainPictureCount(data);
            if (count == 0) {
                mPhotoView.setValue("");
            } else {
                mPhotoView.setValue(getString(R.string.upload_image_count, count));
            }
            mRoomInfo.setPictureJson(pictureJson);
            updateButtonEnable();
        } else if (RoomRequestCode.REQUEST_CODE_ROOM_DESC == requestCode) {
            // The description goes only into the view here; it reaches the draft when
            // houseDescView is read during fillRoomInfo or markSureRequestData.
            String desc = data.getStringExtra("content");
            houseDescView.setValue(desc);
        } else if (RoomRequestCode.REQUEST_CODE_ROOM_FEATURES == requestCode) {
            String features = data.getStringExtra("feature");
            mFeatureView.setValue(features);
            mRoomInfo.setRoomFeature(features);
        } else if (RoomRequestCode.REQUEST_CODE_ROOM_SUPPORTING == requestCode) {
            // Same comma-count labelling and null normalisation as in readIntent.
            String supp = data.getStringExtra("supporting");
            if (!TextUtils.isEmpty(supp)) {
                int furSize = supp.split(",").length;
                mSupportingView.setValue("选择" + furSize + "项");
                mRoomInfo.setRoomFurnitures(supp);
            } else {
                mSupportingView.setValue("");
                mRoomInfo.setRoomFurnitures(null);
            }
        } else if (RoomRequestCode.REQUEST_CODE_BEDROOM_INFO == requestCode) {
            // Needs both the bedroom JSON and the "entity" object; the label reads as "房间<number>
            // / <area>㎡ / <face>".
            if (data.hasExtra("bedroomInfo")) {
                String bedroomInfo = data.getStringExtra("bedroomInfo");
                if (!TextUtils.isEmpty(bedroomInfo)) {
                    mRoomInfo.setFlatRoomJson(bedroomInfo);
                    BedroomInfo info = (BedroomInfo) data.getSerializableExtra("entity");
                    String roomDesc = "房间" + info.getRoomNum() + " / " + info.getArea() + "㎡ / " + info.getFace();
                    roomInfoView.setValue(roomDesc);
                }
            }
        }
    }

    @Override
    public void postRoomInfoSuccess(RoomFeedSuccess data) {
        ToastUtil.showShortToast("录入成功");
        RxBusManager.getInstance().post(new CloseRoomAddEvent());
        RefreshRoomEvent refreshRoomEvent = new RefreshRoomEvent();
        refreshRoomEvent.type = "unput";
        RxBusManager.getInstance().post(refreshRoomEvent);
        FeedRoomSuccessActivity_Router.intent(FeedRoom2Activity.this)
                .isFull((data.showAddButton != null) ? data.showAddButton : 0)
                .tip((data.tip != null) ? data.tip : "")
                .vipTip((data.vipTip != null) ? data.vipTip : "")
                .roomId(String.valueOf(data.brokerRoomId))
                .depositPrompts((ArrayList) data.depositPrompts)
                .start();
        finish();
    }

    @Override
    public void postRoomInfoFailure(ApiException e) {
        ToastUtil.showShortToast(e.getMessage());
    }

    @Override
    public void loadHouseTypeSuccess(RoomHouseType result) {
        if (result != null && result.getHouseType() != null
                && result.getHouseType().size() != 0) {
            List<RoomHouseType.HouseTypeBean> htd = result.getHouseType();
            shortcutLayout = new ShortcutLayout<>(this);
            shortcutLayout.setTitle("户型快捷选项");
            shortcutLayout.setData(htd, new ShortcutLayout.OnSetTitleListener<RoomHouseType.HouseTypeBean>() {
                @Override
                public String getTitle(TextView textView, RoomHouseType.HouseTypeBean o) {
                    return o.getFlatDesc();
                }
            });

            shortcutLayout.setOnItemClickedListener((view, o) -> {
                // The chips live inside the house-type sheet, so a click is ignored until
                // displayHouseTypeSheet has built houseTypeWheel.
                if (null == houseTypeWheel)
                    return;
                mRoomInfo.setBedroomCount(o.getBedroomCount());
                mRoomInfo.setParlorCount(o.getParlorCount());
                mRoomInfo.setToiletCount(o.getToiletCount());
                // Writes bedroom, hall and toilet counts into the wheel selection. The bedroom
                // count is converted to a 0-based index here, as in the wheel listener.
                mWheelHouseTypeSelected.put(0, toInt(o.getBedroomCount()) - 1);
                mWheelHouseTypeSelected.put(1, o.getParlorCount());
                mWheelHouseTypeSelected.put(2, o.getToiletCount());

                // Same label as in readIntent, then the sheet is closed because the chip already
                // made the choice.
                String houseInfo = getString(R.string.sheet_item_house_room, toInt(mRoomInfo.getBedroomCount())) +
                        getString(R.string.sheet_item_house_hall, toInt(mRoomInfo.getParlorCount())) +
                        getString(R.string.sheet_item_house_bathroom, toInt(mRoomInfo.getToiletCount()));
                mHouseTypeView.setValue(houseInfo);
                houseTypeWheel.dismissAllowingStateLoss();
            });
        }
    }

    /**
     * Focuses the first empty text input in the order area, rent, deposit, owner name, owner
     * mobile, and stops there. Example: area filled and rent empty focuses rent.
     */
    private void requestFocusForViews() {
        if (focusForTextInputForm(mFloorageView)) return;
        if (focusForTextInputForm(mHouseRentView)) return;
        if (focusForTextInputForm(mHouseDepositView)) return;
        if (focusForTextInputForm(mHouseOwnerNameView)) return;
        if (focusForTextInputForm(mHouseOwnerMobileView)) return;
    }

    /**
     * Returns true only when the form was empty and got focus, which tells the caller to stop
     * looking further.
     */
    private boolean focusForTextInputForm(TextInputForm v) {
        if (v == null) return false;
        if (TextUtils.isEmpty(v.getValue())) {
            v.focus();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first, then reset clears the wheel data and selections.
        presenter.destroy();
        reset();
    }

    /**
     * Each wheel is a list of columns, and the paired SparseIntArray maps column index to selected
     * row. The arrays are handed to the sheets as selectedData, so the code below writes into them
     * to restore or match a choice when a sheet is shown.
     */
    private List<List<String>> mWheelPayment = new ArrayList<>();
    private SparseIntArray mWheelPaymentSelected = new SparseIntArray();
    private List<List<String>> mWheelHouseType = new ArrayList<>();
    private SparseIntArray mWheelHouseTypeSelected = new SparseIntArray();
    private List<List<String>> mWheelElevator = new ArrayList<>();
    private SparseIntArray mWheelElevatorSelected = new SparseIntArray();
    private List<List<String>> mWheelFloor = new ArrayList<>();
    private SparseIntArray mWheelFloorSelected = new SparseIntArray();
    private List<List<String>> mWheelService = new ArrayList<>();
    private SparseIntArray mWheelServiceSelected = new SparseIntArray();
    private List<List<String>> mWheelCheckIn = new ArrayList<>();
    private SparseIntArray mWheelCheckInSelected = new SparseIntArray();

    /**
     * Fills the column lists once per screen; the listeners turn row indexes back into counts by
     * the offsets set here.
     */
    private void initWheelData() {
        String[] res = getResources().getStringArray(R.array.cn_num_arrays);
        List<String> depList = new ArrayList<>();
        List<String> pfcList = new ArrayList<>();
        pfcList.add(0, getString(R.string.custom));
        // Both payment columns use the first 12 entries of cn_num_arrays. Column 1 starts with the
        // custom entry, so its row 0 is custom and row n is the nth fee option.
        for (int i = 0; i < 12; i++) {
            depList.add(getString(R.string.sheet_item_pay_dep, res[i]));
            pfcList.add(getString(R.string.sheet_item_pay_fee, res[i]));
        }
        mWheelPayment.clear();
        mWheelPayment.add(depList);
        mWheelPayment.add(pfcList);

        List<String> roomList = new ArrayList<>();// 户型 - 房间
        List<String> hallList = new ArrayList<>();// 户型- 厅
        List<String> bathList = new ArrayList<>();// 户型- 卫
        // Rooms run from 1 to 26, so row index i means i+1 bedrooms; halls and bathrooms run from
        // 0 to 10, so their row index equals the count.
        for (int i = 1; i < 27; i++) {
            roomList.add(getString(R.string.sheet_item_house_room, i));
        }
        for (int i = 0; i < 11; i++) {
            hallList.add(getString(R.string.sheet_item_house_hall, i));
            bathList.add(getString(R.string.sheet_item_house_bathroom, i));
        }
        mWheelHouseType.clear();
        mWheelHouseType.add(roomList);
        mWheelHouseType.add(hallList);
        mWheelHouseType.add(bathList);

        List<String> currentFloor = new ArrayList<>();// 当前楼层数
        List<String> totalFloor = new ArrayList<>();// 总楼层数
        // Both floor columns run from 1 to 99, so row index i means floor i+1.
        for (int i = 1; i < 100; i++) {
            currentFloor.add(getString(R.string.sheet_item_floor_index, i));
            totalFloor.add(getString(R.string.sheet_item_floor_total, i));
        }
        mWheelFloor.add(currentFloor);
        mWheelFloor.add(totalFloor);

        List<String> elevators = Arrays.asList(getString(R.string.have), getString(R.string.not_have));
        mWheelElevator.add(elevators);// 第一列 电梯

        List<String> rates = Arrays.asList(getResources().getStringArray(R.array.service_rate_arrays));
        mWheelService.add(rates);// 第一列 服务费比例

        mCalendar = Calendar.getInstance();

        // Rate shortcut chips shown inside the service-rate sheet; each chip is padded 10 dp by 5
        // dp.
        String[] shortcutRates = getResources().getStringArray(R.array.shortcut_rate_service);
        serviceShortcutLayout = new ShortcutLayout<>(this);
        serviceShortcutLayout.setTitle("比例快捷设置");
        serviceShortcutLayout.setItemMargins(0, 0, 10, 0);
        serviceShortcutLayout.setData(Arrays.asList(shortcutRates), new ShortcutLayout.OnSetTitleListener<String>() {
            @Override
            public String getTitle(TextView textView, String o) {
                int padding = SizeUtils.dp2px(textView.getContext(), 10);
                int paddingV = SizeUtils.dp2px(textView.getContext(), 5);
                textView.setPadding(padding, paddingV, padding, paddingV);
                return o;
            }
        });
        serviceShortcutLayout.setOnItemClickedListener(new ShortcutLayout.OnItemClickedListener<String>() {
            @Override
            public void onItemClicked(View view, final String value) {
                // Sets the label, stores the number without its percent sign, and points the wheel
                // at the matching row so it opens on the same rate next time.
                mServiceRateView.setValue(value);
                String v = value.replace("%", "");
                mRoomInfo.setRenterServiceCharge(Integer.parseInt(v));
                // 匹配滚轮
                int indexOf = mWheelService.get(0).indexOf(value);
                mWheelServiceSelected.put(0, indexOf);

                // The chip ends the choice, so the sheet is closed after focus and button state
                // are updated.
                requestFocusForViews();
                updateButtonEnable();
                rateMGBottomWheel.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Clears every wheel list and selection map; called from onDestroy.
     */
    private void reset() {
        mWheelPayment.clear();
        mWheelPaymentSelected.clear();
        mWheelHouseType.clear();
        mWheelHouseTypeSelected.clear();
        mWheelElevator.clear();
        mWheelElevatorSelected.clear();
        mWheelFloor.clear();
        mWheelFloorSelected.clear();
        mWheelService.clear();
        mWheelServiceSelected.clear();
        mWheelCheckIn.clear();
        mWheelCheckInSelected.clear();
    }

    /**
     * Kept so that a house-type chip click in loadHouseTypeSuccess can close the open sheet.
     */
    private MGBottomWheel houseTypeWheel;

    private void displayHouseTypeSheet() {
        // Selections captured before the sheet opens, used to put the wheel back when a choice is
        // refused or cancelled.
        final int r0 = mWheelHouseTypeSelected.get(0, 0);
        final int r1 = mWheelHouseTypeSelected.get(1, 0);
        final int r2 = mWheelHouseTypeSelected.get(2, 0);

        houseTypeWheel = new MGBottomWheel.Builder().data(mWheelHouseType)
                .selectedData(mWheelHouseTypeSelected).shortcut(shortcutLayout)
                .title(getString(R.string.sheet_title_house_type)).listener(selected -> {
                    // Row indexes map to bedrooms roomIndex+1, halls hallIndex and toilets
                    // bathIndex. The choice is then refused, confirmed through a dialog, or
                    // applied directly.
                    int roomIndex = selected.get(0, 0);
                    int hallIndex = selected.get(1, 0);
                    int bathIndex = selected.get(2, 0);
                    String roomText = mWheelHouseType.get(0).get(roomIndex);
                    String hallText = mWheelHouseType.get(1).get(hallIndex);
                    String bathText = mWheelHouseType.get(2).get(bathIndex);

                    int h = toInt(mRoomInfo.getParlorCount());
                    int t = toInt(mRoomInfo.getToiletCount());
                    String pictureJson = mRoomInfo.getPictureJson();
                    // Rejected when the draft's minimum bedroom count exceeds the chosen count.
                    // Example: minimum 3 and row 1, meaning 2 rooms, shows the toast and restores
                    // the wheel.
                    boolean isAdd = mRoomInfo.getBedRoomMinCount()!=null?mRoomInfo.getBedRoomMinCount()>(roomIndex+1):false;
                    if(isAdd){//如果选中的房间＜最小房间数，则滚轮回到原来位置
                        // This puts back the indexes r0..r2 captured when the sheet opened, so
                        // the wheel stays in step with the displayed house type.
                        mWheelHouseTypeSelected.put(0, r0);
                        mWheelHouseTypeSelected.put(1, r1);
                        mWheelHouseTypeSelected.put(2, r2);
                        ToastUtil.showShortToast("房间不能少于该房源最小房间数");
                    } else if (!TextUtils.isEmpty(pictureJson) && (
                            ((h == 0) && (hallIndex > 0))
                                    || (h > 0) && (hallIndex == 0)
                                    || ((t == 0) && (bathIndex > 0))
                                    || (t > 0) && (bathIndex == 0))) {
                        showBasicDialog(getString(R.string.tips), getString(R.string.house_type_changed),
                                (dialog, which) -> {
                                    // Applies the new house type and reopens the image box so the
                                    // photos can match the new hall and toilet counts.
                                    mHouseTypeView.setValue(roomText + hallText + bathText);
                                    mRoomInfo.setBedroomCount(roomIndex+1);
                                    mRoomInfo.setParlorCount(hallIndex);
                                    mRoomInfo.setToiletCount(bathIndex);
                                    requestFocusForViews();
                                    updateButtonEnable();
                                    ImageBoxActivity.start(this, pictureJson, toInt(mRoomInfo.getParlorCount()), toInt(mRoomInfo.getToiletCount()));
                                }, (dialog, which) -> {
                                    // Cancelling the dialog only restores the wheel rows; the
                                    // label and the draft keep the previous house type.
                                    mWheelHouseTypeSelected.put(0, r0);
                                    mWheelHouseTypeSelected.put(1, r1);
                                    mWheelHouseTypeSelected.put(2, r2);
                                });
                    } else {
                        mHouseTypeView.setValue(roomText + hallText + bathText);
                        mRoomInfo.setBedroomCount(roomIndex + 1);
                        mRoomInfo.setParlorCount(hallIndex);
                        mRoomInfo.setToiletCount(bathIndex);

                        requestFocusForViews();
                        updateButtonEnable();
                        // A new house type clears any bedroom info chosen for the old one.
                        resetRoomInfoView();
                    }
                }).build();
        houseTypeWheel.show(getSupportFragmentManager());

    }

    /**
     * Clears both the label and the stored bedroom JSON, so a non-whole rental needs bedroom info
     * again before posting.
     */
    private void resetRoomInfoView() {
        roomInfoView.setValue("");
        mRoomInfo.setFlatRoomJson("");
    }

    private void displayFloorSheet() {
        new MGBottomWheel.Builder().data(mWheelFloor).selectedData(mWheelFloorSelected)
                .title(getString(R.string.sheet_title_floor)).interceptor((selected, column, position) -> {
                    if (column == 0) {
                        if (position > selected.get(1, 0)) {
                            selected.put(1, position);// 第二列 >= 第一列
                        }
                    } else if (column == 1) {
                        if (selected.get(0, 0) > position) {
                            selected.put(0, position);// 第一列 <= 第二列
                        }
                    }
                }).listener(selected -> {
                    int f0 = selected.get(0, 0);
                    int f1 = selected.get(1, 0);
                    // Row indexes become floor numbers. Example: rows 2 and 17 give "3 / 18".
                    f0++;
                    f1++;
                    mFloorView.setValue(f0 + " / " + f1);
                    mRoomInfo.setFloorNum(f0);
                    mRoomInfo.setFloorCountNum(f1);

                    requestFocusForViews();
                    updateButtonEnable();
                }).build().show(getSupportFragmentManager());
    }

    private void displayPaymentTypeSheet() {
        new MGBottomWheel.Builder().data(mWheelPayment).selectedData(mWheelPaymentSelected)
                .title(getString(R.string.sheet_title_pay_type)).listener(selected -> {
                    int index0 = selected.get(0, 0);
                    int index1 = selected.get(1, 0);
                    // Column 0's row gives firstPayCount index0+1; column 1's row gives
                    // depositCount, with row 0, the custom entry, stored as -1. Example: rows 0
                    // and 3 store firstPayCount 1 and depositCount 3, then the deposit amount is
                    // recomputed from rent.
                    String pay = mWheelPayment.get(0).get(index0);
                    String fee = mWheelPayment.get(1).get(index1);
                    mPaymentTypeView.setValue(pay + fee);
                    mRoomInfo.setDepositCount(index1 == 0 ? -1 : index1);
                    mRoomInfo.setFirstPayCount(index0 + 1);
                    modifyDepositMoney(toInt(mRoomInfo.getDepositCount()));

                    requestFocusForViews();
                    updateButtonEnable();
                }).build().show(getSupportFragmentManager());
    }

    /**
     * Builds and shows a date picker for the check-in day. A null rent status or status 1 limits
     * it to 30 days ahead with short chips; any other status allows 365 days with longer chips.
     */
    private void showCheckInBottomDialog1() {
        List<QuickCheckInType> quickList = new ArrayList<>();
        int afterTime;
        if (mRoomInfo.getRentStatus() != null && mRoomInfo.getRentStatus() != 1) {
            afterTime = 365;
            quickList.add(QuickCheckInType.MONTH);
            quickList.add(QuickCheckInType.MONTH3);
            quickList.add(QuickCheckInType.HALF_YEAR);
            quickList.add(QuickCheckInType.YEAR);
        } else {
            afterTime = 30;
            quickList.add(QuickCheckInType.NOW);
            quickList.add(QuickCheckInType.WEEK);
            quickList.add(QuickCheckInType.WEEK2);
            quickList.add(QuickCheckInType.MONTH);
        }
        ShortcutLayout<QuickCheckInType> layout1 = new ShortcutLayout<>(this);
        layout1.setTitle("快捷设置");
        layout1.setItemMargins(0, 0, 10, 0);
        layout1.setData(quickList, new ShortcutLayout.OnSetTitleListener<QuickCheckInType>() {
            @Override
            public String getTitle(TextView textView, QuickCheckInType o) {
                int padding = SizeUtils.dp2px(textView.getContext(), 10);
                int paddingV = SizeUtils.dp2px(textView.getContext(), 5);
                textView.setPadding(padding, paddingV, padding, paddingV);
                return o.getShowName();
            }
        });

        // A chip sets check-in to today plus the chip's day count, stores the millis, shows the
        // formatted date and closes the picker without the picker callback.
        layout1.setOnItemClickedListener((view, type) -> {

            Calendar instance = Calendar.getInstance();

            instance.add(Calendar.DAY_OF_YEAR, type.getDay());

            long timeInMillis = instance.getTimeInMillis();
            mRoomInfo.setCheckInTime(timeInMillis);
            canCheckinView.setValue(DateUtil.formatDate(timeInMillis));
            pvCustomTime.dismiss();
        });

        // The picker opens on the stored check-in time when it is positive, else on now, and
        // allows only dates from now to now plus afterTime days.
        long specialTime = mRoomInfo.getCheckInTime();
        long time = System.currentTimeMillis();
        if (specialTime > 0)
            time = specialTime;
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTimeInMillis(time);
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DAY_OF_YEAR, afterTime);

        // Runs when the picker returns a date: stores its millis in the draft and shows it
        // formatted.
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            long checkInTime = date.getTime();
            mRoomInfo.setCheckInTime(checkInTime);
            canCheckinView.setValue(DateUtil.formatDate(checkInTime));
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.room_view_date_wheel, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // Puts the chips into the custom layout's frame; the custom confirm button
                        // has to call returnData itself so the callback above receives the date.
                        FrameLayout layout = (FrameLayout) v.findViewById(R.id.shortcut_layout);
                        layout.addView(layout1);
                        final View btnSubmit = v.findViewById(R.id.confirm_action);
                        final View ivCancel = v.findViewById(R.id.cancel_action);
                        btnSubmit.setOnClickListener(v1 -> {
                            pvCustomTime.returnData();
                            pvCustomTime.dismiss();
                        });
                        ivCancel.setOnClickListener(v12 -> pvCustomTime.dismiss());
                    }
                })
                .setContentTextSize(20)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xffe4e4e4)
                .build();

        pvCustomTime.show();

    }

    private Calendar mCalendar;

    /**
     * Kept so a rate chip click in the shortcut listener can close this sheet.
     */
    private MGBottomWheel rateMGBottomWheel;
    private ShortcutLayout<String> serviceShortcutLayout;
    private ShortcutLayout<RoomHouseType.HouseTypeBean> shortcutLayout;

    /**
     * Opens the service-rate wheel with the rate chips attached. A pick sets the label and stores
     * the rate without its percent sign, for example "5%" gives 5.
     */
    private void displayServiceRateSheet() {
        rateMGBottomWheel = new MGBottomWheel.Builder().data(mWheelService).selectedData(mWheelServiceSelected)
                .title(getString(R.string.sheet_title_service_rate)).shortcut(serviceShortcutLayout)
                .listener((selected) -> {
                    int index = selected.get(0, 0);
                    String rate = mWheelService.get(0).get(index);
                    mServiceRateView.setValue(rate);

                    String v = rate.replace("%", "");
                    mRoomInfo.setRenterServiceCharge(Integer.parseInt(v));

                    requestFocusForViews();
                    updateButtonEnable();
                }).build();
        rateMGBottomWheel.show(getSupportFragmentManager());
    }


    /**
     * These overloads treat null and "" alike as empty.
     */
    private boolean isEmpty(TextSpinnerForm v) {
        return TextUtils.isEmpty(v.getValue());
    }

    private boolean isEmpty(TextForm v) {
        return TextUtils.isEmpty(v.getValue());
    }

    private boolean isEmpty(TextInputForm v) {
        return TextUtils.isEmpty(v.getValue());
    }

    /**
     * Required fields for enabling confirm; title, photos, owner fields and check-in date are not
     * among them. Any single empty one keeps the button off.
     */
    private boolean isViewsEmpty() {
        return isEmpty(mCommunityInfoView)
                || isEmpty(mHouseTypeView)
                || isEmpty(mFloorageView)
                || isEmpty(mFloorView)
                || isEmpty(mPaymentTypeView)
                || isEmpty(mHouseRentView)
                || isEmpty(mHouseDepositView)
                || isEmpty(mServiceRateView);
    }

    /**
     * 计算押金金额
     */
    private void modifyDepositMoney(int depositCount) {
        // Rent is parsed to a Double, or null when empty, and the deposit computation with the
        // deposit view is delegated to RoomHelper.
        RoomHelper.modifyDepositMoney(!TextUtils.isEmpty(mHouseRentView.getValue()) ? Double.valueOf(Double.parseDouble(mHouseRentView.getValue())) : null, depositCount, mHouseDepositView);
    }

    /**
     * Maps null to 0 so counts that were never set can be shown and passed on as numbers.
     */
    private static int toInt(Integer i) {
        return i == null ? 0 : i;
    }

    /**
     * Rebuilt each time the check-in picker opens; onBackPressed closes it first when it is
     * showing.
     */
    TimePickerView pvCustomTime;

    @Override
    public void onBackPressed() {
        if(pvCustomTime!=null &&pvCustomTime.isShowing()){
            pvCustomTime.dismiss();
            return;
        }
        if (isEditEmpty()) {
            super.onBackPressed();
            return;
        }
        showBasicDialog(getString(R.string.tips), "返回后将丢失当前已录入数据，是否要这样做？", (dialog, which) -> {
            FeedRoom2Activity.super.onBackPressed();
        }, (dialog, which) -> {

        });
    }

    /**
     * True only when all eight fields are empty; the community view is left out because readIntent
     * always fills it when the draft is present.
     */
    private boolean isEditEmpty() {
        return isEmpty(mHouseTypeView)
                && isEmpty(mFloorageView)
                && isEmpty(mFloorView)
                && isEmpty(mPaymentTypeView)
                && isEmpty(mHouseRentView)
                && isEmpty(mHouseDepositView)
                && isEmpty(mServiceRateView)
                && isEmpty(mTitleView);
    }

    @Override
    public Context getContext() {
        return this;
    }


}
