/*
 * Shows a set of images full screen in a swipeable pager, grouped into titled tabs, with a page
 * counter and a tab strip that follows the current page. The router fills params before onCreate
 * reads them. onCreate turns them into one RotateBeanContainer per tab, building ImageVo lists
 * from plain URL lists first when rotation is off, then wires the pager, buttons and tabs. In
 * rotation mode, pressing back copies each page's degree into params and returns them as the
 * result. Otherwise, a download button loads the current image with Glide and saves it on an io
 * thread once storage permissions are granted.
 */
package com.oblabex.commonlib.imagepreview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgbanner.view.ArrowRectangleView;
import com.garmetor.widget.mgsectionimagesview.ImageVo;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.R;
import com.oblabex.commonlib.adapter.bean.ImagePagerAdapter;
import com.oblabex.commonlib.adapter.bean.RotateBean;
import com.oblabex.commonlib.adapter.bean.RotateBeanContainer;
import com.oblabex.commonlib.util.FileUtils;
import com.oblabex.commonlib.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览页面
 */
@MogoRoute("/preview/images")
public class ImagePreviewActivity extends BaseActivity {
    private TextView numIndicator;
    private ImageView imgClose;
    private ViewPager viewPager;
    private ImageView imgDefault;
    private ArrowRectangleView tabContainer;
    /**
     * These hold color resource ids, not color values; each use resolves them through
     * ContextCompat.getColor.
     */
    private int mIndicatorTabSelectedColor = R.color.white;
    private int mIndicatorTabUnselectedColor = R.color.gray;

