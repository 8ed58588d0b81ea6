/*
 * Submits a site account's user name and key for the channel id the presenter was created with,
 * and reports the result to the activity. On success it shows a fixed confirmation and posts a
 * PopularizeManageEvent on RxBus for any subscribers of that event. On failure the error message
 * goes to a dialog when its code is listed in AppConstants.DIALOG_TIPS, and to a toast otherwise.
 */
package com.oblabex.broker.room.popularize.presenter;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.contract.PopularizeAccountBindContract;
import com.oblabex.broker.room.popularize.data.model.PopularizeManageEvent;
import com.oblabex.broker.room.popularize.data.source.PopularizeHouseRepository;
import com.oblabex.broker.room.popularize.view.PopularizeAccountBindActivity;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;
import com.oblabex.commonlib.rxbus.RxBusManager;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * 通用账户绑定
 */
public class PopularizeAccountBindPresenter extends BasePresenter<PopularizeAccountBindActivity> implements PopularizeAccountBindContract.Presenter {
    // 渠道Id(站点Id)
    private int channelId;
    private Disposable bindDisposable;

    /**
     * channelId is fixed for the presenter's lifetime and is sent as webId on every bind call.
     */
    public PopularizeAccountBindPresenter(PopularizeAccountBindActivity view, int channelId) {
        super(view);
        this.channelId = channelId;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void bindAccount(String userName, String userKey) {
        // Any earlier bind still in flight is cancelled first, so only the result of the latest
        // credentials reaches the view.
        MGSimpleHttp.cancelSubscription(bindDisposable);
        bindDisposable = PopularizeHouseRepository.getInstance()
                .bindAccount(channelId, userName, userKey, new ProgressDialogCallBack<Object>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(Object info) {
                        iView.bindSuccess(iView.getString(R.string.house_bind_success));
                        // The event is posted after the view shows success; it carries no fields
                        // and only signals that a bind has completed.
                        RxBusManager.getInstance().post(new PopularizeManageEvent());
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        // DIALOG_TIPS is wrapped as a list to allow the contains check against the
                        // error code.
                        if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(ex.getCode())){
                            iView.showDialog(ex.getMessage());
                        }else {
                            iView.toast(ex.getMessage());
                        }
                    }
                });
        addDispose(bindDisposable);
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
