/*
 * Picks one ViewStub placeholder from the "flag" argument, inflates it and fills it from the
 * EquityVo passed under "data". In the payment stub, the pay button asks the presenter whether the
 * goods can be bought. A positive answer opens the payment route for the goods id, and a negative
 * or failed answer shows a toast. A new presenter is created and started only at the end of
 * onViewCreated, after any stub is inflated.
 */
package com.oblabex.broker.equity.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.equity.R;
import com.oblabex.broker.equity.R2;
import com.oblabex.broker.equity.config.EquityRouter;
import com.oblabex.broker.equity.contract.MyEquityContract;
import com.oblabex.broker.equity.data.model.CanBuyCheck;
import com.oblabex.broker.equity.data.model.EquityVo;
import com.oblabex.broker.equity.presenter.DepositPaymentPresenter;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

/**
 * 保证金支付
 */
public class DepositPaymentFragment extends BaseFragment implements MyEquityContract.DepositPaymentView {
    /**
     * Set by setPresenter but replaced in init; ViewStub1's click handler reads it.
     */
    private MyEquityContract.DepositPaymentPresenter mPresenter;
    @BindView(R2.id.equity_view_stub_1)
    ViewStub mEquityViewStub1;
    @BindView(R2.id.equity_view_stub_2)
    ViewStub mEquityViewStub2;
    @BindView(R2.id.equity_view_stub_3)
    ViewStub mEquityViewStub3;

    /**
     * Stays null when there are no arguments, and then a positive check result does nothing.
     */
    private EquityVo mEquityVo;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.equity_layout_my_equity_frament, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View viewStub;
        Bundle arguments = getArguments();
        if (arguments != null) {
            mEquityVo = (EquityVo) arguments.getSerializable("data");
            // An absent flag reads as 0, which, like any value other than 2, 3 or 4, leaves every
            // stub uninflated.
            int flag = arguments.getInt("flag", 0);

            switch (flag) {
                // ViewStub.inflate removes the stub from the hierarchy and can run once per stub;
                // the holder built from the returned view then binds its widgets.
                case 2:
                    //去支付
                    viewStub = mEquityViewStub1.inflate();
                    ViewStub1 viewStub1 = inflateViewStub1(viewStub);
                    viewStub1.mDepositTitleView.setText(mEquityVo.showTile);
                    viewStub1.mDepositContentView.setText(mEquityVo.showContent);

                    break;
                case 3:
                case 4:
                    viewStub = mEquityViewStub2.inflate();
                    ViewStub2 viewStub2 = inflateViewStub2(viewStub);
                    viewStub2.mDepTitleView.setText(mEquityVo.showTile);
                    // Flag 4 swaps the status text for the completion view, and flag 3 shows
                    // showRightContent as the status and hides completion.
                    if (flag == 4) {
                        viewStub2.mDepStatusView.setVisibility(View.GONE);
                        viewStub2.mDepCompleteView.setVisibility(View.VISIBLE);
                    } else {
                        viewStub2.mDepStatusView.setVisibility(View.VISIBLE);
                        viewStub2.mDepStatusView.setText(mEquityVo.showRightContent);
                        viewStub2.mDepCompleteView.setVisibility(View.GONE);
                    }
                    break;
            }
        }


        // Runs whether or not a stub was inflated.
        init();
    }

    @Override
    public void setPresenter(MyEquityContract.DepositPaymentPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void init() {
        // Replaces any presenter given through setPresenter before start is called.
        mPresenter = new DepositPaymentPresenter(this);
        mPresenter.start();
    }

    private ViewStub1 inflateViewStub1(View inflate) {
        return new ViewStub1(inflate);
    }

    private ViewStub2 inflateViewStub2(View inflate) {
        return new ViewStub2(inflate);
    }

    @Override
    public void canBuyCheck(CanBuyCheck canBuyCheck) {
        // The payment route opens only when mEquityVo and its goodsId are both present, with 1001
        // as the last argument; a negative check toasts its remark.
        if (canBuyCheck.isCanBuy()) {
            if (mEquityVo == null) return;
            Integer goodsId = mEquityVo.goodsId;
            if (goodsId == null) return;
            EquityRouter.getInstance().displayMoGoPayment(getActivity(), goodsId, 1001);
        } else {
            ToastUtil.showShortToast(canBuyCheck.getRemark());
        }
    }


    @Override
    public void canBuyCheckError(ApiException e) {
        String error = e.getMessage();
        // A null or empty message falls back to the generic status-view exception string.
        ToastUtil.showShortToast(TextUtils.isEmpty(error) ? getString(R.string.status_view_exception_message) : error);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the three stub fields; the holders' ButterKnife.bind results are not kept.
        unbinder.unbind();
    }

    class ViewStub1 {
        @BindView(R2.id.deposit_title_view)
        TextView mDepositTitleView;
        @BindView(R2.id.deposit_content_view)
        TextView mDepositContentView;
        @BindView(R2.id.pay_deposit_btn)
        MaterialFancyButton mPayDepositBtn;

        @OnClick({R2.id.pay_deposit_btn})
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Starts the purchase check; canBuyCheck and canBuyCheckError are this view's handlers
            // for its outcome.
            mPresenter.canBuyCheck();
        }

        ViewStub1(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewStub2 {
        @BindView(R2.id.dep_title_view)
        TextView mDepTitleView;
        @BindView(R2.id.dep_status_view)
        TextView mDepStatusView;
        @BindView(R2.id.dep_complete_view)
        TextView mDepCompleteView;

        ViewStub2(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
