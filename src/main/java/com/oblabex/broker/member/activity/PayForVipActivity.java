/*
 * Membership purchase screen: init finds the views, enables the three step number and title pairs,
 * and starts a PayForVipPresenter. showVipInfo fills the screen from a MemberPaymentEntity and
 * wires the sign-in button to either a free or a paid opening for the entity's serviceGoodsId. The
 * answers come back through showOpenFreeVipState and showPayVipInfo. A free success notifies
 * listeners and moves to the member page, a paid success opens the payment route, and a failure
 * shows the returned reason as a toast.
 */
package com.oblabex.broker.member.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.contract.PayForVipContract;
import com.oblabex.broker.member.data.model.MemberPaymentEntity;
import com.oblabex.broker.member.presenter.PayForVipPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.PayEntity;
import com.oblabex.commonlib.data.ResultVo;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.TextViewUtil;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

/**
 * 开通趣开单会员
 */
@MogoRoute("/user/openMember")
public class PayForVipActivity extends BaseActivity implements PayForVipContract.View {

    Toolbar toolbar;
    TextView tvOne;
    TextView tvTitleOne;
    TextView tvTwo;
    TextView tvTitleTwo;
    TextView tvThree;
    TextView tvTitleThree;
    TextView tvTips;
    ImageView ivVip;
    TextView tvUseDay;
    TextView tvRemark;
    MaterialFancyButton btnSignIn;
    PayForVipContract.Presenter mPresenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_for_vip);
        init();
    }

    @Override public void init() {
        toolbar = findViewById(R.id.toolbar);
        tvOne = findViewById(R.id.tv_one);
        tvTitleOne = findViewById(R.id.tv_title_one);
        tvTwo = findViewById(R.id.tv_two);
        tvTitleTwo = findViewById(R.id.tv_title_two);
        tvThree = findViewById(R.id.tv_three);
        tvTitleThree = findViewById(R.id.tv_title_three);
        tvTips = findViewById(R.id.tv_tips);
        ivVip = findViewById(R.id.iv_vip);
        tvUseDay = findViewById(R.id.tv_use_day);
        tvRemark = findViewById(R.id.tv_remark);
        btnSignIn = findViewById(R.id.btn_sign_in);
        initToolBar(getString(R.string.member_pay_for_vip), toolbar);
        initVipFlow();
        new PayForVipPresenter(this).start();
    }

    /**
     * Sets every step label to enabled; nothing in this class disables them again.
     */
    private void initVipFlow() {
        tvOne.setEnabled(true);
        tvTitleOne.setEnabled(true);
        tvTwo.setEnabled(true);
        tvTitleTwo.setEnabled(true);
        tvThree.setEnabled(true);
        tvTitleThree.setEnabled(true);
    }

    @Override public void setPresenter(PayForVipContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override public void showVipInfo(final MemberPaymentEntity entity) {
        tvTips.setText(entity.topTitle);
        // Finds the first occurrence of outstandWorlds in topTitle. For example, title "Open VIP
        // now" with "VIP" gives start 5 and end 8, so characters 5 to 7 are colored. An empty word
        // or no match yields -1 and no coloring.
        int start = TextUtils.isEmpty(entity.outstandWorlds) ? -1 : entity.topTitle.indexOf(entity.outstandWorlds);
        int end = start == -1 ? -1 : start + entity.outstandWorlds.length();
        if (!TextUtils.isEmpty(entity.outstandWorlds) && start != -1) {
            TextViewUtil.setPartialColor(tvTips, start, end, Color.parseColor("#F22626"));
        }
        tvRemark.setText(entity.bottomNotice);
        btnSignIn.setText(entity.buttonName);
        // Falls back to the ic_vip_ad drawable when the image fails to load.
        GlideApp.with(this).load(entity.img).error(R.drawable.ic_vip_ad).into(ivVip);
        tvUseDay.setText(entity.bottomHighlight);
        // Each call replaces the listener, so a tap always uses the entity from the latest
        // showVipInfo.
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (entity.free) {
                    mPresenter.openFreeVip(entity.serviceGoodsId);
                } else {
                    mPresenter.openPayVip(entity.serviceGoodsId);
                }
            }
        });
    }

    @Override public void showOpenFreeVipState(ResultVo resultVo) {
        if (resultVo.isResult()) {
            // Both events are posted before leaving, so subscribers learn of the change before the
            // member page opens and this screen finishes.
            RxBusManager.getInstance().post(new RefreshRoomEvent());
            RxBusManager.getInstance().post(new UserEvent(false, true));
            MogoRouter.getInstance().build("/home/memberPage").open(PayForVipActivity.this);
            finish();
        } else {
            ToastUtil.showShortToast(resultVo.getReason());
        }
    }

    @Override public void showPayVipInfo(PayEntity datas) {
        Log.d(TAG, "showPayVipInfo: " + datas);
        if (datas.reqResult) {
            // The trade number is appended unchanged as the tradeNo query parameter of the payment
            // route; finish is not called here.
            MogoRouter.getInstance()
                    .build("mogoBroker:///common/payment?tradeNo=" + datas.tradeNo)
                    .open(this);
        } else {
            toast(datas.reason);
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Relies on setPresenter having been called during init.
        mPresenter.destroy();
    }

    @Override public Context getContext() {
        return this;
    }
}
