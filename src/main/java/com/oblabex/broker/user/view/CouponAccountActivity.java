package com.oblabex.broker.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.CouponAccountContract;
import com.oblabex.broker.user.data.model.Coupon;
import com.oblabex.broker.user.data.model.RoomShowInfo;
import com.oblabex.broker.user.presenter.CouponAccountPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ToastUtil;

/**
 * 核销租赁券：扫码得到的券码（code）或券 id（couponId）查出券，选房源后确认核销
 */
@MogoRoute("/qrcode/coupon")
public class CouponAccountActivity extends BaseActivity implements CouponAccountContract.View {

    private static final int REQUEST_SELECT_HOUSE = 1001;

    Toolbar toolbar;
    LinearLayout llContent;
    LinearLayout llError;
    ImageView ivCoupon;
    TextView tvCouponName;
    TextView tvCouponAmount;
    TextView tvUser;
    TextView tvRules;
    TextView tvRoom;
    Button btnConfirm;

    String code;
    String couponId;
    String roomId;

    /**
     * Positions of the chosen room in the community list: plate, section, room.
     */
    private int tempLPosition;
    private int tempRSection;
    private int tempRPosition;

    private CouponAccountContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_coupon_account);
        toolbar = findViewById(R.id.toolbar);
        llContent = findViewById(R.id.ll_content);
        llError = findViewById(R.id.ll_error);
        ivCoupon = findViewById(R.id.iv_coupon);
        tvCouponName = findViewById(R.id.tv_coupon_name);
        tvCouponAmount = findViewById(R.id.tv_coupon_amount);
        tvUser = findViewById(R.id.tv_user);
        tvRules = findViewById(R.id.tv_rules);
        tvRoom = findViewById(R.id.tv_room);
        btnConfirm = findViewById(R.id.btn_confirm);
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.user_account_coupon), toolbar);
        btnConfirm.setEnabled(false);
        tvRoom.setOnClickListener(view -> mPresenter.checkCouponHouseUse());
        btnConfirm.setOnClickListener(view -> mPresenter.accountCoupon(getRoomId()));

        new CouponAccountPresenter(this);
        mPresenter.start();
        if (!TextUtils.isEmpty(code)) {
            mPresenter.checkCoupon(code);
        } else if (!TextUtils.isEmpty(couponId)) {
            mPresenter.getCouponDetail(couponId);
        }
    }

    @Override
    public void setPresenter(CouponAccountContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCoupon(Coupon coupon) {
        ImageLoaderManager.getInstance()
                .showImage(new ImageLoaderOptions.Builder(ivCoupon, coupon.couponImg).build());
        tvCouponName.setText(coupon.couponName);
        tvCouponAmount.setText(coupon.couponAmount);
        tvUser.setText(getString(R.string.user_coupon_user, coupon.userName, coupon.userPhone));
        tvRules.setText(coupon.rules);
        // A coupon that was already used shows the room it went to.
        if (!TextUtils.isEmpty(coupon.useRoom)) {
            tvRoom.setText(coupon.useRoom);
        }
        btnConfirm.setEnabled(true);
    }

    @Override
    public void showErrorView(boolean isError) {
        llError.setVisibility(isError ? View.VISIBLE : View.GONE);
        llContent.setVisibility(isError ? View.GONE : View.VISIBLE);
        btnConfirm.setEnabled(!isError);
    }

    @Override
    public void setSection(int one, int two, int three, RoomShowInfo model) {
        tempLPosition = one;
        tempRSection = two;
        tempRPosition = three;
        roomId = model.roomId;
        tvRoom.setText(getString(R.string.user_coupon_room, model.communityName, model.showInfo));
    }

    @Override
    public void selectHouse() {
        MogoRouter.getInstance()
                .build("mogoBroker:///house/select?tempLPosition=" + tempLPosition
                        + "&tempRSection=" + tempRSection + "&tempRPosition=" + tempRPosition)
                .withRequestCode(REQUEST_SELECT_HOUSE)
                .open(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_HOUSE && resultCode == Activity.RESULT_OK && data != null) {
            setSection(data.getIntExtra(HousingSelectActivity_Router.EXTRA_TEMPLPOSITION, 0),
                    data.getIntExtra(HousingSelectActivity_Router.EXTRA_TEMPRSECTION, 0),
                    data.getIntExtra(HousingSelectActivity_Router.EXTRA_TEMPRPOSITION, 0),
                    (RoomShowInfo) data.getSerializableExtra(HousingSelectActivity.EXTRA_ROOM));
        }
    }

    @Override
    public String getRoomId() {
        return roomId;
    }

    @Override
    public void showDialog(String msg, boolean canCancel) {
        showBasicDialog(getString(com.oblabex.commonlib.R.string.tips), msg,
                getString(com.oblabex.commonlib.R.string.commonlib_dialog_ok), (dialog, which) -> {
                }, null, canCancel, null);
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
