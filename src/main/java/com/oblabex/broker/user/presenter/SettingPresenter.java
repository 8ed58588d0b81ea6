/*
 * Fills the settings screen with a masked phone number and a version label. It starts an app
 * update check when asked and reports whether the user has a real name. The update-check
 * disposable is registered with the base presenter so destroy() releases it.
 */
package com.oblabex.broker.user.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.SettingContract;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.data.User;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.update.AppUpdate;

import io.reactivex.disposables.Disposable;

public class SettingPresenter extends BasePresenter implements SettingContract.Presenter {
    SettingContract.View mView;

    Disposable disposable;

    User user;

    public SettingPresenter(SettingContract.View view) {
        super(view);

        mView = view;
        user = AppConfig.getInstance().getUser();

        mView.setPresenter(this);
    }

    @Override
    public void start() {

        // Reads the mobile number from AppConfig again rather than from the user field set in the
        // constructor.
        String num = AppConfig.getInstance().getUser().mobile;
        // The regex needs 11 digits in a row, so 12345678901 becomes 123****8901; a number with no
        // such run is shown unchanged.
        if (!TextUtils.isEmpty(num)) {
            // Mask the middle four digits of the phone number
            mView.showPhone(num.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
        mView.showVersion(mView.getContext().getString(R.string.user_version) + "1.6.0");
    }

    @Override
    public void getVersion() {
        // Cancels any earlier version check, so repeated requests keep only one running.
        MGSimpleHttp.cancelSubscription(this.disposable);
        disposable = AppUpdate.getAppVersionDetail(mView.getContext(), true);
        addDispose(disposable);
    }

    @Override
    public boolean hasRealName() {
        // Reloads the user from AppConfig if the field is still null when this is called.
        if (user == null)
            user = AppConfig.getInstance().getUser();
        return user.hasRealName;
    }


    @Override
    public void destroy() {

        super.destroy();
    }
}
