/*
 * Edits one bedroom of a whole flat: its letter room number, its area and its orientation. It
 * reads the flat's RoomInfo from the "roomInfo" extra and prefills the form from that object's
 * flat-room JSON. It asks FeedRoomInfoPresenter for room numbers already taken and passes them to
 * the picker as disabled. On confirm it checks the fields and returns the bedroom with RESULT_OK,
 * both as JSON under "bedroomInfo" and as an object under "entity". mBedroomInfo is the single
 * working copy shared by the pickers and the confirm step.
 */
package com.oblabex.broker.room.feedroom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.partner.utils.GsonUtils;
import com.garmetor.widget.mgitem.TextInputForm;
import com.garmetor.widget.mgitem.TextSpinnerForm;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.feedroom.contract.FeedRoomInfoContract;
import com.oblabex.broker.room.feedroom.data.model.BedroomInfo;
import com.oblabex.broker.room.feedroom.data.model.RespRoomNo;
import com.oblabex.broker.room.feedroom.data.model.RoomInfo;
import com.oblabex.broker.room.feedroom.presenter.FeedRoomInfoPresenter;
import com.oblabex.broker.room.feedroom.widget.GridBottomSheetDialog;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能说明:房间基本信息编辑界面
 */

public class FeedBedRoomInfoActivity extends BaseActivity implements FeedRoomInfoContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.room_no_view)
    TextSpinnerForm roomNoView;
    @BindView(R.id.floorage_view)
    TextInputForm floorageView;
    @BindView(R.id.room_orientation_view)
    TextSpinnerForm roomOrientationView;

    private String[] words;
    private String[] orientation;
    private RoomInfo mRoomInfo;
    //最大面积
    public Double maxArea = 3000.0;
    //最小面积
    public Double minArea = 5.0;

    /**
     * Room numbers already used by other bedrooms, filled by gotBrokerAssignableRoomNo and given
     * to the room-number picker as disabled choices.
     */
    private List<String> disableData = new ArrayList<>();
    private FeedRoomInfoContract.Presenter mPresenter;
    /**
     * Starts empty so the pickers and confirm can work on a new bedroom, and is replaced when the
     * intent carries saved JSON.
     */
    private BedroomInfo mBedroomInfo = new BedroomInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_activity_feed_bedroom_info);
        // Views must be bound before initView and init touch the form fields.
        ButterKnife.bind(this);
        initView();
        init();
    }

    private void initView() {
        initToolBar("房间信息", mToolbar);
        // Both remote bounds must be present to replace the defaults of 5 and 3000. One bound
        // alone is ignored, so min and max always come from the same source.
        if (AppConfig.baseRemoteConfig != null && AppConfig.baseRemoteConfig.maxArea != null && AppConfig.baseRemoteConfig.minArea != null) {
            maxArea = AppConfig.baseRemoteConfig.maxArea;
            minArea = AppConfig.baseRemoteConfig.minArea;
        }
        floorageView.setMinMaxInputFilter(minArea, maxArea);//设置最小面积和最大面积
    }

    @Override
    public void init() {
        Intent data = getIntent();
        // When the extra holds saved flat-room JSON, the parsed bedroom replaces the empty one and
        // fills the area, number and orientation forms.
        if (data.hasExtra("roomInfo")) {
            mRoomInfo = (RoomInfo) data.getSerializableExtra("roomInfo");
            String flatRoomJson = mRoomInfo.getFlatRoomJson();
            if (!TextUtils.isEmpty(flatRoomJson)) {
                mBedroomInfo = GsonUtils.getGson().fromJson(flatRoomJson, BedroomInfo.class);
                floorageView.setValue(mBedroomInfo.getArea() + "");
                roomNoView.setValue(mBedroomInfo.getRoomNum());
                roomOrientationView.setValue(mBedroomInfo.getFace());
            }
        }

        Resources resources = getResources();
        words = resources.getStringArray(R.array.en_letter_arrays);
        orientation = resources.getStringArray(R.array.room_orientation);

        mPresenter = new FeedRoomInfoPresenter(this);
        mPresenter.start();

        Integer brokerRoomId = mRoomInfo.getBrokerRoomId();
        // The taken-room query runs only when the flat already has a broker room id. Otherwise
        // disableData stays empty and no room number is disabled.
        if (brokerRoomId == null) return;
        mPresenter.queryFlatRoomByRoomId(brokerRoomId + "");
    }

    @Override
    public void setPresenter(FeedRoomInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick
    void OnViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.room_no_view) {
            showRoomNoDialog();
        } else if (id == R.id.room_orientation_view) {
            showRoomOrientationDialog();
        } else if(id == R.id.btn_confirm) {
            // Checks run in a fixed order and stop at the first failure: room number, non-empty
            // area, area within min..max, area strictly below the whole flat's area, then
            // orientation.
            if (TextUtils.isEmpty(mBedroomInfo.getRoomNum())) {
                ToastUtil.showShortToast("请选择房间号");
                return;
            }
            String value = floorageView.getValue();//填写的面积
            if (TextUtils.isEmpty(value)) {
                ToastUtil.showShortToast(getString(R.string.plz_input_area));
                return;
            }
            double area = Double.parseDouble(value);
            // With bounds of 5 and 3000, "4.9" and "3000.1" are rejected while "5" and "3000"
            // pass.
            if (!(area >= minArea && area <= maxArea)) {
                ToastUtil.showShortToast(getString(R.string.room2_msg_area, minArea, maxArea));
                return;
            }
            if (mRoomInfo != null) {
                Double roomArea = mRoomInfo.getArea();
                // The bedroom must be strictly smaller than the flat. A flat of 80 accepts 79.5
                // but rejects 80, and an unknown flat area rejects every value. The area is stored
                // only after this check passes, and only when RoomInfo is present.
                if (roomArea == null || !(roomArea > area)) {
                    ToastUtil.showShortToast("房间面积不得高于整套的建筑面积");
                    return;
                } else {
                    mBedroomInfo.setArea(area);
                }

            }
            if (TextUtils.isEmpty(mBedroomInfo.getFace())) {
                ToastUtil.showShortToast("请选择房间朝向");
                return;
            }
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(floorageView.getWindowToken(), 0);
            String json = GsonUtils.getGson().toJson(mBedroomInfo);
            Intent intent = new Intent();
            intent.putExtra("bedroomInfo", json);
            intent.putExtra("entity", mBedroomInfo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    /**
     * 显示房间号的选择弹框
     */
    private void showRoomNoDialog() {
        if (mRoomInfo == null) return;
        int bedroomCount = mRoomInfo.getBedroomCount();
        // Offers the first bedroomCount entries of en_letter_arrays, so a count of 3 offers the
        // first three letters. The count must not exceed the array length, or subList throws.
        List<String> data = Arrays.asList(words).subList(0, bedroomCount);
        GridBottomSheetDialog roomNoDialog = new GridBottomSheetDialog.Builder()
                .with(this).title("请选择房间号").data(data).selectedData(mBedroomInfo.getRoomNum()).disableData(disableData)
                .listener(content -> {
                    mBedroomInfo.setRoomNum(content);
                    roomNoView.setValue(content);
                }).build();

        // Dialog instances are shown through VdsAgent, the GrowingIO agent, so that the display is
        // reported to it. Other dialogs are shown directly.
        if (!(roomNoDialog instanceof Dialog)) {
            roomNoDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) roomNoDialog);
        }

    }

    /**
     * 显示朝向的选择弹框
     */
    private void showRoomOrientationDialog() {
        // Works like the room-number picker, except that every orientation is offered and none is
        // disabled.
        GridBottomSheetDialog orientationDialog = new GridBottomSheetDialog.Builder()
                .with(this).title("请选择朝向").data(Arrays.asList(orientation)).selectedData(mBedroomInfo.getFace())
                .listener(content -> {
                    mBedroomInfo.setFace(content);
                    roomOrientationView.setValue(content);
                }).build();
        if (!(orientationDialog instanceof Dialog)) {
            orientationDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) orientationDialog);
        }
    }


    @Override
    public void gotBrokerAssignableRoomNo(RespRoomNo data) {
        // Each call appends to the list, so repeated responses can add the same number twice. A
        // null response or an empty list adds nothing.
        if (data != null) {
            List<RespRoomNo.FlatRoomDTOSBean> flatRoomDTOS = data.getFlatRoomDTOS();
            if (flatRoomDTOS != null && !flatRoomDTOS.isEmpty()) {
                for (RespRoomNo.FlatRoomDTOSBean flatRoomDTO : flatRoomDTOS) {
                    disableData.add(flatRoomDTO.getRoomNum());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard tied to the area field before the normal back handling closes the
        // screen.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(floorageView.getWindowToken(), 0);
        super.onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
