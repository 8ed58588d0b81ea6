/*
 * Lists coupon discount records in a vertical MGRecyclerView under a toolbar. onCreate finds the
 * views and calls init, which sets up the toolbar and list before creating
 * CouponDiscountsDetailsPresenter; that constructor stores the presenter through setPresenter, and
 * start follows. Results arrive through showDatas, which ends any refresh and replaces the
 * adapter's data. Tapping a record with a positive couponId opens CouponAccountActivity for that
 * id, and tapping the empty view requests the list again.
 */
package com.oblabex.broker.user.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.adapter.CouponDiscountsDetailsAdapter;
import com.oblabex.broker.user.contract.CouponDiscountsDetailsContract;
import com.oblabex.broker.user.data.model.Coupon;
import com.oblabex.broker.user.presenter.CouponDiscountsDetailsPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponDiscountsDetailsActivity extends BaseActivity implements CouponDiscountsDetailsContract.View {

    private CouponDiscountsDetailsContract.Presenter mPresenter;

    MGRecyclerView recyclerview;
    Toolbar toolbar;
    private CouponDiscountsDetailsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_coupon_discounts_detail);
        recyclerview = (MGRecyclerView) findViewById(R.id.recyclerview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        init();
    }

    @Override
    public void init() {

        initToolBar(getString(R.string.user_pay_detail), toolbar);

        initRecyclerview();

        // the presenter registers itself through setPresenter
        new CouponDiscountsDetailsPresenter(this);

        // start must follow construction, since mPresenter is only set inside the presenter's
        // constructor.
        mPresenter.start();
    }

    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(26);
        recyclerview.setLoadingMoreProgressStyle(7);
        recyclerview.setArrowImageView(R.drawable.iconfont_downgrey);
        // With pull refresh and load more both turned off here, the empty view's onEmptyClick is
        // the other path that reloads the list.
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setNestedScrollingEnabled(false);
        // Both footer texts are set empty.
        recyclerview.setFootViewText("", "");
        recyclerview.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mPresenter.getDiscountsList();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The adapter starts with an empty list, so the centred empty image and text show until
        // data arrives.
        mAdapter = new CouponDiscountsDetailsAdapter(new ArrayList<>());
        mAdapter.setEmptyImage(R.mipmap.user_ic_invalid_coupon_status);
        mAdapter.setEmptyText(getString(R.string.user_tips_no_info));
        mAdapter.setEmptyViewCenter(true);

        mAdapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener<Coupon>() {
            @Override
            public void itemClick(Coupon data, int index) {
                // Null records and ids of zero or below are ignored; for example couponId 12 opens
                // the account page with the string "12".
                if (data != null && data.couponId > 0) {
                    CouponAccountActivity_Router.intent(CouponDiscountsDetailsActivity.this)
                            .couponId(String.valueOf(data.couponId))
                            .start();
                }
            }

            @Override
            public void onEmptyClick(View view, String text) {
                mPresenter.getDiscountsList();
            }
        });
        recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void setPresenter(CouponDiscountsDetailsContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the contract asks for.
        return this;
    }

    @Override
    public void showDatas(List<Coupon> data) {
        // The refresh indicator is stopped before the new list replaces the old one.
        recyclerview.refreshComplete();
        mAdapter.setData(data);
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
        // The presenter is released after the base class finishes its own teardown.
        mPresenter.destroy();
    }
}