    /**
     * Package-private so ImagePreviewActivity_Router.bind can assign it; it stays null when the
     * launching intent has no "params" extra.
     */
    ImagePreviewParams params;
    private ImagePagerAdapter adapter;
    private View ivCloseTop;
    private View ivRotation;
    private View imgDownload;
    /**
     * One container per tab, filled only by mapData, so it is still null when params.images is
     * null or empty at the time the adapter is built.
     */
    private List<RotateBeanContainer> rotateBeanContainerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        setFullScreen(true);
        // Must run before params is read, because the generated binder is what sets params from
        // the intent extras.
        MogoRouter.bind(this);
        // Without params nothing is wired and the activity stays open on a bare layout;
        // onBackPressed still handles this by just finishing.
        if (params == null)
            return;
        // preMap runs first because it can replace params.images, which mapData then reads.
        if (params.tabImages != null && !params.tabImages.isEmpty()) {
            preMap();
        }
        if (params.images != null && !params.images.isEmpty()) {
            mapData();
        }
        // Order matters: initView creates the adapter, and both updateImageInfo and initTabData
        // use it.
        initView();
        updateImageInfo();
        initTabData();
    }


    /**
     * 映射 但是不能旋转的数据
     */
    private void preMap() {
        // Only in non-rotation mode; with rotation on, tabImages is ignored and params.images is
        // used as passed.
        if (!params.isCanRotation) {
            List<List<ImageVo>> images = new ArrayList<>();
            // Loops over tabTitles, so tabTitles must be non-null and tabImages must have at least
            // as many entries, or this throws.
            int tabItemSize = params.tabTitles.size();

            for (int i = 0; i < tabItemSize; i++) {
                List<ImageVo> vos = new ArrayList<>();
                List<String> imagesItem = params.tabImages.get(i);
                int imagesSize = imagesItem.size();
                for (int j = 0; j < imagesSize; j++) {
                    String s = imagesItem.get(j);
                    ImageVo m = new ImageVo();
                    m.imageUrl = s;
                    vos.add(m);
                }
                images.add(vos);
            }
            params.images = images;
        }
    }

    /**
     * 映射旋转到容器
     */
    private void mapData() {
        rotateBeanContainerList = new ArrayList<>();
        int tabItemSize = params.images.size();
        // Flat pager index of each tab's first image; e.g. tabs holding 3 and 2 images start at 0
        // and 3, and the pager has 5 pages.
        int itemPosition = 0;
        for (int i = 0; i < tabItemSize; i++) {
            String title = "";
            // A missing or short tabTitles list gives the extra tabs an empty title instead of
            // failing.
            if (params.tabTitles != null && params.tabTitles.size() > i) {
                title = params.tabTitles.get(i);
            }
            List<ImageVo> imgItem = params.images.get(i);


            RotateBeanContainer container = new RotateBeanContainer(title, itemPosition);

            for (ImageVo s : imgItem) {
                RotateBean rotateBean = new RotateBean(s.imageUrl);
                // Carries each image's stored rotation into its bean, so earlier rotations are
                // kept.
                rotateBean.degree = s.rotate;
                container.rotateBeanList.add(rotateBean);
            }
            rotateBeanContainerList.add(container);

            itemPosition += imgItem.size();

        }
    }


    private void initView() {
        numIndicator = (TextView) findViewById(R.id.numIndicator);
        imgClose = (ImageView) findViewById(R.id.img_close);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabContainer = (ArrowRectangleView) findViewById(R.id.tabContainer);
        imgDefault = (ImageView) findViewById(R.id.img_default);
        ivCloseTop = findViewById(R.id.img_close_top);
        ivRotation = findViewById(R.id.img_rotation);
        imgDownload = findViewById(R.id.img_download);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateImageInfo();
                // Converts the flat page index into the index of the tab that owns it.
                int tabPositionNew = adapter.getTabPosition(position);
                int tabItemSize = tabContainer.getChildCount();
                for (int m = 0; m < tabItemSize; m++) {
                    // The cast holds because initTabData clears the container and adds only
                    // TextViews.
                    TextView tabItem = (TextView) tabContainer.getChildAt(m);
                    if (m == tabPositionNew) {
                        tabItem.setTextColor(ContextCompat.getColor(ImagePreviewActivity.this, mIndicatorTabSelectedColor));
                    } else {
                        tabItem.setTextColor(ContextCompat.getColor(ImagePreviewActivity.this, mIndicatorTabUnselectedColor));
                    }
                }
                // The arrow offset is a fraction of the strip, centred on the tab: tab 1 of 3
                // gives (1 + 0.5) / 3 = 0.5.
                tabContainer.setArrowOffsetScale((float) (tabPositionNew + 0.5) / tabItemSize);
                tabContainer.invalidate();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new ImagePagerAdapter(this, rotateBeanContainerList);
        viewPager.setAdapter(adapter);
        // params.index is a flat index across all tabs, not an index within a tab.
        viewPager.setCurrentItem(params.index);
        imgClose.setOnClickListener(view -> onBackPressed());
        ivCloseTop.setOnClickListener(view -> onBackPressed());
        // The adapter rotates the bean for the page that is showing.
        ivRotation.setOnClickListener(view -> adapter.rotate(viewPager.getCurrentItem()));
        imgDownload.setOnClickListener(view -> DownloadToSDCard());
        // Rotation mode shows the top close and rotate buttons; otherwise the bottom close and
        // download buttons show.
        if (params.isCanRotation) {
            ivCloseTop.setVisibility(View.VISIBLE);
            ivRotation.setVisibility(View.VISIBLE);
            imgClose.setVisibility(View.GONE);
            imgDownload.setVisibility(View.GONE);
        } else {
            ivCloseTop.setVisibility(View.GONE);
            ivRotation.setVisibility(View.GONE);
            imgClose.setVisibility(View.VISIBLE);
            imgDownload.setVisibility(View.VISIBLE);
        }
    }


    private void updateImageInfo() {
        // One-based counter, e.g. the third of five pages shows "3/5".
        numIndicator.setText((viewPager.getCurrentItem() + 1) + "/" + adapter.getCount());
    }

    @Override
    public void onBackPressed() {
        // Only rotation mode sets a result; otherwise the caller gets Android's default cancelled
        // result.
        if (params != null && params.isCanRotation) {
            int tabItemSize = rotateBeanContainerList == null ? 0 : rotateBeanContainerList.size();
            // Writes each bean's degree back into the matching ImageVo by tab and position,
            // relying on mapData having built the containers one-to-one from params.images.
            for (int i = 0; i < tabItemSize; i++) {
                List<ImageVo> imgItem = params.images.get(i);
                RotateBeanContainer container = rotateBeanContainerList.get(i);
                int imgItemSize = imgItem.size();
                for (int j = 0; j < imgItemSize; j++) {

                    RotateBean rotateBean = container.rotateBeanList.get(j);

                    ImageVo imageVo = imgItem.get(j);
                    imageVo.rotate = rotateBean.degree;
                }
            }
            // Reuses the launching intent, so the result carries its original extras plus the
            // updated params under "value".
            Intent intent = getIntent();
            intent.putExtra("value", params);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }


    private void initTabData() {
        // Clears old tabs so a rebuild does not duplicate them.
        tabContainer.removeAllViews();
        if (params.tabTitles == null)
            return;
        int tabItemSize = params.tabTitles.size();
        for (int i = 0; i < tabItemSize; i++) {
            TextView tabItem = new TextView(this);
            // Zero width with weight 1 asks each tab for an equal share of the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            tabItem.setLayoutParams(layoutParams);
            tabItem.setGravity(Gravity.CENTER);
            // Padding values are raw pixels, not dp.
            tabItem.setPadding(0, 50, 0, 30);
            String title = params.tabTitles.get(i);
            tabItem.setText(title);
            // This is the same for every iteration; only the tab that matches it gets the selected
            // color and positions the arrow.
            int tabPosition = adapter.getTabPosition(viewPager.getCurrentItem());
            if (tabPosition == i) {
                tabItem.setTextColor(ContextCompat.getColor(this, mIndicatorTabSelectedColor));
                // Posted to the view's queue instead of applied at once; the lambda captures this
                // iteration's tabPosition.
                tabContainer.post(() -> {
                    tabContainer.setArrowOffsetScale((float) (tabPosition + 0.5) / params.tabTitles.size());
                    tabContainer.invalidate();
                });
            } else {
                tabItem.setTextColor(ContextCompat.getColor(this, mIndicatorTabUnselectedColor));
            }

            // The tag carries the tab index into the click handler; getIndexByTab returning -1
            // means no page, and any exception from the lookup is swallowed.
            tabItem.setTag(i);
            tabItem.setOnClickListener(v -> {
                try {
                    int index = (int) v.getTag();
                    int position = adapter.getIndexByTab(index);
                    if (position > -1)
                        viewPager.setCurrentItem(position);
                } catch (Exception e) {
                }
            });
            tabContainer.addView(tabItem);
        }
    }

    //图片保存到sd
    private void DownloadToSDCard() {
        // Collects grants across the per-permission callbacks; the image is only fetched once both
        // storage permissions have been reported as allowed.
        List<String> permissionList = new ArrayList<>();
        PermissionUtil.instance().with(this)
                .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .request(new PermissionCallBack() {
                    @Override
                    public void onRequestAllow(String permissionName) {
                        permissionList.add(permissionName);
                        if (permissionList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                                && permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Takes the URL from the photo view the adapter holds for the current
                            // page.
                            String photoViewUrl = adapter.getPhotoView(viewPager.getCurrentItem()).url;
                            Glide.with(ImagePreviewActivity.this)
                                    .asBitmap().load(photoViewUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            saveBitmap(resource, new OnSaveBitmapListener() {
                                                @Override
                                                public void onSaved(String filePath) {
                                                    ToastUtil.showShortToast("保存成功，" + filePath);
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

                    @Override
                    public void onRequestRefuse(String permissionName) {
                        // Both a refusal and a never-ask answer lead to the settings prompt;
                        // goToSetting's flag keeps repeated refusals from stacking dialogs.
                        goToSetting();
                    }

                    @Override
                    public void onRequestNeverAsk(String permissionName) {
                        goToSetting();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                    }
                });

    }

    /**
     * 保存bitmap到磁盘
     */
    private void saveBitmap(Bitmap bitmapImage, OnSaveBitmapListener listener) {
        // A null bitmap shows a toast and returns without calling the listener.
        if (bitmapImage == null) {
            ToastUtil.showShortToast("获取海报失败");
            return;
        }
        // Cancels any save still running, so only the latest one reports back.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Observable.just(bitmapImage)
                .observeOn(Schedulers.io())
                .map(bmp -> {
                    String filePath = FileUtils.saveBitmap("Image", bmp).getAbsolutePath();
                    // 成功保存后，获取图库扫描服务，通知图库将该图片加入显示队列中
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                            .fromFile(new File(filePath))));
                    return filePath;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filePath -> {
                    if (listener != null) {
                        listener.onSaved(filePath);
                    }
                }, throwable -> {
                    if (listener != null) {
                        listener.onFailure();
                    }
                });
    }

    /**
     * Stops a second settings dialog opening while one is showing; it resets only in the positive
     * and negative button handlers.
     */
    boolean isShowSetting = false;

    private void goToSetting() {
        if (isShowSetting) {
            return;
        }
        isShowSetting = true;
        final Activity activity = this;
        if (activity == null) {
            return;
        }
        new MaterialDialog.Builder(this)
                .title(getString(R.string.tips))
                .content("相关权限未开启，请去设置界面开启权限")
                .positiveText("去设置")
                .negativeText(getString(R.string.cancel))
                .onPositive((dialog, which) -> {
                    // A "package:" URI makes the settings screen open on this app's details page.
                    Uri uri = Uri.parse("package:" + activity.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    activity.startActivity(intent);
                    isShowSetting = false;
                })
                .onNegative((dialog, which) -> isShowSetting = false)
                .show();
    }

    private Disposable disposable;

    @Override
    protected void onDestroy() {
        // Disposing an unfinished save keeps its callbacks from running after the activity is
        // gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }


    private interface OnSaveBitmapListener {
        void onSaved(String filePath);

        void onFailure();
    }
}
