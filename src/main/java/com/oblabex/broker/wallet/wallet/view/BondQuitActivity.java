/*
 * Shows a deposit-refund form built from a RespDpstQuit passed in through the launch extras: two
 * optional remark lines and a single-choice list of reasons taken from its details.
 * MogoRouter.bind in onCreate fills DpsQuit, and init reads it right away, so that order matters.
 * Picking a reason checks only that row, shows the free-text box for the "其他" reason and enables
 * the confirm button. Confirming asks in a dialog, then hands the chosen text to the presenter's
 * confirmQuit. quitSuccess posts refresh events on the RxBus, shows a toast and closes the page.
 */
package com.oblabex.broker.wallet.wallet.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgitem.MsgForm;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.wallet.adapter.BondQuitAdapter;
import com.oblabex.broker.wallet.wallet.contract.BondQuitContract;
import com.oblabex.broker.wallet.wallet.data.model.QuitReason;
import com.oblabex.broker.wallet.wallet.data.model.RespDpstQuit;
import com.oblabex.broker.wallet.wallet.presenter.BondQuitPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：BondQuitActivity 押金退款页面
 */

@MogoRoute("/wallet/bondquit")
public class BondQuitActivity extends BaseActivity implements View.OnTouchListener, BondQuitContract.View {

    Toolbar toolbar;
    MGRecyclerView recyclerview;
    MaterialFancyButton btnChange;

    TextView txt_remark1;

    TextView txt_remark2;

    MsgForm descContentView;

    /**
     * Filled from the "DpsQuit" extra by the router binder; init reads its two remark lines and
     * its details.
     */
    RespDpstQuit DpsQuit;
    /**
     * Holds one QuitReason per entry of DpsQuit.details, in the same order. The adapter is given
     * this same list, so changing isCheck here changes what it draws after notifyDataSetChanged.
     */
    List<QuitReason> list = new ArrayList<>();

    BondQuitContract.Presenter presenter;
    BondQuitAdapter bondQuitAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_bond_quit);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerview = (MGRecyclerView) findViewById(R.id.recyclerview);
        btnChange = (MaterialFancyButton) findViewById(R.id.btn_change);
        txt_remark1 = (TextView) findViewById(R.id.txt_remark1);
        txt_remark2 = (TextView) findViewById(R.id.txt_remark2);
        descContentView = (MsgForm) findViewById(R.id.desc_content_view);
        // Copies the intent extras into DpsQuit, which is why it has to come before init.
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        // the presenter registers itself through setPresenter
        new BondQuitPresenter(this);
        presenter.start();
        initToolBar(getString(R.string.wallet_bond_quit), toolbar);

        // When a remark value is empty or null, that line keeps the text set in the layout.
        if (!TextUtils.isEmpty(DpsQuit.remarkLineOne)) {
            txt_remark1.setText(DpsQuit.remarkLineOne);
        }

        if (!TextUtils.isEmpty(DpsQuit.remarkLineTwo)) {
            txt_remark2.setText(DpsQuit.remarkLineTwo);
        }

        // Touches on the description text field go to onTouch, so a long text can scroll inside
        // the page.
        descContentView.getValueView().setOnTouchListener(this);

        btnChange.setOnClickListener(view-> onChangeClicked(view));
        for (String reason : DpsQuit.details) {
            QuitReason quitReason = new QuitReason();
            quitReason.reason = reason;
            list.add(quitReason);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setLoadingMoreEnabled(false);
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setNestedScrollingEnabled(false);

        bondQuitAdapter = new BondQuitAdapter(list);
        recyclerview.setAdapter(bondQuitAdapter);

        // Makes the list single-choice by unchecking every row but the clicked position. For
        // example, with three reasons and position 1, the flags become false, true, false.
        bondQuitAdapter.setOnItemClickListener((data, position) -> {
                    int count = list.size();
                    for (int i = 0; i < count; i++) {
                        QuitReason quitReason = list.get(i);
                        if (i == position)
                            quitReason.isCheck = true;
                        else
                            quitReason.isCheck = false;
                    }

                    // The free-text box shows only for the "其他" reason and hides again when
                    // another reason is picked; any typed text is left in place.
                    if (data.reason.equals("其他"))
                        descContentView.setVisibility(View.VISIBLE);
                    else
                        descContentView.setVisibility(View.GONE);

                    bondQuitAdapter.notifyDataSetChanged();
                    // The confirm button becomes usable once a reason has been picked.
                    btnChange.setEnabled(true);
                }
        );

    }

    /**
     * Acts on the first checked reason; if none is checked, nothing happens. For "其他" with typed
     * text, that text is sent instead of the label; with an empty box the label itself is sent.
     * Cancel does nothing.
     */
    final void onChangeClicked(View view) {
        for (int i = 0; i < list.size(); i++) {
            QuitReason quitReason = list.get(i);
            if (quitReason.isCheck) {
                showBasicDialog(getString(R.string.tips), getString(R.string.wallet_tips_quit_jjr), (dialog, which) -> {
                    if (quitReason.reason.equals("其他") && !TextUtils.isEmpty(descContentView.getValue()))
                    {
                        presenter.confirmQuit(descContentView.getValue());
                    }else{
                        presenter.confirmQuit(quitReason.reason);
                    }
                }, (dialog, which) -> {});
                // The click handler keeps at most one row checked, so the search can stop at the
                // first hit.
                break;
            }
        }
    }

    @Override
    public void setPresenter(BondQuitContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void quitSuccess() {
        RxBusManager.getInstance().post(new UserEvent(false, true));
        RxBusManager.getInstance().post(new RefreshRoomEvent());
        ToastUtil.showLongToastCenter(getString(R.string.wallet_bond_quit_success));
        finish();
    }


    /**
     * While the description field can still scroll, the parent is asked not to intercept the
     * gesture, so a drag moves the text instead of the page; ACTION_UP releases that request.
     * Returning false leaves normal handling to the field.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.et_value && canVerticalScroll(descContentView.getValueView())) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }


    /**
     * Compares the text layout height with the visible height inside the padding. For example,
     * content 300 and visible 200 give scrollDiff 100, so scrollY 0 returns true (0 < 99). Content
     * shorter than the view makes scrollDiff negative, so scrollY 0 returns false.
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDiff = scrollRange - scrollExtent;

        if (scrollDiff == 0) {
            return false;
        }

        return scrollY > 0 || scrollY < scrollDiff - 1;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

}
