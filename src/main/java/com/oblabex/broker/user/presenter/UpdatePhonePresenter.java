/*
 * Drives the change-phone screen. The current user is read from AppConfig once in the constructor,
 * start shows that user's number masked, and the view then requests an SMS code for the new number
 * and submits it with the ID card through updatePhone. Each request type keeps its own Disposable
 * field, so a repeated call cancels the earlier request of the same kind before starting another,
 * and both are also registered with addDispose. On success the new number replaces the cached
 * user's mobile, is persisted, and the screen closes.
 */
package com.oblabex.broker.user.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.UpdatePhoneContract;
import com.oblabex.broker.user.data.soure.UserRepository;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.data.RespCode;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

public class UpdatePhonePresenter extends BasePresenter implements UpdatePhoneContract.Presenter {

    UpdatePhoneContract.View mView;
    User user;

    Disposable updatePhonedisposable;
    Disposable codeDisposable;

    public UpdatePhonePresenter(UpdatePhoneContract.View view) {
        super(view);
        mView = view;
        mView.setPresenter(this);
        user = AppConfig.getInstance().getUser();
    }

    @Override
    public void start() {
        String phone = user.mobile;
        // The regex keeps the first three and last four digits of an eleven-digit run and masks
        // the middle four, so 13812345678 becomes 138****5678. A number with fewer than eleven
        // consecutive digits is shown unchanged.
        String maskedPhone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        mView.showTipsPhone(maskedPhone);
    }

    @Override
    public void sendSMSCode(final String phone) {
        // Cancelling first means a second tap drops the earlier code request, so only the latest
        // response starts the countdown.
        MGSimpleHttp.cancelSubscription(codeDisposable);
        // The code goes to the phone argument, which is the new number, not to the stored mobile.
        // The dialog context comes from BasePresenter's iView.
        codeDisposable = UserRepository.getInstance()
                .sendSMSCode(phone, AppConstants.MessageType.UPDATE_PHONE, new ProgressDialogCallBack<RespCode>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(RespCode rescode) {
                        mView.startCountDownTime();
                        if (AppConfig.isDebugMode) {
                            // In debug mode the code returned by the server is filled into the
                            // view directly.
                            mView.setCode(rescode.VCode);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(exception.getCode())) {
                            mView.showDialog(exception.getMessage());
                        } else {
                            mView.toast(exception.getMessage());
                        }
                    }
                });
        addDispose(codeDisposable);
    }

    @Override
    public void updatePhone(final String idCard, final String phone, final String code) {
        MGSimpleHttp.cancelSubscription(updatePhonedisposable);
        updatePhonedisposable = UserRepository.getInstance().
                modifyPhone(idCard, phone, code, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(mView.getContext())) {
                    @Override
                    public void onSuccess(Object result) {
                        mView.toast(mView.getContext().getString(R.string.user_update_phone_success));
                        // The cached user is updated before the value is saved under the mobile
                        // key, so later reads of AppConfig's user already see the new number.
                        user.mobile = phone;
                        AppConfig.getInstance().saveUserParams(mView.getContext(), "mobile", phone);
                        mView.close();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        super.onError(exception);
                        if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(exception.getCode())) {
                            mView.showDialog(exception.getMessage());
                        } else {
                            mView.toast(exception.getMessage());
                        }
                    }
                });
        addDispose(updatePhonedisposable);
    }

    @Override
    public boolean hasRealName() {
        // The value comes from the user captured at construction, so it reflects the state at the
        // time the presenter was created.
        return user.hasRealName;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
