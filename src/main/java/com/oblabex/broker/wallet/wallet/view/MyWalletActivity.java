/*
 * Shows the user's wallet balance and deposit (bond) section, and sends taps on withdraw, bank
 * card, bond and rule controls to other screens or to presenter actions. onCreate binds the views
 * and then calls init, which creates MyWalletPresenter and starts it. Each onResume asks the
 * presenter for wallet data, and the presenter answers through setData, showToast, showDialog,
 * quitReason, goToPay or loadFailed. setData redraws the screen and rebinds the bond button and
 * rule link to the latest response. The presenter is destroyed in onDestroy.
 */
package com.oblabex.broker.wallet.wallet.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.bank.view.BankCardManageActivity_Router;
import com.oblabex.broker.wallet.wallet.contract.MyWalletContract;
import com.oblabex.broker.wallet.wallet.data.model.RespDpstQuit;
import com.oblabex.broker.wallet.wallet.data.model.RespMyWallet;
import com.oblabex.broker.wallet.wallet.presenter.MyWalletPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.PayEntity;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.util.NumAnim;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import java.util.regex.Pattern;

@MogoRoute("/wallet/MyWallet")
public class MyWalletActivity extends BaseActivity implements MyWalletContract.View {
    TextView title;
    ImageView imBack;
    Button btnDetail;
    TextView txtMoneyValue;
    MaterialFancyButton btnBank;
    MaterialFancyButton btnTakeMoney;
    ImageView imgBond;
    TextView txtBondType;
    TextView txtBondValue;
    Button btnQuit;
    RelativeLayout layoutBond;
    RelativeLayout layoutContent;
    TextView txtMoney;
    TextView txtRule;

