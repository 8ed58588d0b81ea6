package com.oblabex.broker.user.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.CouponNotBookContract;
import com.oblabex.broker.user.presenter.CouponNotBookPresenter;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.util.ToastUtil;

/**
 * 未参加推广：展示活动介绍页，可立即参加
 */
public class CouponNotBookFragment extends BaseFragment implements CouponNotBookContract.View {

    ProgressBar pb;
    FrameLayout flContent;
    TextView tvBook;
    WebView webView;
    CouponNotBookContract.Presenter mPresenter;

    public CouponNotBookFragment() {
    }

    public static CouponNotBookFragment newInstance() {
        return new CouponNotBookFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_not_book, container, false);
        pb = view.findViewById(R.id.pb);
        flContent = view.findViewById(R.id.fl_content);
        tvBook = view.findViewById(R.id.tv_book);
        init();
        return view;
    }

    @Override
    public void init() {
        webView = new WebView(getContext());
        flContent.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient());
        VdsAgent.setWebChromeClient(webView, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                pb.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        });

        tvBook.setOnClickListener(view -> mPresenter.bookCoupon());

        new CouponNotBookPresenter(this);
        mPresenter.start();
    }

    public void loadUrl(String url) {
        VdsAgent.loadUrl(webView, url);
    }

    @Override
    public void setPresenter(CouponNotBookContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The presenter passes the dialog's title first and its message second; confirming shows the
     * booked page.
     */
    @Override
    public void showSuccessDialog(String imageUrl, String msgTips) {
        showBasicDialog(imageUrl, msgTips, (dialog, which) -> {
            CouponActivity activity = (CouponActivity) getActivity();
            if (activity == null) return;
            activity.onBooked();
        }, null);
    }

    @Override
    public void showMoreDialog(String msg, int status) {
        showConfirmDialog(msg, (dialog, which) -> {

        });
    }

    @Override
    public void showDialog(String msg) {
        showConfirmDialog(msg, (dialog, which) -> {

        });
    }

    @Override
    public void toast(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
