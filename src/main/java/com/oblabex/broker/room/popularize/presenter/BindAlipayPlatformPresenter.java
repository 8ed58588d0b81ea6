/*
 * Drives the Alipay channel screen. start fetches the opening conditions, caches the hotline
 * number from them and passes them to the fragment; requestOpenAlipayPlatform submits the opening
 * request and shows the tips the server returns. Each request first cancels any earlier request of
 * the same kind and is then added to the base presenter's disposables. getServiceTel reads the
 * cached number, so it returns a value from the server only after a condition load has succeeded.
 */
package com.oblabex.broker.room.popularize.presenter;

import android.text.TextUtils;

import com.garmetor.sdk.mghttp.MGSimpleHttp;
import com.garmetor.sdk.mghttp.callback.ProgressDialogCallBack;
import com.garmetor.sdk.mghttp.exception.ApiException;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.contract.BindAlipayPlatformContract;
import com.oblabex.broker.room.popularize.data.model.AlipayConditionInfo;
import com.oblabex.broker.room.popularize.data.source.PopularizeHouseRepository;
import com.oblabex.broker.room.popularize.view.BindAlipayPlatformFragment;
import com.oblabex.commonlib.data.RespTips;
import com.oblabex.commonlib.mvp.BasePresenter;
import com.oblabex.commonlib.net.ProgressHelper;

import io.reactivex.disposables.Disposable;

/**
 * 支付宝渠道条件查询业务处理类
 */

public class BindAlipayPlatformPresenter extends BasePresenter<BindAlipayPlatformFragment> implements BindAlipayPlatformContract.Presenter {
    private Disposable conditionDisposable; //时间条件
    private String tel; // 咨询客服热线
    private Disposable openDisposable;  // 开通支付宝平台

    public BindAlipayPlatformPresenter(BindAlipayPlatformFragment view) {
        super(view);
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // 支付宝渠道条件查询
        loadAlipayOpenCondition();

    }

    /* 支付宝渠道条件查询*/
    private void loadAlipayOpenCondition() {
        // Cancelling the previous subscription first keeps at most one condition request alive, so
        // an older response cannot overwrite tel after a newer request has started.
        MGSimpleHttp.cancelSubscription(conditionDisposable);
        conditionDisposable = PopularizeHouseRepository.getInstance()
                .loadAlipayOpenCondition(new ProgressDialogCallBack<AlipayConditionInfo>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onSuccess(AlipayConditionInfo info) {
                        // A null body leaves both tel and the view unchanged, so the hotline keeps
                        // using the resource default.
                        if (info != null) {
                            tel = info.mobile;
                            iView.showCondition(info);
                        }
                    }

                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        iView.showErrorTips(ex);
                    }
                });
        addDispose(conditionDisposable);
    }

    /* 获取服务咨询热线*/
    @Override
    public String getServiceTel() {
        // A null or empty tel, as before the first successful load or when the response has no
        // mobile, falls back to the R.string.service_tel resource.
        return TextUtils.isEmpty(tel) ? iView.getString(R.string.service_tel) : tel;
    }

    /* 申请开通支付宝平台 */
    @Override
    public void requestOpenAlipayPlatform() {
        // Follows the same cancel-then-replace pattern as the condition load, so repeated taps
        // leave only the latest open request running.
        MGSimpleHttp.cancelSubscription(openDisposable);
        openDisposable = PopularizeHouseRepository.getInstance()
                .requestOpenAlipayPlatform(new ProgressDialogCallBack<RespTips>(ProgressHelper.getProgressDialog(iView.getContext())) {
                    @Override
                    public void onError(ApiException ex) {
                        super.onError(ex);
                        iView.showErrorTips(ex);
                    }

                    @Override
                    public void onSuccess(RespTips info) {
                        iView.showSuccessTips(info);
                    }
                });
        addDispose(openDisposable);

    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
