/*
 * Screen where the user binds a new bank card or changes the bound one. operType is filled from
 * the launching intent by the router binding in onCreate; it picks the toolbar title and is passed
 * through to the bind request. On start the screen loads the holder's details. It takes the bank
 * from BankSelectActivity's result, the province and city from a two-column picker, and the card
 * number from the text field, and checkInput enables the add button only when all of these are
 * present. Network work goes through BankCardBindPresenter, and a successful bind returns
 * RESULT_OK to the caller and finishes.
 */
package com.oblabex.broker.wallet.bank.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.annotation.Router;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mglistpicker.MGPickerPopupWindow;
import com.garmetor.widget.mgmultistatus.MGMultiStatusRelativeLayout;
import com.oblabex.broker.wallet.R;
import com.oblabex.broker.wallet.bank.contract.BankCardBindContract;
import com.oblabex.broker.wallet.bank.data.model.BankCardData;
import com.oblabex.broker.wallet.bank.data.model.BankCardName;
import com.oblabex.broker.wallet.bank.data.model.ProvinceCityBean;
import com.oblabex.broker.wallet.bank.presenter.BankCardBindPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;
import com.oblabex.commonlib.widget.picker.MyPickerAdapter;

import java.util.ArrayList;

/**
 * 绑定银行卡
 */
@MogoRoute("/bankcard/bind")
public class BankCardBindActivity extends BaseActivity implements BankCardBindContract.View {

    /**
     * Filled by MogoRouter.bind from the oper_type extra; 0 gives the add title, and any other
     * value gives the change title.
     */
    @Router.Extra
    int operType;

