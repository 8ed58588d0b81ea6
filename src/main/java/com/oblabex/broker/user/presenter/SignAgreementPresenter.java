/*
 * Drives the agreement-signing screen. start loads the current user from AppConfig and hands it to
 * the view, and every later method reads that cached user, so start must run before any of them.
 * The agreement page is built from the user's fields and opened in the in-app browser. Signing is
 * a two-step server exchange: an SMS code is sent to the user's mobile, then signAgreement submits
 * that code. A successful signature updates the cached user, persists the flag, posts an
 * OpenVipEvent and raises AppConfig's VIP refresh flag.
 */
package com.oblabex.broker.user.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.garmetor.sdk.mghybrid.Browser;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.SignAgreementContract;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.RespCode;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.data.event.OpenVipEvent;
import com.oblabex.commonlib.metadata.H5ProtocalDao;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;
import com.oblabex.commonlib.util.Base64;
import com.oblabex.commonlib.util.DateUtil;

import java.util.Arrays;

public class SignAgreementPresenter extends BasePresenter implements SignAgreementContract.Presenter {

    private SignAgreementContract.View mView;
    private User mUser;

    public SignAgreementPresenter(SignAgreementContract.View view) {
        super(view);

        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // mUser is assigned only here, and the other methods dereference it, so they throw a
        // NullPointerException if start has not run.
        mUser = AppConfig.getInstance().getUser();
        mView.showUserInfo(mUser);
    }

    @Override
    public void openJjrServiceAgreement() {
        // TextUtils.isEmpty treats both null and an empty string as empty, so either case falls
        // back to the built-in page address.
        String agreementH5 = H5ProtocalDao.getProtocolH5(mView.getContext()).agreementH5;
        String url;
        if (!TextUtils.isEmpty(agreementH5)) {
            url = agreementH5;
        } else {
            url = "https://h5.agreements.example/static/protocol/agreement.html";
        }
        // Field values are concatenated as they are, so a null field appears as the text null in
        // the query.
        String params = "agentname=" + mUser.name +
                "&agentIDcardnumber=" + mUser.cardId +
                "&agenttelephonenumber=" + mUser.mobile +
                "&currentdate=" + DateUtil.formatDate(mUser.registerTime) +
                "&nextcurrentdate=" + DateUtil.formatDate(mUser.contractEndTime);
        // The whole query is Base64-encoded into a single token, so the final URL has the form
        // base?token rather than separate key=value pairs. getBytes uses the platform default
        // charset, which is UTF-8 on Android.
        params = Base64.encode(params.getBytes());
        url = url + "?" + params;
        Browser.load(mView.getContext(),
                url,
                mView.getContext().getString(R.string.user_mogo_jjr_rule), true);
    }

    @Override
    public void sendMessageCode(final boolean isTimeOut) {
        addDispose(UserRepository.getInstance()
                .sendSMSCode(mUser.mobile, AppConstants.MessageType.CA_SIGN, new ProgressDialogCallBack<RespCode>(ProgressHelper.getProgressDialog(mView.getContext())) {
                    @Override
                    public void onSuccess(RespCode respCode) {
                        if (isTimeOut) {
                            mView.startCountDownTime();
                        } else {
                            mView.showMessageCodeDialog(mUser.mobile);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        showError(exception);
                    }
                }));
    }

    private void showError(ApiException e) {
        // Codes listed in AppConstants.DIALOG_TIPS are shown in a dialog, and any other error
        // message becomes a toast.
        if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(e.getCode())) {
            mView.showDialog(e.getMessage());
        } else {
            mView.toast(e.getMessage());
        }
    }

    @Override
    public void signAgreement(String msssageCode) {
        addDispose(UserRepository.getInstance()
                .signAgreement(msssageCode, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        showError(exception);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The in-memory flag, the bus event, the saved user parameter and
                        // isVipUpdae are all updated here, so listeners and later reads see the
                        // signed state without reloading the user.
                        mUser.hasSignContract = true;
                        RxBusManager.getInstance().post(new OpenVipEvent(false, true));

                        AppConfig.getInstance().saveUserParams(mView.getContext().getApplicationContext(), "hasSignContract", true);
                        mView.showSuccess("签约成功");
                        AppConfig.getInstance().isVipUpdae = true;
                    }
                }));
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
