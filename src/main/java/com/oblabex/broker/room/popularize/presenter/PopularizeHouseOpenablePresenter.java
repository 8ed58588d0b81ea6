/*
 * Loads the channels a broker can open, passes them to the fragment and keeps the result so the
 * rule text can be taken from it later. start triggers the load; the response is cached in
 * popularizePlatformInfo. getRuleContent reads channelManageTip from that cache and falls back to
 * a string resource. Errors appear in a dialog or a toast, depending on whether their code is
 * listed in AppConstants.DIALOG_TIPS.
 */
package com.oblabex.broker.room.popularize.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.contract.PopularizeHouseOpenableContract;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.broker.room.popularize.data.source.PopularizeHouseRepository;
import com.oblabex.broker.room.popularize.view.PopularizeHouseOpenableFragment;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;

/**
 * 可开通推广渠道业务处理类
 */
public class PopularizeHouseOpenablePresenter extends BasePresenter<PopularizeHouseOpenableFragment> implements PopularizeHouseOpenableContract.Presenter {
    /**
     * Field initializers run only after super(view) returns, so this lookup relies on the base
     * constructor having set iView; the text is the fallback that getRuleContent returns.
     */
    private String rules = iView.getString(R.string.house_rule_popularize);

    /**
     * Unlike the other fields this one is package-private; it is cancelled before each load so
     * that only one load is alive at a time.
     */
    Disposable houseInfoDisposable;

    private PopularizePlatformInfo popularizePlatformInfo;

    public PopularizeHouseOpenablePresenter(PopularizeHouseOpenableFragment view) {
        super(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {
        loadOpenablePopularizeHouseInfo();
    }

    /*获取推广信息*/
    private void loadOpenablePopularizeHouseInfo() {
        MGSimpleHttp.cancelSubscription(houseInfoDisposable);
        houseInfoDisposable = PopularizeHouseRepository.getInstance()
                .loadOpenablePopularizePlatformInfo(new ProgressDialogCallBack<PopularizePlatformInfo>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(PopularizePlatformInfo info) {
                        // The result is cached so that getRuleContent can use its channelManageTip
                        // later; an empty body is kept as empty info.
                        popularizePlatformInfo = info != null ? info : new PopularizePlatformInfo();
                        iView.showPopularizeInfo(popularizePlatformInfo);
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        if (Arrays.asList(AppConstants.DIALOG_TIPS).contains(ex.getCode())) {
                            iView.showDialog(ex.getMessage());
                        } else {
                            iView.toast(ex.getMessage());
                        }
                    }
                });
        addDispose(houseInfoDisposable);
    }

    @Override
    public String getRuleContent() {
        // Returns the resource rules while nothing is cached, which stays the case after a failed
        // load, and also when the cached channelManageTip is null or empty.
        return popularizePlatformInfo == null || TextUtils.isEmpty(popularizePlatformInfo.channelManageTip) ? rules : popularizePlatformInfo.channelManageTip;
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
