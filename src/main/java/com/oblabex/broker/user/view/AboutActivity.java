/*
 * About screen: init shows the fixed version at once, then starts the presenter, which delivers
 * the server's data to showAbout. showAbout loads the logo with Glide and fills in the account,
 * introduction and rules texts.
 */
package com.oblabex.broker.user.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetor.router.annotation.MogoRoute;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.contract.AboutContract;
import com.oblabex.broker.user.data.model.AboutBean;
import com.oblabex.broker.user.presenter.AboutPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.imageloader.GlideApp;

/**
 * About: the app's version with the logo, WeChat account, introduction and rules the server
 * gives.
 */
@MogoRoute("/user/about")
public class AboutActivity extends BaseActivity implements AboutContract.View {

    /**
     * The version the settings screen shows too (SettingPresenter).
     */
    private static final String VERSION = "1.6.0";

    private AboutContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_about);
        init();
    }

    @Override
    public void init() {
        // Only setPresenter assigns the field, so presenter.start() below relies on this
        // constructor having called it with the new presenter.
        new AboutPresenter(this);
        initToolBar(getString(R.string.user_about_us), (Toolbar) findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.user_version) + VERSION);
        presenter.start();
    }

    @Override
    public void showAbout(AboutBean aboutBean) {
        // aboutBean must not be null, because its getters are called on it directly; every view is
        // looked up again on each call.
        GlideApp.with(this).load(aboutBean.getLogo()).into((ImageView) findViewById(R.id.iv_logo));
        ((TextView) findViewById(R.id.tv_wechat)).setText(aboutBean.getWechatAccount());
        ((TextView) findViewById(R.id.tv_introduction)).setText(aboutBean.getPlatformIntroduction());
        ((TextView) findViewById(R.id.tv_rules)).setText(aboutBean.getPlatformRules());
    }

    @Override
    public void setPresenter(Object presenter) {
        // The cast throws if anything other than an AboutContract.Presenter is passed in.
        this.presenter = (AboutContract.Presenter) presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // There is no null check here, so this relies on init having set the presenter.
        presenter.destroy();
    }
}