    BankCardBindContract.Presenter mPresenter;
    Toolbar toolbar;
    AppBarLayout appbar;
    TextView tvTips;
    TextView tvAccountTypeVal;
    TextView tvName;
    TextView tvIdCard;
    TextView tvMobile;
    ContentWithSpaceEditText edtBankCardNumVal;
    TextView tvBankNameVal;
    TextView tvBankAddressVal;
    MaterialFancyButton btnAdd;
    MGMultiStatusRelativeLayout statusView;
    /**
     * Left column of the picker; clicking a province loads its cities into mCityAdapter.
     */
    MyPickerAdapter<ProvinceCityBean> mProvinceAdapter;
    MyPickerAdapter<ProvinceCityBean> mCityAdapter;
    MGPickerPopupWindow pickerPopupWindow;
    /**
     * First account type from the holder data; its typeId is sent with the bind request, or 0 is
     * sent if none was received.
     */
    BankCardData.AccountTypeBean mAccountType;
    ProvinceCityBean mSelectProvince;
    ProvinceCityBean mSelectCity;
    /**
     * Id of the selected bank; it is 0 until a bank is chosen, and checkInput requires it to be
     * above 0.
     */
    int mSelectBankNameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_bank_card_bind);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        tvTips = (TextView) findViewById(R.id.tvTips);
        tvAccountTypeVal = (TextView) findViewById(R.id.tvAccountTypeVal);
        tvName = (TextView) findViewById(R.id.tvName);
        tvIdCard = (TextView) findViewById(R.id.tvIdCard);
        tvMobile = (TextView) findViewById(R.id.tvMobile);
        edtBankCardNumVal = (ContentWithSpaceEditText) findViewById(R.id.edtBankCardNumVal);
        tvBankNameVal = (TextView) findViewById(R.id.tvBankNameVal);
        tvBankAddressVal = (TextView) findViewById(R.id.tvBankAddressVal);
        btnAdd = (MaterialFancyButton) findViewById(R.id.btnAdd);
        statusView = (MGMultiStatusRelativeLayout) findViewById(R.id.statusView);

        // Must run before init(), since init reads operType to choose the toolbar title.
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void setPresenter(BankCardBindContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void init() {
        initToolBar(operType == 0 ? "添加银行卡" : "更改银行卡", toolbar);
        btnAdd.setEnabled(false);
        // The presenter's constructor calls setPresenter with itself, so this assignment stores
        // the same instance.
        mPresenter = new BankCardBindPresenter(this);
        // State 1 is shown while the holder info loads; setHolderInfo switches to the content view
        // and showGetHolderError switches to state 3.
        statusView.show(1);
        mPresenter.getHolderInfo();

        // Request code 1 is matched in onActivityResult to read the chosen bank.
        tvBankNameVal.setOnClickListener(v -> BankSelectActivity_Router.intent(getContext()).startForResult(1));

        tvBankAddressVal.setOnClickListener(v -> {
            // The picker and both adapters are built on the first tap only, and the province list
            // is requested once at that point; later taps reopen the same window.
            if (pickerPopupWindow == null) {
                mProvinceAdapter = (MyPickerAdapter<ProvinceCityBean>) new MyPickerAdapter<ProvinceCityBean>().
                        setOnPickerItemViewClickListener(
                                (parent, itemHolder, item) -> mPresenter.getProvinceCityList(item.code));

                mCityAdapter = new MyPickerAdapter<ProvinceCityBean>();

                pickerPopupWindow = new MGPickerPopupWindow(getContext());
                pickerPopupWindow.setTitle("请选择开户省/市");
                pickerPopupWindow.setTextColor(getResources().getColor(R.color.colorPrimary));
                pickerPopupWindow.setShowCancel(false);
                pickerPopupWindow.addAdapter(mProvinceAdapter);
                pickerPopupWindow.addAdapter(mCityAdapter);
                pickerPopupWindow.setOnSelectResultListener(new MGPickerPopupWindow.OnSelectResultListener() {
                    @Override
                    public boolean onOK() {
                        // Returning false keeps the window open until both a province and a city
                        // are selected; the field then shows only the city name.
                        mSelectProvince = mProvinceAdapter.getSelectItem();
                        mSelectCity = mCityAdapter.getSelectItem();
                        if (mSelectProvince != null && mSelectCity != null) {
                            tvBankAddressVal.setText(mSelectCity.name);
                            checkInput();
                            pickerPopupWindow.dismiss();
                            return true;
                        } else {
                            ToastUtil.showShortToast("请选择省市");
                            return false;
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                // Code 0 asks for the province list, which setProvinceList puts into the left
                // column.
                mPresenter.getProvinceCityList(0);
            }
            pickerPopupWindow.showWindow();
        });

        btnAdd.setOnClickListener(v -> {
            // Spaces are stripped from the entered number before it is sent.
            String bankCardNum = edtBankCardNumVal.getEditableText().toString().replace(" ", "");
            int accountTypeId = 0;
            if (mAccountType != null) {
                accountTypeId = mAccountType.typeId;
            }
            // checkInput enables the button only once a province and a city are selected, so both
            // are set when this runs.
            mPresenter.bankCardBinding(mSelectProvince.name, mSelectCity.name, bankCardNum, accountTypeId, operType);
        });

        edtBankCardNumVal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the add button on every text change.
                checkInput();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void setHolderInfo(BankCardData bankCardData) {
        // Only the first account type in the list is used; an empty or missing list leaves
        // mAccountType null.
        if (bankCardData.accountType != null && bankCardData.accountType.size() > 0) {
            mAccountType = bankCardData.accountType.get(0);
        }
        tvName.setText(bankCardData.userName);
        tvIdCard.setText("身份证 " + bankCardData.idNum);
        tvMobile.setText("手机 " + bankCardData.phoneNum);
        tvTips.setText(bankCardData.remark);
        statusView.showContent();
    }

    /**
     * A null result is ignored, which leaves the earlier bank selection in place.
     */
    public void setBankCardName(BankCardName bankName) {
        if (bankName != null) {
            mSelectBankNameId = bankName.id;
            tvBankNameVal.setText(bankName.name);
            checkInput();
        }
    }

    @Override
    public void showGetHolderError(Throwable e) {
        // The retry button goes back to state 1 and requests the holder info again.
        statusView.show(3).setMessage(e.getMessage()).setButtonClickListener(v -> {
            statusView.show(1);
            mPresenter.getHolderInfo();
        });
    }

    @Override
    public void bankCardBindSucceed() {
        // Tells the launching screen that the bind succeeded before closing.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setProvinceList(ArrayList<ProvinceCityBean> cityBeen) {
        mProvinceAdapter.setData(cityBeen);
        mProvinceAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCityList(ArrayList<ProvinceCityBean> cityBeen) {
        mCityAdapter.setData(cityBeen);
        mCityAdapter.notifyDataSetChanged();
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void showDialog(String errorMsg){
        // The button callback is empty, so pressing it triggers no further action here.
        showConfirmDialog(errorMsg, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void checkInput() {
        String bankCardNum = edtBankCardNumVal.getEditableText().toString().replace(" ", "");
        // Example: entering 1234 5678 9012 leaves 12 digits, which meets the minimum; the button
        // still stays disabled until a bank, a province and a city are all chosen.
        if (bankCardNum.length() >= 12 && mSelectBankNameId > 0 && mSelectProvince != null && mSelectCity != null) {
            btnAdd.setEnabled(true);
        } else {
            btnAdd.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the bank selection started from tvBankNameVal; the chosen BankCardName
        // arrives in the result extra and is given to both the view and the presenter.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            BankCardName result = (BankCardName) data.getSerializableExtra("result");
            setBankCardName(result);
            mPresenter.setBankCardName(result);
        }
    }
}
