/*
 * Shows the outcome of a payment for one order number. init reads the order number argument, wires
 * the complete button and starts a presenter with that number. The presenter reports back through
 * onOrderPayingSuccess, which fills the description and amount, or through onOrderPayingFailure,
 * which only logs. Pressing complete posts a PaymentSuccessEvent with the order number on the
 * RxBus and finishes the host activity.
 */
package com.oblabex.broker.pay.business.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.pay.R;
import com.oblabex.broker.pay.business.contract.MoGoPayResultContract;
import com.oblabex.broker.pay.business.data.model.OrderPayingVo;
import com.oblabex.broker.pay.business.presenter.MoGoPayResultPresenter;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.data.event.PaymentSuccessEvent;
import com.oblabex.commonlib.rxbus.RxBusManager;

public class PaymentResultFragment extends BaseFragment implements MoGoPayResultContract.View{
    private MoGoPayResultContract.Presenter mPresenter;

    ImageView mImageView;

    TextView mTitleView;

    TextView mContentView;

    TextView mPriceView;

    Button mCompleteBtn;

    /**
     * Stores orderNum in the arguments; init reads it back without a null check on the bundle, so
     * the fragment must be created through this method.
     */
    public static Fragment newInstance( String orderNum){
        Fragment fragment = new PaymentResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNum",orderNum);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up directly here rather than bound, and each later use relies on these
        // ids existing in this layout.
        View view = inflater.inflate(R.layout.activity_mo_go_pay_result,container,false);
        mImageView= (ImageView) view.findViewById(R.id.pay_image_view);
        mTitleView = (TextView)view.findViewById(R.id.pay_title_view);
        mContentView = (TextView)view.findViewById(R.id.pay_content_view);
        mPriceView = (TextView)view.findViewById(R.id.price_view);
        mCompleteBtn = (Button)view.findViewById(R.id.complete_btn);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    @Override
    public void init() {
        final String orderNum = getArguments().getString("orderNum");
        // The listener captures orderNum once, so the event carries the number this fragment was
        // created with.
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发送一个成功的通知
                RxBusManager.getInstance().post(new PaymentSuccessEvent(orderNum));
                getActivity().finish();
            }
        });
        mPresenter = new MoGoPayResultPresenter(orderNum, this);
        mPresenter.start();
    }

    @Override
    public void setPresenter(MoGoPayResultContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onOrderPayingSuccess(OrderPayingVo vo) {

        // Only the description and the paid amount are filled from the result; the other views
        // keep what the layout gives them.
        mContentView.setText(vo.getDes());
        mPriceView.setText(vo.getPayMoney());
    }

    @Override
    public void onOrderPayingFailure(ApiException e) {
        // Log.e throws on a null message, so the message goes through String.valueOf.
        Log.e("payment result ==== > ",String.valueOf(e.getMessage()));
    }

    @Override
    public void onDestroy() {
        // Releases the presenter created in init; the null check covers a fragment destroyed
        // before init ran.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
