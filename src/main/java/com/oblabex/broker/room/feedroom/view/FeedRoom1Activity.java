/*
 * Collects the first step of a room listing: the user picks a community, enters building, unit and
 * room number, and chooses a rent type. The presenter is then asked whether that room already
 * exists before the page moves on to FeedRoom2Activity. ButterKnife binds the views in onCreate
 * before init wires up the text watchers, the presenter, the close-event subscription and the
 * guide screen. One RoomInfo field collects the input from getCommunityInfo and the next-button
 * click, and onHttpSuccess may replace it with the server's object. The next button stays disabled
 * until community, building and room number all hold text; unit is optional.
 */
package com.oblabex.broker.room.feedroom.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghybrid.Browser;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.R2;
import com.oblabex.broker.room.feedroom.contract.FeedRoom1Contract;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.broker.room.feedroom.presenter.FeedRoom1Presenter;
import com.oblabex.broker.room.feedroom.utils.RoomHelper;
import com.oblabex.broker.room.feedroom.widget.SegmentForm;
import com.oblabex.broker.room.select.data.model.CommunityItem;
import com.oblabex.broker.room.select.view.SelectCommunityActivity_Router;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.event.CloseRoomAddEvent;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.EmptyUtils;
import com.oblabex.commonlib.util.L;
import com.oblabex.commonlib.util.SimpleTextWatcher;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 房源基础信息录入页
 */
