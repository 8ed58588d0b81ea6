/*
 * Shows the screen for buying deposit and VIP service-fee goods before the user has opened them.
 * init wires the views, click listeners and list adapter, then creates the presenter, which
 * reports back through showData, showDepositStatus, onVipPayCheckSuccess and onOpenRightSuccess. A
 * tap on a list item goes to the presenter for a purchase check. The result opens the payment
 * screen, shows a confirmation or error dialog, or posts refresh events and finishes the host
 * activity. The host must be MyEquityActivity, because scroll changes toggle that activity's
 * refreshLayout.
 */
package com.oblabex.broker.equity.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mghybrid.Browser;
import com.oblabex.broker.equity.R;
import com.oblabex.broker.equity.adapter.EquityOpenAdapter;
import com.oblabex.broker.equity.config.EquityRouter;
import com.oblabex.broker.equity.contract.EquityUnopenedContract;
import com.oblabex.broker.equity.data.model.EquityInfo;
import com.oblabex.broker.equity.data.model.EquityVo;
import com.oblabex.broker.equity.data.model.ServiceFee;
import com.oblabex.broker.equity.presenter.EquityUnopenedPresenter;
import com.oblabex.broker.equity.view.activity.MyEquityActivity;
import com.oblabex.broker.equity.view.widget.CompatNestedScrollView;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.data.ResultVo;
import com.oblabex.commonlib.data.event.RefreshRoomEvent;
import com.oblabex.commonlib.data.event.UserEvent;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;

public class EquityUnopenedFragment extends BaseFragment implements EquityUnopenedContract.View {

    private EquityUnopenedContract.Presenter mPresenter;
    /**
     * Starts as an empty EquityInfo in init, so the click listeners can read its URLs safely
     * before showData replaces it.
     */
    private EquityInfo equityInfo;
    private EquityOpenAdapter mAdapter;
    /**
     * Kept as a field so onDestroyView can remove exactly the listener that init added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.rv_fee)
    RecyclerView rvFee;
    @BindView(R.id.tv_deposit_url)
    TextView tvDepositUrl;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_action)
    TextView tvTipsAction;
    @BindView(R.id.scrollView)
    CompatNestedScrollView scrollView;

    Unbinder unbinder;

    public static EquityUnopenedFragment newInstance() {
        return new EquityUnopenedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equity_unopened, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener captures the scroll view and the host activity, so it is detached before
        // the bindings are cleared.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        unbinder.unbind();
        mPresenter.destroy();
    }

    @Override
    public void init() {
        equityInfo = new EquityInfo();
        ((BaseActivity) getActivity()).initToolBar(getString(R.string.equity_open_vip_pay), toolbar);
        if (AppConfig.getH5Model() != null && !TextUtils.isEmpty(AppConfig.getH5Model().depositTitle)) {
            tvDepositUrl.setText(AppConfig.getH5Model().depositTitle);
        }

        // Pull-to-refresh in the host is enabled only while the content sits at its top: scrollY 0
        // enables it, and scrollY 120 disables it so a downward drag scrolls the content back
        // instead of refreshing.
        scrollListener = () -> ((MyEquityActivity) getActivity()).refreshLayout.setEnabled(scrollView.getScrollY() == 0);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

        tvTipsAction.setOnClickListener(view -> {
            // The URL is read at click time, so it reflects the latest showData. A null or empty
            // URL makes the tap do nothing.
            if (!TextUtils.isEmpty(equityInfo.topContentRightUrl)) {
                MogoRouter.getInstance().build(equityInfo.topContentRightUrl).open(EquityUnopenedFragment.this);
            }
        });
        tvDepositUrl.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(equityInfo.clause)) {
                Browser.load(getContext(), equityInfo.clause, true);
            }
        });
        rvFee.setHasFixedSize(true);
        rvFee.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new EquityOpenAdapter(new ArrayList<>());
        rvFee.setAdapter(mAdapter);
        mAdapter.setOnEquityOpenClickListener(new EquityOpenAdapter.OnEquityOpenClickListener() {
            @Override
            public void openDeposit(EquityVo vo) {
                // Items with goodsId 0 or below are ignored and never reach the presenter.
                if (vo.goodsId > 0) {
                    mPresenter.canBuyDeposit(vo.goodsId);
                }
            }

            @Override
            public void openVip(ServiceFee fee) {
                if (fee.goodsId > 0) {
                    mPresenter.canBuyVip(fee);
                }
            }
        });

        // the presenter hands itself back through setPresenter
        new EquityUnopenedPresenter(this);
        // This must follow the constructor call, because mPresenter stays null until setPresenter
        // runs inside it.
        mPresenter.start();
    }

    @Override
    public void setPresenter(EquityUnopenedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Replaces equityInfo so later taps use the loaded URLs, then refreshes the header texts and
     * the fee list.
     */
    public void showData(EquityInfo equityInfo) {
        initStatus();
        this.equityInfo = equityInfo;

        tvTipsTitle.setText(equityInfo.topContentMid);
        tvTipsAction.setText(equityInfo.topContentRight);

        mAdapter.setData(equityInfo.goodsList);
    }

    private void initStatus() {
        // Status bar colouring needs API 21, so older devices keep their default window.
        if (Build.VERSION.SDK_INT >= 21) {
            // Content is laid out under the status bar. Translucency is cleared and bar-background
            // drawing is enabled, so that setStatusBarColor takes effect.
            cl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        }
    }

    @Override
    public void showDepositStatus(int goodsId) {
        if (goodsId > 0) {
            // Request code 1001 marks the deposit payment, and 1002 below marks the VIP payment,
            // so the two results can be told apart.
            EquityRouter.getInstance().displayMoGoPayment(getActivity(), goodsId, 1001);
        }
    }

    @Override
    public void onVipPayCheckSuccess(int goodsId, int payPrice, String serviceFeeName, ResultVo resultVo) {
        // A failed check shows the server message in a dialog and stops here.
        if (!resultVo.isResult()) {
            new MaterialDialog.Builder(getContext())
                    .content(resultVo.getMesg())
                    .positiveText(getString(R.string.ok))
                    .show();
            return;
        }

        // A payPrice of 0 or below needs no payment: the user confirms and openRights runs
        // directly. A price of 1999, for example, goes to the payment screen instead.
        if (payPrice <= 0) {
            new MaterialDialog.Builder(getContext())
                    .content("确认开通" + serviceFeeName + "？")
                    .positiveText(getString(R.string.sure))
                    .negativeText(getString(R.string.cancel))
                    .onPositive(((dialog, which) -> mPresenter.openRights(goodsId)))
                    .show();
        } else {
            EquityRouter.getInstance().displayMoGoPayment(getActivity(), goodsId, 1002);
        }

    }

    @Override
    public void onOpenRightSuccess(ResultVo resultVo) {
        if (resultVo.isResult()) {
            // Other screens listening on RxBus are told to refresh room and user data before the
            // host activity closes.
            RxBusManager.getInstance().post(new RefreshRoomEvent());
            RxBusManager.getInstance().post(new UserEvent(false, true));

            MyEquityActivity activity = (MyEquityActivity) getActivity();
            // getActivity returns null once the fragment is detached, so the finish is skipped in
            // that case.
            if (activity != null) activity.finish();
        } else {
            // On failure, the activity stays open and the reason is shown as a toast.
            ToastUtil.showShortToast(resultVo.getReason());
        }
    }
}
