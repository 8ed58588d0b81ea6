/*
 * Lets the user pick a payment channel for one trade number and starts the payment through
 * MGPayment, with this activity acting as its IPayCallback. onCreate binds the routed fields. init
 * then checks tradeNo, creates the presenter and requests channel info, which comes back through
 * showPayCenterInfo. Confirming a channel goes to the presenter, and showPayCenterParams starts
 * the Alipay or WeChat SDK. success shows a result fragment, while failed and cancel either stay
 * on this page or, in web mode, reopen a web page with a return_type; once the result page is up,
 * isResultPage blocks back navigation.
 */
package com.oblabex.broker.pay.business.view.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.garmetor.lib.payment.MGPayment;
import com.garmetor.lib.payment.business.model.PayData;
import com.garmetor.lib.payment.business.model.PaymentItem;
import com.garmetor.lib.payment.business.view.SelectPaymentView;
import com.garmetor.lib.payment.callback.IPayCallback;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.pay.R;
import com.oblabex.broker.pay.business.contract.MGPaymentContract;
import com.oblabex.broker.pay.business.presenter.MGPaymentPresenter;
import com.oblabex.broker.pay.business.view.fragment.PaymentResultFragment;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

@MogoRoute("/common/payment")
public class MGPaymentActivity extends BaseActivity implements IPayCallback, MGPaymentContract.View {
    String title;
    String payName;
    String tradeNo;

    /**
     * Values other than 0 and 1 make failed() show nothing, while cancel() treats any non-zero
     * value as web mode.
     */
    int fromH5;//0 sdkpay ; 1 h5pay

    String returnH5Url;
    private boolean isResultPage;


    Toolbar toolbar;
    SelectPaymentView selectPayment;
    private MGPaymentContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mg_payment);
        // Must run before init, which reads tradeNo, title and the other routed fields.
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void setPresenter(MGPaymentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        selectPayment = (SelectPaymentView) findViewById(R.id.select_payment);
        //tradeNo空校验
        if (TextUtils.isEmpty(tradeNo)) {
            ToastUtil.showShortToast("数据获取失败，请重试");
            // Returning here skips toolbar setup and leaves presenter null, which onDestroy checks
            // for.
            return;
        }
        if (TextUtils.isEmpty(title)) {
            initToolBar("选择支付方式", toolbar);
        } else {
            initToolBar(title, toolbar);
        }
        isResultPage = false;
        selectPayment.setOnSelectPayment(new SelectPaymentView.OnSelectPayment() {
            @Override
            public void onCountDownTimerFinish() {
                finish();
            }

            @Override
            public void onConfirm(PaymentItem paymentItem) {
                presenter.payCenterOrder(paymentItem.payChannelCode, tradeNo);
            }
        });
        presenter = new MGPaymentPresenter(this);
        presenter.getPayCenterInfo(tradeNo);
    }

    @Override
    public void showPayCenterInfo(PayData data) {
        // Title precedence is a non-empty subject, then payName, then a fixed default; for
        // example, an empty subject with payName "Rent" gives titile "Rent".
        if (TextUtils.isEmpty(data.subject)) {
            if (TextUtils.isEmpty(payName)) {
                data.titile = "账单";
            } else {
                data.titile = payName;
            }
        } else {
            data.titile = data.subject;
        }
        // Pre-checks the first ALIPAY_APP channel; if none is listed, or the list is null or
        // empty, null is passed to setData.
        PaymentItem checkedChannel = null;
        if (data.merPayChannelFacadeDTOList != null && data.merPayChannelFacadeDTOList.size() > 0) {
            for (PaymentItem channel : data.merPayChannelFacadeDTOList) {
                if (TextUtils.equals(channel.payChannelCode, "ALIPAY_APP")) {
                    checkedChannel = channel;
                    break;
                }
            }
        }
        selectPayment.setData(data, checkedChannel);
    }

    @Override
    public void showPayCenterParams(String payChannelCode, String payInfo) {
        String payParameter = null;
        try {
            // payInfo must be a JSON object with a string content field; for example,
            // {"content":"abc"} with ALIPAY_APP calls aliPay with "abc". A parse error or a
            // missing key leaves payParameter null, and nothing is launched.
            JSONObject jsonObject = new JSONObject(payInfo);
            if (jsonObject != null && jsonObject.has("content")) {
                payParameter = jsonObject.getString("content");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (payParameter != null) {
            if (TextUtils.equals(payChannelCode, "ALIPAY_APP")) {
                MGPayment.aliPay(this, payParameter, tradeNo, this);
            } else {
                // Every code other than ALIPAY_APP takes the WeChat path.
                MGPayment.wXpay(this, payParameter, tradeNo, this);
            }
        }
    }


    @Override
    public void success(String orderNo) {
        ToastUtil.showShortToast("支付成功");
        displayResultFragment(orderNo);
    }

    @Override
    public void failed(String message) {
        // Messages containing the checked keyword are shown as they are, whatever fromH5 is; all
        // others fall through to the mode-specific handling.
        if (!TextUtils.isEmpty(message) && message.contains("微信")) {
            ToastUtil.showShortToast(message);
        } else {
            if (this.fromH5 == 0) {
                ToastUtil.showShortToast("支付失败了(＞︿＜)");
            } else if (this.fromH5 == 1) {
                // In web mode the user is asked whether payment completed; the positive button
                // reports success to the return page and the negative one reports failed.
                showBasicDialog("提示", "是否已完成支付",
                        (dialog, which) -> showH5PayResult("success"),
                        (dialog, which) -> showH5PayResult("failed"));
            }
        }
    }

    @Override
    public void cancel(String message) {
        // Confirming leaves the page: SDK mode just finishes, and any non-zero fromH5 returns
        // user_cancel to the web page; the negative button does nothing, so the picker stays open.
        showBasicDialog("支付未完成", "确认退出支付?",
                (dialog, which) -> {
                    if (this.fromH5 == 0) {
                        finish();
                    } else {
                        showH5PayResult("user_cancel");
                    }
                },
                (dialog, which) -> {
                });
    }

    private void showH5PayResult(String type) {
        // returnH5Url and return_type are encoded together, so return_type is sent
        // inside the url parameter rather than as its own query parameter.
        MogoRouter.getInstance().build("mogopartner:///WebView?url=" + Uri.encode(returnH5Url + "&return_type=" + type)).open(this);
        // Finishing after opening the web view takes this page off the back stack.
        finish();
    }

    public void displayResultFragment(String orderNo) {
        Fragment fragment = PaymentResultFragment.newInstance(orderNo);
        // commitAllowingStateLoss lets the swap happen even if the pay callback arrives after
        // state was saved, though the change may then not be restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.payment_container, fragment)
                .commitAllowingStateLoss();
        isResultPage = true;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectPayment is set before the tradeNo check, so it is non-null even after an early
        // return from init.
        selectPayment.cancleTimer();
        if (presenter != null) {
            presenter.destroy();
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
        // Back is consumed both here and in onBackPressed, so neither path leaves the result page.
        if (keyCode == KeyEvent.KEYCODE_BACK && isResultPage) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Context getContext() {
        return this;
    }

}
