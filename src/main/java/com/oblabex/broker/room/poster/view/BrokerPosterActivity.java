/*
 * Shows a swipeable carousel of poster images and lets the user share the current poster to one of
 * four platforms or long-press a poster to save it to storage. onCreate binds views, sets up the
 * banner and share grid and reads roomId and modelType; init then asks the presenter for posters,
 * and getPosterUrlsSuccess fills urls and beans and starts the banner. onPageSelected keeps
 * currentPage, which a share tap uses to pick the URL. That image is downloaded by Glide as a
 * file, compressed on an io thread, then handed to ShareSDK and reported to tracking. A long-press
 * asks for storage permissions, loads the bitmap and writes it in saveBitmap. The disposable field
 * holds whichever compression or save is running, and onDestroy disposes it along with the banner
 * and presenter.
 */
package com.oblabex.broker.room.poster.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garmetor.lib.mgutils.SizeUtils;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgbanner.Banner;
import com.garmetor.widget.mgbanner.listener.OnBannerLongClickListener;
import com.garmetor.widget.mgbanner.loader.ImageLoader;
import com.garmetor.widget.mgbanner.view.BannerViewPager;
import com.garmetor.widget.mgrecyclerview.MGSimpleBaseAdapter;
import com.garmetor.widget.mgrecyclerview.MGSimpleHolder;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.R2;
import com.oblabex.broker.room.imagebox.data.SimplePermissionCallBack;
import com.oblabex.broker.room.imagebox.util.JumpPermissionManagement;
import com.oblabex.broker.room.poster.contract.BrokerPosterContract;
import com.oblabex.broker.room.poster.data.model.PosterInfo;
import com.oblabex.broker.room.poster.data.model.PostersBean;
import com.oblabex.broker.room.poster.presenter.BrokerPosterPresenter;
import com.oblabex.broker.room.poster.widget.CarouselEffectTransformer;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.imageloader.GlideApp;
import com.oblabex.commonlib.share.ShareCreditUtil;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.util.EmptyUtils;
import com.oblabex.commonlib.util.FileUtils;
import com.oblabex.commonlib.util.GIOUtil;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.util.compress.ImageCompressor;
import com.oblabex.commonlib.widget.button.MaterialFancyButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：海报页面
 */
