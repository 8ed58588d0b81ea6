package com.oblabex.broker.user.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.garmetor.router.annotation.MogoRoute;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.CouponContract;
import com.oblabex.broker.user.data.model.CouponAllInfo;
import com.oblabex.broker.user.presenter.CouponPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ToastUtil;

/**
 * 租赁券：已参加推广的经纪人看到 CouponBookedFragment，未参加的看到 CouponNotBookFragment
 */
@MogoRoute("/user/coupon")
public class CouponActivity extends BaseActivity implements CouponContract.View {

    Toolbar toolbar;

    /**
     * The fragments read the loaded coupon info and links through it.
     */
    CouponContract.Presenter mPresenter;

    private CouponBookedFragment bookedFragment;

    private CouponNotBookFragment notBookFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_coupon);
        toolbar = findViewById(R.id.toolbar);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.user_coupon), toolbar);
        new CouponPresenter(this);
        mPresenter.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_coupon_menu, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.action_discounts_detail) {
            startActivity(new Intent(this, CouponDiscountsDetailsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setPresenter(CouponContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showCouponStatus(CouponAllInfo couponAllInfo) {
        if (couponAllInfo.hasPromoted) {
            showBooked(couponAllInfo);
        } else {
            showNotBook(couponAllInfo);
        }
    }

    private void showBooked(CouponAllInfo couponAllInfo) {
        if (bookedFragment == null) {
            bookedFragment = CouponBookedFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_coupon, bookedFragment)
                .commitNow();
        bookedFragment.initCounponDetail(couponAllInfo.brokerInfo);
    }

    private void showNotBook(CouponAllInfo couponAllInfo) {
        if (notBookFragment == null) {
            notBookFragment = CouponNotBookFragment.newInstance();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_coupon, notBookFragment)
                .commitNow();
        notBookFragment.loadUrl(couponAllInfo.showItems.unPromoted);
    }

    /**
     * Called by the not-booked page once the broker has joined: the cached info is marked as
     * promoted and the booked page is shown.
     */
    void onBooked() {
        showCouponStatus(mPresenter.getSuccessCouponInfo());
    }

    @Override
    public void showDialog(String msg) {
        showConfirmDialog(msg, (dialog, which) -> {

        });
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
