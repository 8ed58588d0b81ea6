/*
 * Shows the booked-coupon page: a broker card (avatar, name, score, area, counts) above a WebView
 * that loads a promotion page, with actions to scan a QR code, share, read the coupon rules and
 * open a promotion web page. onCreateView finds the views and calls init, which builds the WebView
 * and click handlers and then creates CouponBookedPresenter, which stores itself through
 * setPresenter before start runs. Most handlers read URLs from the hosting CouponActivity's
 * presenter rather than this fragment's, so the fragment only works inside CouponActivity. The
 * WebView is created in code and torn down in onDestroy.
 */
package com.oblabex.broker.user.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.mgscancode.ZxingUtil;
import com.garmetor.mgscancode.tools.interfaces.ScanResultCallBack;
import com.garmetor.sdk.mghybrid.Browser;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.CouponBookedContract;
import com.oblabex.broker.user.data.model.BrokerInfo;
import com.oblabex.broker.user.data.model.UrlInfo;
import com.oblabex.broker.user.presenter.CouponBookedPresenter;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.share.MGShareHelper;
import com.oblabex.commonlib.util.MgGlideEngine;
import com.oblabex.commonlib.util.ScanUtil;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.web.CommonWebActivity_Router;
import com.oblabex.commonlib.widget.CircleImageView;

import java.util.HashMap;

public class CouponBookedFragment extends BaseFragment implements CouponBookedContract.View {

    /**
     * These view fields are assigned in onCreateView and stay null until it runs.
     */
    LinearLayout layoutShare;
    ProgressBar pb;
    /* package */ WebView webView;
    FrameLayout flContent;
    ConstraintLayout clContent;
    LinearLayout llConfirm;
    TextView tvCouponRule;
    TextView tvPromote;
    TextView tvLine;
    TextView tvContentHousePrice;
    TextView tvContentHouse;
    TextView tvContentMajor;
    TextView tvZhimafen;
    TextView tvName;
    CircleImageView ivHead;
    /**
     * Assigned only through setPresenter, which the CouponBookedPresenter constructor in init
     * calls.
     */
    CouponBookedContract.Presenter mPresenter;

    Unbinder unbinder;

    public CouponBookedFragment() {
    }