@MogoRoute("/home/poster")
public class BrokerPosterActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnBannerLongClickListener,
        BrokerPosterContract.View {
    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.banner)
    Banner mBanner;
    @BindView(R2.id.name_view)
    TextView mNameView;
    @BindView(R2.id.content_view)
    TextView mContentView;
    @BindView(R2.id.next_btn)
    MaterialFancyButton mFancyButton;
    @BindView(R2.id.grid_view)
    RecyclerView mShareGridView;
    @BindView(R2.id.bottom_view)
    ConstraintLayout bottomView;
    @BindView(R2.id.bannerContainer)
    RelativeLayout bannerContainer; //海报图片大容器
    @BindView(R2.id.bannerViewPager)
    BannerViewPager bannerViewPager; //海报图片布局

    /**
     * Room id from the launching intent's "roomId" extra; it stays -1 when the extra is absent,
     * and init() then sends an empty string instead of a number.
     */
    private int roomId;
    /**
     * Set twice: first from the route bundle by MogoRouter.bind, then again in initView if the
     * intent carries the same key, so the default 1 survives only when neither supplies it. It is
     * the poster request's model type and is also passed to ShareCreditUtil.requestShareCredit.
     */
    @MogoRoute.Extra("modelType")
    int modelType = 1; // 默认值 1

    /**
     * Posters returned by the presenter, trimmed in getPosterUrlsSuccess so that entry i describes
     * the image at urls[i]; doShare reads the poster id from the entry at currentPage.
     */
    private List<PostersBean> beans;

    BrokerPosterContract.Presenter presenter;
    /**
     * Image URLs in banner order; null until the first successful load, which both the long-press
     * path and the share path check before indexing it.
     */
    private List<String> urls;
    /**
     * One slot shared by compressImage and saveBitmap: starting either disposes whatever the other
     * left running, and onDestroy disposes the last one.
     */
    private Disposable disposable;
    /**
     * Index of the banner page last reported by onPageSelected; 0 before any swipe, which is the
     * first poster.
     */
    private int currentPage = 0;
    /**
     * Icons parallel to name: index 0 WeChat friends, 1 Moments, 2 QQ, 3 Weibo. doShare branches
     * on these name entries, so both arrays must keep the same order and length.
     */
    private int[] image = {R.mipmap.dialog_share_wechat, R.mipmap.dialog_share_moments, R.mipmap.dialog_share_qq, R.mipmap.dialog_share_sinaweb};
    private String[] name = {"微信好友", "朋友圈", "QQ", "微博"};

    /**
     * Views are bound before initView touches them, and route extras are bound before initView
     * reads the intent, so the intent's modelType wins; init() runs last because its request needs
     * roomId and modelType.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_poster);
        ButterKnife.bind(this);
        MogoRouter.bind(this);
        initView();
        init();

    }

    /**
     * Configures the banner and the share grid, then reads the intent extras and sets a default
     * toolbar title, which getPosterUrlsSuccess may later replace with the first poster's model
     * title.
     */
    private void initView() {
        mBanner.setImageLoader(new BannerImageLoder()).setBannerStyle(Banner.NOT_INDICATOR).setPageTransformer(false,
                new CarouselEffectTransformer(this));
        mBanner.setOnPageChangeListener(this);
        mBanner.setPagerMargin(DensityUtils.dp2px(this, 20f));
        //长按banner
        mBanner.setOnBannerLongListener(this);

        // Four columns, one per entry in name, so all share targets sit in a single row.
        mShareGridView.setLayoutManager(new GridLayoutManager(this, 4));
        ShareGridAdapter adapter = new ShareGridAdapter(Arrays.asList(name), image);
        mShareGridView.setAdapter(adapter);

        //设置监听
        adapter.setOnItemClickListener((itemView, position) -> onItemClicked(position));

        Intent intent = getIntent();
        if (intent != null) {
            roomId = intent.getIntExtra("roomId", -1);
            if (intent.hasExtra("modelType")) {
                modelType = intent.getIntExtra("modelType", 1);
            }
        }

        initToolBar("个性化海报", mToolbar);
    }

    //banner长按下载图片
    @Override
    public void OnBannerLongClick(int position) {
        // Long-press saving runs whenever there is at least one poster URL.
        if (urls != null && !urls.isEmpty()) {
            // Collects the permissions granted in this request; the callback runs per permission,
            // and nothing is loaded until both storage permissions are in the list.
            final List<String> permissions = new ArrayList<>();
            PermissionUtil.instance()
                    .with(BrokerPosterActivity.this)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request(new SimplePermissionCallBack() {
                        @Override
                        public void onRequestAllow(String permissionName) {
                            permissions.add(permissionName);
                            if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // position comes from the banner's long-press callback, not from
                                // currentPage, so the saved image is the one that was pressed.
                                String url = urls.get(position);
                                Glide.with(BrokerPosterActivity.this)
                                        .asBitmap()
                                        .load(url)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super
                                                    Bitmap> transition) {
                                                // Glide hands the bitmap to the target on the main
                                                // thread; saveBitmap moves the file write onto an io
                                                // thread.
                                                saveBitmap(resource, new OnSaveBitmapListener() {
                                                    @Override
                                                    public void onSaved(String imagePath) {
                                                        ToastUtil.showShortToast("保存成功，" + imagePath);
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        ToastUtil.showShortToast("保存失败");
                                                    }
                                                });
                                            }
                                        });
                            }
                        }

                        // A refusal of either permission opens the settings prompt; goToSetting's
                        // flag keeps two refusals from stacking two dialogs.
                        @Override
                        public void onRequestRefuse(String permissionName) {
                            super.onRequestRefuse(permissionName);
                            goToSetting();
                        }

                        @Override
                        public void onRequestNeverAsk(String permissionName) {
                            super.onRequestNeverAsk(permissionName);
                            goToSetting();
                        }

                        @Override
                        public void onRequestError(Throwable throwable) {
                            super.onRequestError(throwable);
                        }
                    });
        }
    }

    /**
     * True while the settings dialog is showing; either dialog button clears it so a later refusal
     * can show the dialog again.
     */
    boolean isShowSetting = false;

    private void goToSetting() {
        if (isShowSetting) {
            return;
        }
        isShowSetting = true;
        if (BrokerPosterActivity.this == null) {
            return;
        }
        new MaterialDialog.Builder(this).title(getString(R.string.tips))
                .content("你相关权限未开启，请去设置界面开启权限")
                .positiveText("去设置")
                .negativeText(getString(R.string.cancel))
                .onPositive((dialog, which) -> {
                    JumpPermissionManagement.GoToSetting(BrokerPosterActivity.this);
                    isShowSetting = false;
                })
                .onNegative((dialog, which) -> isShowSetting = false)
                .show();
    }

    /**
     * position is the tapped share target, while the poster is always the page in currentPage. The
     * credit request is sent before the URL check, so it goes out even when no poster has loaded.
     */
    private void onItemClicked(final int position) {
        ShareCreditUtil.requestShareCredit(String.valueOf(modelType));
        if (urls != null && !urls.isEmpty()) {
            // Glide downloads the poster into a local file, because both the compressor and
            // ShareSDK work from a file path.
            String url = urls.get(currentPage);
            Glide.with(BrokerPosterActivity.this)
                    .asFile()
                    .load(url)
                    .into(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            compressImage(position, resource);
                        }
                    });
        } else {
            ToastUtil.showShortToast("获取海报图片失败");
        }
    }

    /**
     * Observable.just emits on the caller's thread, so observeOn(Schedulers.io()) is what moves
     * compression at quality 50 off the main thread; the result returns on the main thread for
     * doShare, and any error becomes the failure toast.
     */
    private void compressImage(final int position, File file) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Observable.just(file)
                .observeOn(Schedulers.io())
                .map(file1 -> ImageCompressor.get(BrokerPosterActivity.this).load(file1).setQuality(50).launch())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file1 -> doShare(position, file1), e -> ToastUtil.showShortToast("获取海报图片失败"));
    }

    /**
     * 分享
     *
     * @param position
     */
    private void doShare(int position, File file) {
        // A missing or deleted compressed file ends with the failure toast and no share or
        // tracking.
        if (file != null && file.exists()) {
            JSONObject properties = new JSONObject();
            try {
                // position indexes name and each branch compares that label with a fixed entry:
                // tapping cell 3 yields name[3] and the Weibo branch, cell 0 yields the WeChat
                // friends branch.
                String platformName = name[position];
                //微信类分享采用shareSDK原生接口
                if (TextUtils.equals(platformName, name[3])) {//微博
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    shareParams.setImagePath(file.getAbsolutePath());
                    Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    // Each branch returns when the platform's client is not usable, which also
                    // skips the share_click tracking below; a null platform shares nothing but
                    // still records the channel.
                    if (platform != null && !platform.isClientValid()) {
                        ToastUtil.showShortToast("目前您的新浪微博版本过低或未安装，需要安装新浪微博才能使用");
                        return;
                    }
                    if (platform != null) {
                        platform.setPlatformActionListener(mPlatformActionListener);
                        platform.share(shareParams);
                    }
                    properties.put("share_channel", "新浪微博");
                } else if (TextUtils.equals(platformName, name[0])) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    shareParams.setImagePath(file.getAbsolutePath());
                    Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                    if (platform != null && !platform.isClientValid()) {
                        ToastUtil.showShortToast(getString(R.string.ssdk_wechat_client_inavailable));
                        return;
                    }
                    if (platform != null) {
                        platform.setPlatformActionListener(mPlatformActionListener);
                        platform.share(shareParams);
                    }
                    properties.put("share_channel", "微信好友");
                } else if (TextUtils.equals(platformName, name[1])) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    shareParams.setImagePath(file.getAbsolutePath());
                    Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                    if (platform != null && !platform.isClientValid()) {
                        ToastUtil.showShortToast(getString(R.string.ssdk_wechat_client_inavailable));
                        return;
                    }
                    if (platform != null) {
                        platform.setPlatformActionListener(mPlatformActionListener);
                        platform.share(shareParams);
                    }
                    properties.put("share_channel", "朋友圈");
                } else if (TextUtils.equals(platformName, name[2])) {
                    Platform.ShareParams shareParams = new Platform.ShareParams();
                    shareParams.setShareType(Platform.SHARE_IMAGE);
                    shareParams.setImagePath(file.getAbsolutePath());
                    Platform platform = ShareSDK.getPlatform(QQ.NAME);
                    if (platform != null && !platform.isClientValid()) {
                        ToastUtil.showShortToast(getString(R.string.ssdk_qq_client_inavailable));
                        return;
                    }
                    if (platform != null) {
                        platform.setPlatformActionListener(mPlatformActionListener);
                        platform.share(shareParams);
                    }
                    properties.put("share_channel", "QQ好友");
                }
                // Tracking needs a poster at the current page: with three beans and currentPage 3
                // the size check fails and no event is sent. An exception while filling the
                // properties is printed and swallowed.
                if (!EmptyUtils.isEmpty(beans) && beans.size() > currentPage) {
                    properties.put("poster_id", beans.get(currentPage).getId());
                    GIOUtil.getIntance().track("share_click", properties);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showShortToast("获取海报图片失败");
        }
    }

    /**
     * Only reports the outcome with a toast; a cancelled share shows nothing.
     */
    private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.showShortToast("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.showShortToast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }

    };

    /**
     * presenter is read right after the constructor without being assigned in this method, so it
     * has to arrive through setPresenter during that construction.
     */
    @Override
    public void init() {
        new BrokerPosterPresenter(this);
        presenter.start();

        // roomId 12 is sent as "12"; the -1 left by a missing extra is sent as an empty string.
        presenter.getPosterUrls(roomId == -1 ? "" : String.valueOf(roomId), modelType);
    }

    @Override
    public void setPresenter(BrokerPosterContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Releases the banner, disposes any compression or save still running so its callback cannot
     * reach a destroyed activity, and tears down the presenter before the superclass runs.
     */
    @Override
    protected void onDestroy() {
        if (mBanner != null) {
            mBanner.releaseBanner();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        presenter.destroy();
        super.onDestroy();
    }

    /**
     * Loads each banner page with a placeholder and with both memory and disk caching turned off,
     * so every display fetches the image again.
     */
    private static class BannerImageLoder extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            GlideApp.with(context).load(path).placeholder(R.mipmap.back_img).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * The only place currentPage changes; the share path and the tracking read it later.
     */
    @Override
    public void onPageSelected(int i) {
        currentPage = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Runs when the poster request succeeds. A non-empty first model title replaces the toolbar
     * title, URLs are collected, padding is chosen by how many there are, and the banner starts.
     * An empty or null poster list leaves urls, the banner and the title unchanged.
     */
    @Override
    public void getPosterUrlsSuccess(PosterInfo info) {
        // beans may contain entries without a URL; those are left out of urls and then of beans,
        // so a page index matches both.
        beans = info.getPosters();
        if (!ListUtils.isEmpty(beans)) {
            //更新ToolBar文字
            PostersBean postersBean = beans.get(0);
            String title = postersBean.getModelTitle();
            if (!TextUtils.isEmpty(title)) {
                initToolBar(title, mToolbar);
            }
            urls = new ArrayList<>();
            List<PostersBean> shownBeans = new ArrayList<>();
            for (PostersBean modelUrlBean : beans) {
                String modelUrl = modelUrlBean.getModelUrl();
                if (!TextUtils.isEmpty(modelUrl)) {
                    urls.add(modelUrl);
                    shownBeans.add(modelUrlBean);
                }
            }
            beans = shownBeans;

            // With one poster or none, the outer container carries the 50dp side padding and the
            // pager none; with two or more, the pager carries it and the container none.
            // requestLayout applies both changes.
            int dp50 = SizeUtils.dp2px(this, 50f);
            if (urls.size() <= 1) { // 最多一张海报图的时候
                bannerContainer.setPadding(dp50, 0, dp50, 0);
                bannerViewPager.setPadding(0, 0, 0, 0);
            } else {
                bannerViewPager.setPadding(dp50, 0, dp50, 0);
                bannerContainer.setPadding(0, 0, 0, 0);
            }
            bannerViewPager.requestLayout();
            bannerContainer.requestLayout();

            // If every poster lacked a URL, urls is empty here and the banner starts with no
            // images; long-press and share then find no URL to use.
            mBanner.setImages(urls).start();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Share-target grid: each cell shows the icon at its position in images and the label at the
     * same position of the list returned by getDate(), so the icon array must be at least as long
     * as the item list.
     */
    private static class ShareGridAdapter extends MGSimpleBaseAdapter<String> {
        private int[] images;

        ShareGridAdapter(List<String> items, int[] images) {
            super(items, R.layout.layout_poster_share_item);
            this.images = images;
        }

        @Override
        public void onBindView(MGSimpleHolder holder, String data, int position) {
            holder.getImageView(R.id.imageView1).setImageResource(images[position]);
            holder.getTextView(R.id.textView1).setText(getDate().get(position));
        }
    }

    /**
     * 保存
     */
    private void saveBitmap(Bitmap bitmap, OnSaveBitmapListener listener) {
        // A null bitmap shows the failure toast and calls neither listener method.
        if (bitmap == null) {
            ToastUtil.showShortToast("获取海报失败");
            return;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }


        disposable = Observable
                .just(bitmap)
                .observeOn(Schedulers.io())
                .map(bitmap1 -> {
                    // Runs on the io thread; an exception while writing the file reaches the error
                    // consumer and so the listener's onFailure.
                    File file = FileUtils.saveBitmap("poster", bitmap1);
                    String fileName = file.getAbsolutePath();
                    //通知图库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName))));
                    return fileName;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (listener != null) {
                        listener.onSaved(s);
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Outcome of saveBitmap, delivered on the main thread: the saved file's absolute path, or a
     * failure with no detail.
     */
    private interface OnSaveBitmapListener {
        void onSaved(String imagePath);

        void onFailure();
    }
}
