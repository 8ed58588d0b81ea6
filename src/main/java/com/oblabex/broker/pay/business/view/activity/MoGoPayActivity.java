/*
 * Hosts a two-step payment flow in one container: first a channel fragment built from the goodsId
 * extra, then a result fragment for an order number. isResultPage records which step is showing.
 * It is saved in onSaveInstanceState and read back on recreation, and while it is true the action
 * bar is hidden and both onBackPressed and onKeyDown swallow back.
 */
package com.oblabex.broker.pay.business.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblabex.broker.pay.R;
import com.oblabex.broker.pay.business.view.fragment.PaymentChannelFragment;
import com.oblabex.broker.pay.business.view.fragment.PaymentResultFragment;
import com.oblabex.commonlib.BaseActivity;

public class MoGoPayActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Defaults to false, so recreating from a bundle that lacks the key keeps the channel-step
     * behaviour.
     */
    private boolean isResultPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mo_go_pay);
        ButterKnife.bind(this);
        initToolBar(getString(R.string.select_payment_channel), toolbar);
        // Only a fresh launch adds the channel fragment; after recreation the fragment manager
        // restores the previous fragment, so only the result-page flag and the hidden action bar
        // are reapplied.
        if (savedInstanceState == null) {
            init();
        } else if (savedInstanceState.getBoolean("isResultPage", false)) {
            isResultPage = true;
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isResultPage", isResultPage);
    }

    public void init() {
        Intent intent = getIntent();
        // A missing goodsId extra arrives as -1.
        Fragment fragment = PaymentChannelFragment.newInstance(intent.getIntExtra("goodsId", -1));
        getSupportFragmentManager().beginTransaction().replace(R.id.payment_container, fragment)
                .commitAllowingStateLoss();
        isResultPage = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }


    public void displayResultFragment(String orderNo) {
        Fragment fragment = PaymentResultFragment.newInstance(orderNo);
        // commitAllowingStateLoss lets this run after state was saved without throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.payment_container, fragment)
                .commitAllowingStateLoss();
        isResultPage = true;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onBackPressed() {
        if (isResultPage) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isResultPage) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