@MogoRoute(value = "/house/addAddress")
public class FeedRoom1Activity extends BaseActivity implements FeedRoom1Contract.View {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.protocol_view)
    TextView mProtocolView;
    @BindView(R2.id.community_picker)
    TextSpinnerForm mCommunityPicker;
    @BindView(R2.id.room_type_view)
    SegmentForm mRoomTypeView;
    @BindView(R2.id.room_floor_view)
    TextInputForm mRoomFloorView;
    @BindView(R2.id.room_unit_view)
    TextInputForm mRoomUnitView;
    @BindView(R2.id.room_no_view)
    TextInputForm mRoomNoView;
    @BindView(R2.id.next_btn)
    MaterialFancyButton mNextBtn;
    @BindView(R2.id.room_content_view)
    LinearLayout mRoomContentView;
    @BindView(R2.id.gap_view)
    View mGapView;
    @BindView(R2.id.scrollView)
    NestedScrollView mScrollView;
    /**
     * Assigned only through setPresenter; init calls start on it and onDestroy calls destroy, so
     * both rely on it being set.
     */
    FeedRoom1Contract.Presenter presenter;
    @BindView(R2.id.rl_room_input_from_pc)
    RelativeLayout rlRoomInputFromPc;
    @BindView(R2.id.tip_view)
    TextView mTipView;
    /**
     * Collects the listing across the page: community data from getCommunityInfo, and address and
     * rent type on the next click. onHttpSuccess may swap it for the server's RoomInfo, and goNext
     * hands whichever object is current to the next step.
     */
    private RoomInfo roomInfo = new RoomInfo();
    /**
     * Shared by the three input forms, so any edit to building, unit or room number re-checks
     * whether the next button may be enabled.
     */
    private SimpleTextWatcher mTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            updateButtonEnable();
        }
    };
    /**
     * Handle for the CloseRoomAddEvent subscription created in init.
     */
    Disposable closeDis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_room1);
        // Binding must come before init, which reads and configures the bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the city prompt appears again each time the page returns to the
        // foreground while the user's cityId is still below 1.
        super.onResume();
        // 检查是否已选择城市
        checkCity();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.feed_room1_title1, 1), mToolbar);
        // Starts disabled because the required fields are empty; mTextWatcher and getCommunityInfo
        // re-enable it through updateButtonEnable.
        mNextBtn.setEnabled(false);
        String protocol = H5ProtocalDao.getProtocolH5(this).publicRulesTitle;
        // Each label keeps the layout's text when the protocol data has no title for it.
        if (!TextUtils.isEmpty(protocol)) {
            mProtocolView.setText(protocol);
        }
        String entryTip = H5ProtocalDao.getProtocolH5(this).enterTipsTitle;
        if (!TextUtils.isEmpty(entryTip)) {
            mTipView.setText(entryTip);
        }
        resizeGapView();
        // The constructed instance is not kept here; presenter.start() on the next line relies on
        // the presenter field having been filled through setPresenter, the only place in this
        // class that assigns it.
        new FeedRoom1Presenter(this);
        presenter.start();

        mRoomFloorView.addTextChangeListener(mTextWatcher);
        mRoomFloorView.setFilterSpecialCharFlag(true);
        mRoomUnitView.addTextChangeListener(mTextWatcher);
        mRoomUnitView.setFilterSpecialCharFlag(true);
        mRoomNoView.addTextChangeListener(mTextWatcher);
        mRoomNoView.setFilterSpecialCharFlag(true);

        // 接受CloseRoomAddEvent事件,关闭当前界面
        closeDis = RxBusManager.getInstance().registerEvent(CloseRoomAddEvent.class, new Consumer<CloseRoomAddEvent>() {


            @Override
            public void accept(CloseRoomAddEvent closeRoomAddEvent) throws Exception {
                // Any CloseRoomAddEvent posted on the bus finishes this page; errors in the stream
                // are only logged.
                closeActivity();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                L.e("TAG", "accept: " + throwable.getMessage());
            }
        });
        // Registered under the event class, which is the key onDestroy's unSubscrible uses to
        // release it.
        RxBusManager.getInstance().addSubscription(CloseRoomAddEvent.class, closeDis);

        mRoomTypeView.getSwitchView().setOnClickCheckedListener(() -> mRoomTypeView.getSwitchView().isChecked());

        initRoomInputPC();
    }

    /**
     * 引导视图
     */
    private void initRoomInputPC() {
        // When RoomHelper reports isEveryFirst, the guide screen opens automatically over this
        // page, with the flag passed as true.
        boolean everyFirst = RoomHelper.isEveryFirst(getContext());
        if (everyFirst) {
            RoomInputPcActivity_Router
                    .intent(getContext())
                    .isEveryFirst(true)
                    .start();
        }
    }

    @Override
    public void setPresenter(FeedRoom1Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void checkCity() {
        // Does nothing without a user. A cityId below 1, for example 0, shows a dialog whose first
        // action opens the /city/select route and whose second finishes this page.
        if (EmptyUtils.isEmpty(AppConfig.getInstance().getUser())) {
            return;
        }
        if (AppConfig.getInstance().getUser().cityId < 1) {
            showBasicDialog(getString(R.string.tips), getString(R.string.tips_select_city),
                    getString(R.string.tips_to_select), (dialog, which) ->
                            MogoRouter.getInstance()
                                    .build("/city/select")
                                    .open(getContext()),
                    "", false, (dialog, which) -> closeActivity());
        }
    }

    private void closeActivity() {
        finish();
    }

    @Instrumented
    @OnClick({
            R2.id.protocol_view, R2.id.community_picker, R2.id.next_btn, R2.id.rl_room_input_from_pc,
            R2.id.tip_view
    })
    public void onClick(View view) {
        // The click is handed to VdsAgent before being dispatched by view id.
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == R.id.protocol_view) {
            String protocolH5 = H5ProtocalDao.getProtocolH5(this).publicRulesH5;
            // Uses the protocol URL from the protocol data, or a built-in fallback page titled
            // with the deposit-term string when that URL is empty.
            if (!TextUtils.isEmpty(protocolH5)) {
                Browser.load(this, protocolH5);
            } else {
                Browser.load(this, "https://h5.broker-site.example/static/protocol/brokerpub.html",
                        getString(R.string.feed_room_deposit_term), true);
            }

        } else if (i == R.id.community_picker) {
            // Only opens the selector; the picker's value and roomInfo change in getCommunityInfo.
            SelectCommunityActivity_Router.intent(this).start();

        } else if (i == R.id.next_btn) {
            // The floor view's value is stored as the building. Unit may be empty here, since it
            // is not needed to enable the button.
            String floor = mRoomFloorView.getValue();
            String unit = mRoomUnitView.getValue();
            String no = mRoomNoView.getValue();
            roomInfo.setBuilding(floor);
            roomInfo.setUnit(unit);
            roomInfo.setRoomNum(no);
            // A checked rent-type switch sends 2; an unchecked one sends 3.
            roomInfo.setRentType(mRoomTypeView.isChecked() ? 2 : 3);
            // No navigation happens here; goNext runs only from onHttpSuccess.
            presenter.requestIsSameRoom(roomInfo);

        } else if (i == R.id.rl_room_input_from_pc) {
            // Unlike the automatic launch in initRoomInputPC, this opens the guide whatever the
            // flag is, passing the flag on as read.
            boolean isEveryFirst = RoomHelper.isEveryFirst(getContext());
            RoomInputPcActivity_Router
                    .intent(getContext())
                    .isEveryFirst(isEveryFirst)
                    .start();
        } else if (i == R.id.tip_view) {
            String entryTipH5 = H5ProtocalDao.getProtocolH5(this).enterTipsH5;
            // Without an entry-tip URL, the click does nothing.
            if (!TextUtils.isEmpty(entryTipH5)) {
                Browser.load(this, entryTipH5);
            }

        }
    }

    private boolean isEmpty(TextSpinnerForm view) {
        // Both overloads treat null or empty text as empty through TextUtils.isEmpty.
        return TextUtils.isEmpty(view.getValue());
    }

    private boolean isEmpty(TextInputForm view) {
        return TextUtils.isEmpty(view.getValue());
    }

    // 小区、楼栋、房间号是否有未填写的
    private boolean isViewsValueEmpty() {
        // Unit is left out, so community "A", building "3", an empty unit and room "101" still
        // enable the button.
        return isEmpty(mCommunityPicker) || isEmpty(mRoomFloorView) || isEmpty(mRoomNoView);
    }

    private void updateButtonEnable() {
        mNextBtn.setEnabled(!isViewsValueEmpty());
    }

    private void resizeGapView() {
        // Posted so it runs after layout, when the heights are measured rather than 0. The gap
        // takes the scroll view's height minus the content and button heights, for example 1800 −
        // 1200 − 150 = 450 px.
        mGapView.post(() -> {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGapView.getLayoutParams();
            params.height = mScrollView.getHeight() - mRoomContentView.getHeight() - mNextBtn.getHeight();
            mGapView.setLayoutParams(params);
        });
    }

    @Override
    public void onHttpSuccess(RoomInfo response) {
        // The response counts as an existing room only when it is non-null, has a non-empty
        // building and room number, and has a non-zero rent type. Otherwise the user's own
        // roomInfo goes on with added set to false.
        if (response != null
                && !TextUtils.isEmpty(response.getBuilding())
                && response.getRentType() != 0
                && !TextUtils.isEmpty(response.getRoomNum())
                ) {
            //房间存在
            if (TextUtils.isEmpty(response.getCommunityName())) {
                // Keeps the locally chosen community name when the server's object has none.
                response.setCommunityName(roomInfo.getCommunityName());
            }
            // The user's rent-type choice always overrides the server's value.
            response.setRentType(roomInfo.getRentType());
            // From here on, roomInfo is the server's object, so goNext and any later next-click
            // use it.
            this.roomInfo = response;
            roomInfo.setAdded(true);
        } else {
            roomInfo.setAdded(false);
        }
        // Both branches continue to the next step; only the added flag and the object passed on
        // differ.
        goNext();
    }

    @Override
    public void onHttpFailure(ApiException exception) {
        String msg;
        // Codes 30000 to 30005 each map to their own string resource. Any other code shows the
        // exception message or, if that is empty, the generic status message.
        switch (exception.getCode()) {
            case "30001":
                msg = getString(R.string.feed_room1_room_not_unique);
                break;
            case "30002":
                msg = getString(R.string.feed_room1_room_add_broker_overrun);
                break;
            case "30003":
                msg = getString(R.string.feed_room1_room_add_daily_count_overrun);
                break;
            case "30004":
                msg = getString(R.string.feed_room1_room_repeat_add);
                break;
            case "30005":
                msg = getString(R.string.feed_room1_room_broker_room_overrun);
                break;
            case "30000":
                msg = getString(R.string.feed_room1_room_validate_error);
                break;
            default:
                msg = exception.getMessage();
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.status_view_exception_message);
                }
                break;
        }
        // The message is shown in a dialog whose click listener does nothing, and the page stays
        // open.
        showBasicDialog(null, msg, (dialog, which) -> {
        }, null);
    }

    @Override
    public void getCommunityInfo(CommunityItem communityItem) {
        String communityName = communityItem.communityName;
        mCommunityPicker.setValue(communityName);
        roomInfo.setCommunityName(communityName);
        // communityId arrives as a string; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        roomInfo.setCommunityId(Integer.parseInt(communityItem.communityId));
        roomInfo.setDistrictName(communityItem.districtName);
        roomInfo.setBusinessName(communityItem.businessName);
        // Needed because the watcher is attached only to the input forms, so setting the picker's
        // value triggers no re-check.
        updateButtonEnable();
        // Moves focus to the building field as the next entry.
        mRoomFloorView.focus();
    }

    private void goNext() {
        Intent intent = new Intent(this, FeedRoom2Activity.class);
        // The next step must read the object under the key "RoomInfo".
        intent.putExtra("RoomInfo", roomInfo);
        startActivity(intent);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        // 解注册CloseRoomAddEvent事件，取消接收关闭事件
        RxBusManager.getInstance().unSubscrible(CloseRoomAddEvent.class);
    }
}
