/*
 * Shows a two-page credit screen: a toolbar, a tab strip and a pager whose pages are a
 * CreditGetFragment and a CreditRecordFragment, with tab captions taken from
 * CreditAdapter.mCreditS. onCreate inflates the layout, binds the three views, lets MogoRouter
 * copy route extras into fields, then builds the tabs and pager in init. The starting page comes
 * from tabIndex, which CreditActivity_Router fills from the "tabIndex" extra.
 */
package com.oblabex.broker.member.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.member.R;
import com.oblabex.broker.member.R2;
import com.oblabex.broker.member.adapter.CreditAdapter;
import com.oblabex.broker.member.fragment.CreditGetFragment;
import com.oblabex.broker.member.fragment.CreditRecordFragment;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的信用页面
 *
 */
@MogoRoute("/member/credit")
public class CreditActivity extends BaseActivity {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tl_credit)
    TabLayout tlCredit;
    @BindView(R2.id.vp_credit)
    ViewPager vpCredit;

    /**
     * Page to open first. It stays 0, the first page, unless the route supplied a value before
     * init runs.
     */
    int tabIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_credit);
        // Views exist only after setContentView, so binding must come after it.
        ButterKnife.bind(this);
        // Must run before init so that tabIndex already holds the route value when setCurrentItem
        // reads it.
        MogoRouter.bind(this);
        init();
    }

    private void init() {
        initToolBar(getString(R.string.member_credit_title), toolbar);
        tlCredit.addTab(tlCredit.newTab().setText(CreditAdapter.mCreditS[0]));
        tlCredit.addTab(tlCredit.newTab().setText(CreditAdapter.mCreditS[1]));
        // Passing true makes the tab strip follow later adapter changes on the pager, such as the
        // setAdapter call below.
        tlCredit.setupWithViewPager(vpCredit, true);

        tlCredit.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        List<BaseFragment> baseFragments = new ArrayList<>();
        baseFragments.add(CreditGetFragment.newInstance());
        baseFragments.add(CreditRecordFragment.newInstance());
        vpCredit.setAdapter(new CreditAdapter(getSupportFragmentManager(), baseFragments));
        // tabIndex is a position in the fragment list above: 0 is CreditGetFragment, 1 is
        // CreditRecordFragment. The pager ignores it until it has its adapter.
        vpCredit.setCurrentItem(tabIndex, true);
    }
}
