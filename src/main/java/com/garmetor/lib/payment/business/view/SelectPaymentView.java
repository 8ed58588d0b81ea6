/*
 * A vertical panel that shows a title, a price, a countdown and the payment channels, listed
 * through PaymentAdapter. The chosen channel is kept in paymentItem. It is set by setData's
 * preselected item or by a row click. The confirm button passes it to OnSelectPayment.onConfirm,
 * or shows a toast asking the user to choose when nothing is set. setData starts a countdown from
 * the data's remaining seconds; when it ends onCountDownTimerFinish runs, unless cancleTimer
 * stopped it first. Both confirm and timeout are ignored while no OnSelectPayment is set.
 */
package com.garmetor.lib.payment.business.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.lib.payment.R;
import com.garmetor.lib.payment.business.adapter.PaymentAdapter;
import com.garmetor.lib.payment.business.model.PayData;
import com.garmetor.lib.payment.business.model.PaymentItem;

public class SelectPaymentView extends LinearLayout {

    private Context mContext;

    private RecyclerView recyclerView;
    private RelativeLayout rlTimer;
    private TextView tvTime;
    private ImageView ivClose;
    private TextView tvPriceTitle;
    private RelativeLayout llPriceDetail;
    private TextView tvPrice;
    private TextView tvDetails;
    private PaymentAdapter mAdapter;
    private Button btnConfirm;

    /**
     * The current selection; it stays null until setData gets a preselected item or a row is
     * clicked.
     */
    private PaymentItem paymentItem;

    private OnSelectPayment onSelectPayment;

    public SelectPaymentView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SelectPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Shared by both constructors; it inflates the layout into this view and wires the list,
     * divider and buttons.
     */
    private void initView() {
        setOrientation(VERTICAL);
        LayoutInflater.from(mContext).inflate(R.layout.payment_layout_select_payment, this);
        rlTimer = (RelativeLayout) findViewById(R.id.rl_timer);
        tvTime = (TextView) findViewById(R.id.tv_time);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvPriceTitle = (TextView) findViewById(R.id.tv_price_title);
        llPriceDetail = (RelativeLayout) findViewById(R.id.ll_price_detail);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDetails = (TextView) findViewById(R.id.tv_details);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(mContext.getResources().getDrawable(R.drawable.payment_divider_item));
        recyclerView.addItemDecoration(divider);

        mAdapter = new PaymentAdapter(mContext);
        recyclerView.setAdapter(mAdapter);

        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the timer bar is hidden; the countdown keeps running and onFinish still
                // fires.
                rlTimer.setVisibility(GONE);
            }
        });

        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // With no callback registered, confirm does nothing at all, not even the toast.
                if (onSelectPayment != null) {
                    if (paymentItem == null) {
                        Toast toast = Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT);
                        if (!(toast instanceof Toast)) {
                            toast.show();
                        } else {
                            VdsAgent.showToast((Toast) toast);
                        }
                        return;
                    }
                    onSelectPayment.onConfirm(paymentItem);
                }
            }
        });

        // Selection follows row clicks reported by the adapter; changes to a radio button's
        // checked state do not update paymentItem.
        mAdapter.setOnItemClickListener(new PaymentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PaymentItem item) {
                paymentItem = item;
            }
        });

    }

    /**
     * Null data is ignored entirely. A non-null preselected item is marked checked before the list
     * is bound, so its row shows checked if the list holds that same object.
     */
    public void setData(PayData data, PaymentItem paymentItem) {
        if (data != null) {
            if(paymentItem != null) {
                paymentItem.isChecked = true;
                this.paymentItem = paymentItem;
            }
            // Converts seconds to milliseconds with one tick per second; for example,
            // overplusPayTime 900 gives a 900000 ms countdown.
            timer = new PaymentCountDownTimer(data.overplusPayTime*1000, 1000);
            timer.start();

            tvPriceTitle.setText(data.titile);
            StringBuilder price = new StringBuilder();
            // The currency sign is added only when missing: "12.50" becomes "￥12.50", while
            // "￥12.50" is shown unchanged.
            if (!data.amountYuan.contains("￥")) {
                price.append("￥");
            }
            price.append(data.amountYuan);
            tvPrice.setText(price);
            mAdapter.setData(data.merPayChannelFacadeDTOList);
        }
    }


    /**
     * The countdown started by the latest setData; cancleTimer sets it back to null.
     */
    private PaymentCountDownTimer timer;

    private class PaymentCountDownTimer extends CountDownTimer {

        public PaymentCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks update the text only when the context is an Activity that is neither destroyed
            // nor finishing.
            if(isActivityDestroyed()) {
                return;
            }
            // Splits the remaining time into parts. For 3725000 ms: hour = 1, minute = (3725000 -
            // 3600000) / 60000 = 2, second = 5000 / 1000 = 5, giving "1小时2分5秒" after the prefix.
            long hour = millisUntilFinished / (60 * 60 * 1000);
            long minute = (millisUntilFinished - hour * (60 * 60 * 1000)) / (60 * 1000);
            long second = (millisUntilFinished - hour * (60 * 60 * 1000) - minute * (60 * 1000)) / 1000;

            StringBuilder builder = new StringBuilder(mContext.getString(R.string.payment_count_down_prefix));
            // The hour part appears only when at least one hour remains; 125000 ms shows just
            // "2分5秒".
            if (hour > 0) {
                builder.append(hour).append("小时")
                        .append(minute).append("分")
                        .append(second).append("秒");
            } else {
                builder.append(minute).append("分")
                        .append(second).append("秒");
            }

            tvTime.setText(builder);
        }

        @Override
        public void onFinish() {
            // Unlike onTick, this skips the Activity check and fires whenever a callback is set.
            if (onSelectPayment != null) {
                onSelectPayment.onCountDownTimerFinish();
            }
        }
    }

    /**
     * Clearing the field after cancelling makes repeated calls harmless.
     */
    public void cancleTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 获取 Activity 是否已经销毁
     * @return true 为已经销毁
     */
    private boolean isActivityDestroyed() {
        // A context that is not an Activity counts as destroyed, so countdown text is never drawn
        // for it.
        if(mContext == null || !(mContext instanceof Activity)) {
            return true;
        }

        Activity activity = (Activity) mContext;
        return activity == null || activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * 当前页面相关回调
     */
    public interface OnSelectPayment {
        void onCountDownTimerFinish();

        void onConfirm(PaymentItem paymentItem);
    }

    public void setOnSelectPayment(OnSelectPayment onSelectPayment) {
        this.onSelectPayment = onSelectPayment;
    }
}