    /**
     * @return 返回本界面实例
     */
    public static CouponBookedFragment newInstance() {
        // No arguments Bundle is attached; all data comes from the presenters after creation.
        CouponBookedFragment newFragment = new CouponBookedFragment();
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_booked, container, false);
        layoutShare = view.findViewById(R.id.layout_share);
        pb = view.findViewById(R.id.pb);
        flContent = view.findViewById(R.id.fl_content);
        clContent = view.findViewById(R.id.cl_content);
        llConfirm = view.findViewById(R.id.ll_confirm);
        tvCouponRule = view.findViewById(R.id.tv_coupon_rule);
        tvPromote = view.findViewById(R.id.tv_promote);
        tvLine = view.findViewById(R.id.tv_line);
        tvContentHousePrice = view.findViewById(R.id.tv_content_house_price);
        tvContentHouse = view.findViewById(R.id.tv_content_house);
        tvContentMajor = view.findViewById(R.id.tv_content_major);
        tvZhimafen = view.findViewById(R.id.tv_zhimafen);
        tvName = view.findViewById(R.id.tv_name);
        ivHead = view.findViewById(R.id.iv_head);
        // The returned Unbinder is kept so onDestroyView can release the binding.
        unbinder = ButterKnife.bind(this, view);
        // init runs before the view is returned and relies on every lookup above being done.
        init();
        return view;
    }

    @Override
    public void init() {

        // The WebView must exist before the presenter starts, because showCouponDetail loads a
        // page into it.
        initWebSetting();

        llConfirm.setOnClickListener(view -> {
            toScanCode();
        });
        clContent.setOnClickListener(view -> {
            skiptoInfo();
        });
        tvPromote.setOnClickListener(view -> {
            skiptoInfo();
        });
        tvCouponRule.setOnClickListener(view -> {
            // The cast throws ClassCastException if the host is any other activity; the null check
            // covers a fragment that is detached.
            CouponActivity activity = (CouponActivity) getActivity();
            if (activity == null) return;

            Browser.load(activity, activity.mPresenter.getSuccessCouponInfo().couponRules, true);
        });
        layoutShare.setOnClickListener(view -> {
            CouponActivity activity = (CouponActivity) getActivity();
            if (activity == null) return;

            // Sharing uses the same UrlInfo fields that skiptoInfo passes to the web page.
            UrlInfo mlaUrlInfo = activity.mPresenter.getUrlInfo();

            MGShareHelper mgShareHelper = new MGShareHelper(getActivity(),
                    mlaUrlInfo.wechatShareTilte,
                    mlaUrlInfo.weixinFriendPromotionPage,
                    mlaUrlInfo.weixinFriendGroupPromotionPage,
                    mlaUrlInfo.weixinFriendPromotionPic,
                    mlaUrlInfo.promotionSharePage,
                    mlaUrlInfo.sinaPromotionPage,
                    new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            ToastUtil.showShortToast("分享成功");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            ToastUtil.showShortToast("分享失败");
                        }

                        // Cancelling the share shows no toast.
                        @Override
                        public void onCancel(Platform platform, int i) {

                        }
                    });

            mgShareHelper.show();
        });

        // the presenter registers itself through setPresenter
        new CouponBookedPresenter(this);

        // start must come after the presenter is constructed; before that mPresenter is null.
        mPresenter.start();

    }

    /*****
     *
     * 界面初始化操作
     *
     */
    private void initWebSetting() {

        // The WebView uses the fragment's context and is sized to fill flContent.
        webView = new WebView(getContext());

        flContent.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        settings.setSupportZoom(true);          //支持缩放
        settings.setLoadWithOverviewMode(true);   //缩放至屏幕大小
        // Together with app cache being disabled below, each page load skips the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown only when hidden, so repeated page starts do not reset it.
                if (!pb.isShown()) {
                    pb.setVisibility(View.VISIBLE);//显示进度条
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {
                // Defers to the default, so no request is replaced with a local response.
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pb.isShown()) {
                    pb.setVisibility(View.GONE);//隐藏进度条
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 拒绝无效证书
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Returning false lets this WebView load every link itself instead of handing it
                // to another app.
                return false;
            }

        });

        VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebChromeClient reports progress from 0 to 100, which goes straight into the
                // bar.
                setPageProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    private synchronized void setPageProgress(int newProgress) {
        pb.setProgress(newProgress);
    }

    public void loadUrl(String url) {
        // Goes through VdsAgent instead of webView.loadUrl; webView must be non-null, so this
        // needs to run before onDestroy.
        VdsAgent.loadUrl(webView, url);
    }

    private void skiptoInfo() {
        CouponActivity activity = (CouponActivity) getActivity();
        if (activity == null) return;

        UrlInfo mlaUrlInfo = activity.mPresenter.getUrlInfo();

        // Both clContent and tvPromote lead here, opening CommonWebActivity on the promotion page
        // with the share fields taken from the host's UrlInfo.
        CommonWebActivity_Router.intent(this)
                .title(getString(R.string.user_tips_promote))
                .url(mlaUrlInfo.promotionPage)
                .shareUrl(mlaUrlInfo.promotionSharePage)
                .shareImgUrl(mlaUrlInfo.weixinFriendPromotionPic)
                .shareContent(mlaUrlInfo.weixinFriendPromotionPage)
                .shareMomentsContent(mlaUrlInfo.weixinFriendGroupPromotionPage)
                .shareTitle(mlaUrlInfo.wechatShareTilte)
                .shareSinaContent(mlaUrlInfo.sinaPromotionPage)
                .start();
    }

    private void toScanCode() {
        // A successful scan hands the decoded text to ScanUtil.dealQRCode; a failed scan only
        // shows an error toast.
        ZxingUtil.getInstance().toActivityScannerCode(getContext(),
                R.style.Mogo_Matisse, new MgGlideEngine(), new ScanResultCallBack() {
                    @Override
                    public void onSuccess(String usage, String sourcePath, String qrCode) {
                        ScanUtil.dealQRCode(qrCode, getContext());
                    }

                    @Override
                    public void onFail(String usage, String sourcePath) {
                        ToastUtil.showShortToast(getString(R.string.user_tips_qr_result_error));
                    }
                });
    }



    /*****
     *
     * 界面数据交互供，供给主页面调用
     *
     */
    @Override
    public void setPresenter(CouponBookedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * When the presenter exists the argument is ignored and the broker is requested again through
     * getBrokerDetail; only before setPresenter has run is the passed broker shown directly, and a
     * null broker then does nothing.
     */
    public void initCounponDetail(BrokerInfo broker) {
        if (mPresenter != null) {
            mPresenter.getBrokerDetail();
        } else if (broker != null) {
            showCouponDetail(broker);
        }
    }

    @Override
    public void showCouponDetail(BrokerInfo broker) {
        // Loads the avatar into ivHead, falling back to the default head image if loading fails.
        ImageLoaderManager.getInstance()
                .showImage(new ImageLoaderOptions.Builder(ivHead, broker.image)
                        .error(R.mipmap.user_ic_head_default)
                        .build());


        tvName.setText(broker.name);
        // The score is turned into a String because setText with an int would be read as a
        // resource id.
        tvZhimafen.setText(String.valueOf(broker.zhimaScore));
        tvContentMajor.setText(broker.areaItems);
        // Room count and promoted count share the same user_unit_of_house format string.
        tvContentHouse.setText(getString(R.string.user_unit_of_house, broker.roomCount));
        tvContentHousePrice.setText(getString(R.string.user_unit_of_house, broker.promotedCount));

        CouponActivity activity = (CouponActivity) getActivity();
        if (activity == null) return;

        // The page URL comes from the host activity's presenter, not from broker; if the fragment
        // is detached the text is filled but no page loads.
        String uri = activity.mPresenter.getSuccessCouponInfo().showItems.promotionPage;

        loadUrl(uri);

    }

    @Override
    public void showDialog(String msg) {
        // The dialog's click listener does nothing, so confirming only closes it.
        showConfirmDialog(msg, (dialog, which) -> {

        });
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view binding is released here; the WebView lives until onDestroy.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed first, then the WebView has its cache and SSL choices
        // cleared, its children removed and itself destroyed; nulling the field marks it gone.
        mPresenter.destroy();
        if (webView != null) {
            webView.clearCache(true);
            webView.clearSslPreferences();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }
}
