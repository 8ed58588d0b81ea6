/*
 * Lists the promotion channels the broker has opened, with a banner, a service note and a rules
 * dialog. init wires the list, whose item action unbinds a platform through the presenter, and
 * then creates and starts the presenter. showPopularizeManageInfo receives the loaded data and
 * fills the banner, the note and the list. The presenter is released in onDestroy.
 */
package com.oblabex.broker.room.popularize.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.adapter.PopularizeManageAdapter;
import com.oblabex.broker.room.popularize.contract.PopularizeManageContract;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.broker.room.popularize.presenter.PopularizeManagePresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.util.ListUtils;

import java.util.ArrayList;

/**
 * 开通的渠道管理
 */

public class PopularizeManageActivity extends BaseActivity implements PopularizeManageContract.View {
    private Toolbar mToolbar;

    private TextView tvRule, tvDeadline;
    private ImageView ivBanner;
    private RecyclerView recyclerView;
    private PopularizeManageAdapter manageAdapter;
    private PopularizeManageContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize_manage);
        init();
    }

    @Override
    public void init() {
        mToolbar = findViewById(R.id.toolbar);
        initToolBar(getString(R.string.house_manage_popularize), mToolbar);
        tvRule = findViewById(R.id.tv_rule);
        tvDeadline = findViewById(R.id.tv_deadline);
        ivBanner = findViewById(R.id.iv_banner);
        recyclerView = findViewById(R.id.rv_platform);

        manageAdapter = new PopularizeManageAdapter(this, new ArrayList<>(1));
        // Each manage action in a row is passed to the presenter as an unbind request for that
        // platform.
        manageAdapter.setOnClickManageListener(data -> mPresenter.unBindPlatform(data));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(manageAdapter);
        // Scrolling is left to the enclosing layout rather than to the list itself.
        recyclerView.setNestedScrollingEnabled(false);

        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The rule text comes from the presenter each time the dialog opens, and the
                // dialog has no second callback.
                showBasicDialog("推广规则", mPresenter.getRuleContent(), "知道了", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }, null);
            }
        });

        // mPresenter is assigned only in setPresenter, so the start call below needs the
        // constructor to have registered the presenter already.
        new PopularizeManagePresenter(this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(PopularizeManageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * data is final so the banner click listener can read jumpOtherValue when it is tapped.
     */
    @Override
    public void showPopularizeManageInfo(final PopularizePlatformInfo data) {
        // The banner is shown only when it exists and has an image URL; otherwise it is hidden. A
        // failed image load falls back to the bundled banner image.
        if (data.banner != null && !TextUtils.isEmpty(data.banner.image)) {
            ivBanner.setVisibility(View.VISIBLE);
            GlideApp.with(this).load(data.banner.image)
                    .error(R.mipmap.house_popularize_openable_banner_title)
                    .into(ivBanner);
            ivBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // An empty jump value makes the banner click do nothing.
                    if (!TextUtils.isEmpty(data.banner.jumpOtherValue)) {
                        MogoRouter.getInstance().build(data.banner.jumpOtherValue).open(getContext());
                    }
                }
            });
        } else {
            ivBanner.setVisibility(View.GONE);
        }
        tvDeadline.setText(data.serviceNote);
        // An empty platform list leaves the rows already shown in place.
        if (!ListUtils.isEmpty(data.dtoList)) {
            manageAdapter.setData(data.dtoList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public Context getContext() {
        // Supplies this activity as the Context used by the router calls above.
        return this;
    }
}