    /**
     * Assigned only through setPresenter. Nothing in this class sets it directly.
     */
    MyWalletContract.Presenter presenter;
    /**
     * Set after the balance has been animated once, so later setData calls from onResume write the
     * amount straight to the view instead of replaying the count-up.
     */
    boolean isFirst = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_my_wallet);
        // Must run before init, because init attaches listeners to the views found here.
        initView();
        init();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        imBack = (ImageView) findViewById(R.id.im_back);
        btnDetail = (Button) findViewById(R.id.btn_detail);
        txtMoneyValue = (TextView) findViewById(R.id.txt_money_value);
        btnBank = (MaterialFancyButton) findViewById(R.id.btn_bank);
        btnTakeMoney = (MaterialFancyButton) findViewById(R.id.btn_take_money);
        imgBond = (ImageView) findViewById(R.id.img_bond);
        txtBondType = (TextView) findViewById(R.id.txt_bond_type);
        txtBondValue = (TextView) findViewById(R.id.txt_bond_value);
        btnQuit = (Button) findViewById(R.id.btn_quit);
        layoutBond = (RelativeLayout) findViewById(R.id.layout_bond);
        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        txtMoney = (TextView) findViewById(R.id.txt_money);
        txtRule = (TextView) findViewById(R.id.txt_rule);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from withdrawal, bank card or payment screens
        // reloads the data. On first launch it runs after onCreate, when the presenter is already
        // set.
        presenter.requestMyWallet();
    }

    @Override
    public void init() {
        // The new instance is discarded, so init relies on the MyWalletPresenter constructor
        // calling setPresenter; otherwise the next line fails on a null presenter.
        new MyWalletPresenter(this);
        presenter.start();
        imBack.setImageDrawable(getArrowDrawable(Color.WHITE));
        // The checks run in order: real name, withdraw permission, account, bank card, trade
        // password. The first one that fails decides the message, and only when all pass does the
        // withdrawal screen open.
        btnTakeMoney.setOnClickListener(v -> {
            if (!presenter.hasRealName()) {
                // The second click handler is empty.
                showBasicDialog(getString(R.string.tips), getString(R.string.tips_go_certification), getString(R.string.check_real_name), (dialog, which) -> MogoRouter.getInstance().build("mogoBroker:///user/certification").open(MyWalletActivity.this), (dialog, which) -> {

                });
            } else if (!presenter.canWithdraw()) {
                ToastUtil.showLongToastCenter(presenter.withdrawReason());
            } else if (!presenter.hasAccount()) {
                ToastUtil.showLongToastCenter(getString(R.string.wallet_account_fail));
            }  else if (!presenter.hasBankCard()) {
                ToastUtil.showLongToastCenter(getString(R.string.wallet_card_add));
            } else if (presenter.hasTradePsw()) {
                WithDrawalActivity_Router.intent(getContext()).start();
            } else {
                // Without a trade password, a dialog offers the route to set one.
                new MaterialDialog.Builder(getContext()).title(R.string.tips).content(getString(R.string.wallet_psw_tip)).positiveText(getString(R.string.wallet_psw_set)).negativeText(R.string.cancel).onPositive((dialog, which) -> MogoRouter.getInstance().build("/user/set_trade_psw").open(getContext())).show();
            }
        });
        imBack.setOnClickListener(v -> finish());
        btnDetail.setOnClickListener(v -> TradeDetailActivity_Router.intent(getContext()).start());
        // Opening bank card management needs only real-name verification.
        btnBank.setOnClickListener(v -> {
            if (!presenter.hasRealName()) {
                showBasicDialog(getString(R.string.tips), getString(R.string.tips_go_certification), getString(R.string.check_real_name), (dialog, which) -> MogoRouter.getInstance().build("mogoBroker:///user/certification").open(MyWalletActivity.this), (dialog, which) -> {

                });
            } else {
                BankCardManageActivity_Router.intent(getContext()).start();
            }

        });
    }

    @Override
    public void setPresenter(MyWalletContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setData(RespMyWallet respMyWallet) {
        // A null title leaves the previous text in place.
        if (respMyWallet.amountTitle != null) {
            txtMoney.setText(respMyWallet.amountTitle);
        }
        // Status 4 hides the bond section. Any other value, including null, shows it.
        if (respMyWallet.dpstStatus != null && respMyWallet.dpstStatus == 4) {
            layoutBond.setVisibility(View.GONE);
        } else {
            layoutBond.setVisibility(View.VISIBLE);
        }
        // The amount animates only when it passes isDouble, has not animated yet and is above 10.
        // For example "25.50" counts up once, while "8" or any later call sets the text directly.
        if (isDouble(respMyWallet.amount) && !isFirst && Float.valueOf(respMyWallet.amount) > 10) {
            NumAnim.startAnim(txtMoneyValue, Float.valueOf(respMyWallet.amount));
            isFirst = true;
        } else {
            txtMoneyValue.setText(respMyWallet.amount);
        }
        // Loads the deposit image into imgBond, fit-centered.
        ImageLoaderManager.getInstance().showImage(new ImageLoaderOptions
                .Builder(imgBond, respMyWallet.dpstImg)
                .imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER)
                .build());
        txtBondType.setText(respMyWallet.dpstTitle);
        txtBondValue.setText(respMyWallet.dpstAmount);
        //如果是待支付
        if (respMyWallet.dpstStatus != null && respMyWallet.dpstStatus.intValue() == 3) {
            // The cast requires txtBondValue to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtBondValue.getLayoutParams();
            params.setMargins(0, DensityUtils.dp2px(getContext(), 20), 0, 0);
            txtBondValue.setLayoutParams(params);
            txtBondValue.setTextSize(15);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) txtBondValue.getLayoutParams();
            params.setMargins(0, DensityUtils.dp2px(getContext(), 10), 0, 0);
            txtBondValue.setLayoutParams(params);
            txtBondValue.setTextSize(30);
        }
        btnQuit.setText(respMyWallet.dpstRightShow);
        // Text color depends on status: 3 uses the primary color, 2 uses the 999 grey, and
        // anything else uses 333.
        if (respMyWallet.dpstStatus != null && respMyWallet.dpstStatus.intValue() == 3) {
            btnQuit.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else if (respMyWallet.dpstStatus != null && respMyWallet.dpstStatus.intValue() == 2) {
            btnQuit.setTextColor(ContextCompat.getColor(getContext(), R.color.tx_color_999));
        } else {
            btnQuit.setTextColor(ContextCompat.getColor(getContext(), R.color.tx_color_333));
        }

        // The listener is replaced on every setData call and captures that response, so a tap acts
        // on the latest data. Order of checks: real name first, then status 3 (membership, then
        // payment), 2 (nothing), 1 (cancel dialog), and otherwise a new quit request.
        btnQuit.setOnClickListener(v -> {
            if (!presenter.hasRealName()) {
                showBasicDialog(getString(R.string.tips), getString(R.string.tips_go_certification), getString(R.string.check_real_name), (dialog, which) -> MogoRouter.getInstance().build("mogoBroker:///user/certification").open(MyWalletActivity.this), (dialog, which) -> {

                });
            } else if (respMyWallet.dpstStatus != null && respMyWallet.dpstStatus.intValue() == 3) {
                if (respMyWallet.memberStatus != null && respMyWallet.memberStatus.intValue() == 0) {
                    showBasicDialog("提示", "请先开通会员服务", "去开通", (dialog, which) -> MogoRouter.getInstance().build(respMyWallet.openMemberUrl).open(getContext()), (dialog, which) -> {

                    });
                } else {
                    // A null goods id makes the tap do nothing.
                    if (respMyWallet.dpsGoodsId != null) {
                        presenter.openPayVip(respMyWallet.dpsGoodsId);
                    }
                }
            } else if (respMyWallet.dpstStatus != null && respMyWallet.dpstStatus.intValue() == 2) {
                // no action for this status
            } else if (respMyWallet.dpstStatus != null && respMyWallet.dpstStatus.intValue() == 1) {
                showBasicDialog(getString(R.string.tips), "取消申请后，7天内不能再次申请退出", (dialog, which) -> presenter.cancelQuit(), (dialog, which) -> {

                });
            } else {
                //初次点击申请退出
                if (presenter.severFeePay()) {
                    // A pending service fee stops the quit request and shows the presenter's
                    // message instead.
                    ToastUtil.showLongToastCenter(presenter.severFeeToast());
                    return;
                }
                presenter.quitApply();
            }
        });
        txtRule.setOnClickListener(v -> {
            // The rule link opens only when it is non-empty.
            if (!TextUtils.isEmpty(respMyWallet.depositRule)) {
                MogoRouter.getInstance().build(respMyWallet.depositRule).open(getContext());
            }
        });
    }

    @Override
    public void showDialog(String message) {
        // A message-only dialog with no title and an empty click handler.
        showBasicDialog(null, message, (dialog, which) -> {

        }, null);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortToast(message);
    }

    @Override
    public void quitReason(RespDpstQuit respDspQuit) {
        // Passes the quit data on to BondQuitActivity through its router builder.
        BondQuitActivity_Router.intent(getContext()).DpsQuit(respDspQuit).start();
    }

    @Override
    public void loadFailed() {
        // A load failure closes the screen and then shows a long toast.
        finish();
        ToastUtil.showLongToast(getString(R.string.wallet_load_fail));
    }

    @Override
    public void goToPay(PayEntity payEntity) {
        // The trade number is appended as the tradeNo query parameter of the payment route.
        MogoRouter.getInstance().build("mogoBroker:///common/payment?tradeNo=" + payEntity.tradeNo).open(getContext());
    }

    /**
     * Accepts an optional sign followed by digits and dots. For example "+12.50" passes, "12a"
     * fails, and null or "" fail before the regex runs.
     */
    private boolean isDouble(String value) {
        if (value == null || "".equals(value)) {
            return false;
        }
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(value).matches();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }



    @Override
    public Context getContext() {
        // The activity serves as its own context for dialogs, routing and resources.
        return this;
    }
}
