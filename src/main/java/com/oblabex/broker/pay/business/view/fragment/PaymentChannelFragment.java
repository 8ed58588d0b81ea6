/*
 * Shows a checkout screen for one goods id, with the goods name, the amount and a list of payment
 * channels, and starts payment with the channel the user picked. init builds a presenter from the
 * goodsId argument and starts it; its cash-desk callback fills the views and at first lists only
 * the channel marked default. The confirm button asks the presenter to apply for payment. On
 * success, gotoPay hands the returned parameters to the presenter's Alipay or WeChat Pay call,
 * with this fragment as the payment callback. A successful payment then switches the host activity
 * to the result fragment for that order number.
 */
package com.oblabex.broker.pay.business.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garmetor.lib.payment.callback.IPayCallback;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.pay.R;
import com.oblabex.broker.pay.R2;
import com.oblabex.broker.pay.adapter.PaymentChannelAdapter;
import com.oblabex.broker.pay.business.contract.MoGoPayContract;
import com.oblabex.broker.pay.business.data.model.CashDesk;
import com.oblabex.broker.pay.business.data.model.CashDeskVo;
import com.oblabex.broker.pay.business.data.model.PaymentApplyVo;
import com.oblabex.broker.pay.business.presenter.MoGoPayPresenter;
import com.oblabex.broker.pay.business.view.activity.MoGoPayActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PaymentChannelFragment extends BaseFragment implements View.OnClickListener, IPayCallback,
		PaymentChannelAdapter.OnItemClickListener, MoGoPayContract.View {

	@BindView(R2.id.payment_title_view)
	TextView mTitleView;

	@BindView(R2.id.payment_amount_view)
	TextView mAmountView;

	@BindView(R2.id.recyclerview)
	RecyclerView mRecyclerview;

	@BindView(R2.id.payment_more_view)
	LinearLayout mMoreView;

	@BindView(R2.id.channel_tv)
	TextView mChannelTv;

	@BindView(R2.id.channel_amount_tv)
	TextView mChannelAmountTv;

	private PaymentChannelAdapter mAdapter;
	private List<CashDesk> mData;
	/**
	 * Stays -1 when the arguments are missing or carry no goodsId; no presenter is created then,
	 * and applyPay refuses to start a payment.
	 */
	private int goodsId = -1;
	private MoGoPayContract.Presenter mPresenter;
	/**
	 * Channel the confirm button pays with; it is set from the default in the cash-desk data or by
	 * a list tap, and gotoPay reads it again to pick the payment call.
	 */
	private CashDesk mCashDesk;
	Unbinder unbinder;

	/**
	 * Passes goodsId through the argument bundle so init can read it back after the fragment is
	 * created or recreated.
	 */
	public static Fragment newInstance(int goodsId){
		Fragment fragment = new PaymentChannelFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("goodsId",goodsId);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_payment_channel, container, false);
		// The bound fields are valid only until onDestroyView calls unbind.
		unbinder = ButterKnife.bind(this,rootView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The cash-desk callback that init sets off writes into mAdapter, so the adapter has to
		// exist before the presenter starts.
		initView(view);
		init();
	}

	private void initView(View view){

		mAdapter = new PaymentChannelAdapter(getActivity());
		mRecyclerview.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(this);
		mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
	}


	@Override
	public void init() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		goodsId = bundle.getInt("goodsId", -1);
		if (goodsId == -1) {
			return;
		}
		mPresenter = new MoGoPayPresenter(goodsId, this);
		mPresenter.start();

	}



	@Override
	public void success(String orderNum) {

		orderPaying(orderNum);
	}

	@Override
	public void failed(String errorMessage) {
		Toast.makeText(getActivity(), "支付出错", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void cancel(String cancelMessage) {

	}

	@OnClick({R2.id.payment_more_view, R2.id.pay_confirm_btn})
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The more view swaps the single default entry for the full channel list in mData and then
		// hides itself, so it can be used once per screen.
		if (id == R.id.payment_more_view) {
			mAdapter.setData(mData);
			mMoreView.setVisibility(View.GONE);
		} else if (id == R.id.pay_confirm_btn) {
			applyPay();
		}
	}

	@Override
	public void setPresenter(MoGoPayContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void onDestroy() {
		if (mPresenter != null) {
			mPresenter.destroy();
		}

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onGetCashDeskSuccess(CashDeskVo cashDeskVo) {

		String payAmount = cashDeskVo.getPayAmount();
		// Trims a whole-number amount and appends the yuan string unless it is already there:
		// "12.00" becomes "12" plus the suffix, while "12.50" keeps its decimals.
		if (payAmount.contains(".00")) {
			payAmount = payAmount.replace(".00", "");
		}
		String yuan = getString(R.string.yuan);
		if (!payAmount.endsWith(yuan)) {
			payAmount += yuan;
		}
		mTitleView.setText(cashDeskVo.getGoodsName());
		mAmountView.setText(payAmount);
		mChannelAmountTv.setText(payAmount);
		List<CashDesk> cashDesks = cashDeskVo.getCashDesks();
		// With no channels the amount is still shown, but mCashDesk stays null, so the confirm
		// button does nothing.
		if (cashDesks == null || cashDesks.isEmpty()) {
			return;
		}
		mData = cashDesks;
		List<CashDesk> list;
		// Every entry flagged default replaces the selection and the one-item list, so if several
		// are flagged, the last one wins.
		for (CashDesk cashDesk : mData) {
			if (cashDesk.isDefaultPay()) {
				mCashDesk = cashDesk;
				list = new ArrayList<>();
				list.add(mCashDesk);
				mAdapter.setData(list);
				mChannelTv.setText(cashDesk.getTitle());
			}
		}
	}

	@Override
	public void onGetCashDeskFailure(ApiException e) {

	}

	@Override
	public void onApplyPaymentSuccess(PaymentApplyVo result) {
		gotoPay(result);
	}

	@Override
	public void onApplyPaymentFailure(String errorMessage) {
		ToastUtil.showShortToastCenter(errorMessage);
	}

	@Override
	public void onItemClick(View view, CashDesk cashDesk, int position) {
		mCashDesk = cashDesk;
		mChannelTv.setText(cashDesk.getTitle());
	}

	private void applyPay() {
		// A missing goods id or no chosen channel leaves the confirm button with no effect.
		if (goodsId == -1 || mCashDesk == null) {
			return;
		}
		mPresenter.applyPayment(goodsId, mCashDesk.getId());
	}

	private void gotoPay(PaymentApplyVo result) {
		// The channel id picks the payment call; any id other than 0 or 1 starts no payment.
		int id = mCashDesk.getId();
		String param = result.getParam();
		String orderNum = result.getOrderNum();
		// channel id 0 is Alipay, 1 is WeChat Pay
		if (id == 0) {
			mPresenter.aliPay(param, orderNum, this);
		} else if (id == 1) {
			mPresenter.wXpay(param, orderNum, this);
		}
	}
	private void orderPaying(String orderNum){
		// An empty order number from the payment callback is ignored; otherwise the host must be a
		// MoGoPayActivity, or the cast throws ClassCastException.
		if(TextUtils.isEmpty(orderNum)){
			return;
		}
		((MoGoPayActivity)getActivity()).displayResultFragment(orderNum);
	}
}
