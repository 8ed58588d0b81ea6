/*
 * Drives the broker home screen: a collapsing header with an avatar, a level badge, a title and a
 * row of tabs whose selection swaps the figures shown beneath them, plus an image banner, a
 * rotating notice strip, a horizontal task list and a recommendation list. Views are bound in
 * onCreateView and wired once in init on the first onStart. The presenter then fills them through
 * the HomeContract.MainView callbacks such as setHomeTopData, setHomeListData, showBanner and
 * showAd. Refreshes come from onResume, from becoming visible and from pull-to-refresh, and the
 * auto or manual flag they record decides whether the tab row restores the earlier chosen tab.
 * Collapsing the header fades parts of it and disables pull-to-refresh, and a ten-minute timer
 * keeps re-requesting ad info until the view is destroyed.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.flexbox.FlexboxLayout;
import com.jaeger.library.StatusBarUtil;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgimageloader.ImageLoaderOptions;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgbanner.Banner;
import com.garmetor.widget.mgbanner.listener.OnBannerListener;
import com.oblabex.broker.R;
import com.oblabex.broker.account.data.model.HomeAdContent;
import com.oblabex.broker.business.home.adapter.MainRecommendAdapter;
import com.oblabex.broker.business.home.adapter.MainTaskAdapter;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.data.CollapsingToolbarLayoutState;
import com.oblabex.broker.business.home.data.model.BrokerWork;
import com.oblabex.broker.business.home.data.model.BrokerWorkData;
import com.oblabex.broker.business.home.data.model.HomeList;
import com.oblabex.broker.business.home.data.model.HomeListData;
import com.oblabex.broker.business.home.data.model.HomeTopData;
import com.oblabex.broker.business.home.data.model.RespAd;
import com.oblabex.broker.business.home.data.model.TopTipEntity;
import com.oblabex.broker.business.home.presenter.MainPresenter;
import com.oblabex.broker.business.home.view.activity.HomeActivity;
import com.oblabex.broker.business.home.view.dialog.BannerDialog;
import com.oblabex.broker.business.home.view.view.HomeTaskTip;
import com.oblabex.broker.message.messagecenter.view.MessageCenterActivity;
import com.oblabex.broker.room.feedroom.view.FeedRoom1Activity;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.ScrollFragment;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.data.ContactsInfo;
import com.oblabex.commonlib.util.BannerImageLoder;
import com.oblabex.commonlib.util.ContactsManager;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.util.EmptyUtils;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.util.statusbar.StatusBarUtils;
import com.oblabex.commonlib.widget.BlankItemDecoration;
import com.oblabex.commonlib.widget.CancelableRadioButton;
import com.oblabex.commonlib.widget.CircleImageView;
import com.oblabex.commonlib.widget.badgeview.BGABadgeImageView;
import com.oblabex.commonlib.widget.guideview.Guide;
import com.oblabex.commonlib.widget.guideview.GuideBuilder;
import com.oblabex.commonlib.widget.noticeview.MGNoticeBean;
import com.oblabex.commonlib.widget.noticeview.MGNoticeView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the home view state between presenter callbacks and receives its own task-list touches and
 * banner clicks through the listener interfaces it implements.
 */
public class MainFragment extends ScrollFragment implements View.OnTouchListener, OnBannerListener, HomeContract.MainView {

    Unbinder unbinder;
    @BindView(R.id.layout)
    CoordinatorLayout layout;
    @BindView(R.id.layout_msg)
    RelativeLayout layoutMsg;
    @BindView(R.id.img_task_arrow)
    ImageView imgTaskArrow;
    @BindView(R.id.appbar_layout)
    AppBarLayout appbarLayout;
    @BindView(R.id.title_uc_title)
    TextView titleUcTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.txt_task_name)
    TextView txtTaskName;
    @BindView(R.id.txt_task_value)
    TextView txtTaskValue;
    @BindView(R.id.rv_task)
    RecyclerView rvTask;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.txt_recommend_title)
    TextView txtRecommendTitle;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.btn_msg)
    BGABadgeImageView btnMsg;
    @BindView(R.id.noticeView)
    MGNoticeView noticeView;
    @BindView(R.id.layout_task)
    ConstraintLayout layoutTask;
    @BindView(R.id.txt_task_tip)
    TextView txtTaskTip;
    @BindView(R.id.rv_privilege)
    RecyclerView rvPrivilege;
    @BindView(R.id.txt_privilege_name)
    TextView txtPrivilegeName;
    @BindView(R.id.txt_privilege_value)
    TextView txtPrivilegeValue;
    @BindView(R.id.layout_home_data)
    FlexboxLayout layoutHomeData;
    @BindView(R.id.layout_flex_default)
    FlexboxLayout layoutFlexDefault;
    @BindView(R.id.layout_re_data)
    RelativeLayout layoutReData;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.img_vip)
    ImageView imgVIP;
    private ViewGroup titleContainer;
    private ViewGroup titleCenterLayout;
    /**
     * True until init has run once in onStart; while it is true autoRefresh requests nothing, so
     * no data is asked for before the views are wired.
     */
    private boolean isFirst = true;
    /**
     * Received through setPresenter; onResume and setUserVisibleHint check it for null before
     * refreshing, but the other callers use it directly.
     */
    HomeContract.MainPresenter presenter;

    private MainRecommendAdapter mainRecommendAdapter;
    private MainTaskAdapter mainTaskAdapter;

    /**
     * Two managers for rvRecommend, swapped by setHomeListData: the two-column grid when
     * recommendations exist, the linear one when the list is empty.
     */
    private GridLayoutManager recGridLayoutManager;
    private LinearLayoutManager recLineLayoutManage;
    /**
     * Read by OnBannerClick to resolve a page position; null until showBanner first runs.
     */
    List<com.oblabex.commonlib.data.BannerEntity> bannerEntities;

    private Disposable mDisposable;
    /**
     * Last status-bar alpha applied by the header offset listener, a whole number from 0 when
     * expanded up to 55 when fully collapsed.
     */
    public float alpha = (float) 0.0;

    private List<HomeList> taskList = new ArrayList<>();
    private List<HomeList> recommendList = new ArrayList<>();

    /**
     * EXPANDED only while the app bar offset is exactly 0; onTouch uses it to decide whether
     * pull-to-refresh may be re-enabled.
     */
    private CollapsingToolbarLayoutState state;
    /**
     * Whether the latest refresh was automatic (resume, visibility) or manual (pull-to-refresh);
     * setHomeTopData reads it to restore the chosen tab instead of resetting to the first, and the
     * tab listener clears it once it has restored one.
     */
    private boolean isAutoRefresh;

    /**
     * Mirrors the last user-visible hint and starts true; it gates banner and notice autoplay in
     * onStart and makes the header offset listener ignore changes while hidden.
     */
    private boolean isVisible = true;
    private boolean isAnimate;
    /**
     * Id of the tab the user last picked, which equals its position in the row; used to re-check
     * the same tab after an automatic refresh.
     */
    private int index;
    /**
     * Set to the inverse of canAddRoom in setHomeTopData; when true, tapping txt_room shows a tip
     * dialog instead of opening FeedRoom1Activity.
     */
    private boolean isFull;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // ButterKnife fills the annotated fields here; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // These two containers are not annotated, so they are looked up by hand; initStatus and
        // the header offset listener depend on them.
        titleContainer = (ViewGroup) view.findViewById(R.id.title_layout);
        titleCenterLayout = (ViewGroup) view.findViewById(R.id.title_center_layout);


        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Publishes this instance through a static field of HomeActivity.
        HomeActivity.mainFragment = this;
    }


    @Override
    public void onStart() {
        super.onStart();
        // init needs the bound views, so it runs on the first onStart rather than in onCreate, and
        // isFirst then stays false for the life of the instance.
        if (isFirst) {
            init();
            isFirst = false;
        }
        // Autoplay resumes only when the fragment is the one shown to the user, as
        // setUserVisibleHint last reported.
        if (banner != null) {
            if (isVisible) {
                banner.startAutoPlay();
            }
        }
        if (noticeView != null) {
            if (isVisible) {
                noticeView.start();
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Before a presenter exists nothing happens; afterwards each resume refreshes the unread
        // badge, the broker info and both home data sets as an automatic refresh.
        if (presenter != null) {
            presenter.refreshMessageUnread();
            presenter.reqBrokerInfo();
            autoRefresh(true);
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (banner != null) {
            if (isVisibleToUser) {
                banner.startAutoPlay();
                noticeView.start();

            } else {
                banner.stopAutoPlay();
                noticeView.stop();
            }
        }
        if (isVisibleToUser && presenter != null) {
            autoRefresh(true);
        }

    }

    /**
     * Records the refresh kind, then asks for header data and list data, using the auto list
     * request when isAuto is true. Example: pull-to-refresh calls it with false, so isAutoRefresh
     * becomes false and the next setHomeTopData checks the first tab again.
     */
    private void autoRefresh(boolean isAuto) {
        isAutoRefresh = isAuto;
        if (!isFirst) {
            presenter.getHomeTopData();
            if (isAuto) {
                presenter.getHomeListDataAuto();
            } else {
                presenter.getHomeListData();
            }
        }

    }


    @OnClick({R.id.layout_msg, R.id.txt_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_msg:

                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
            case R.id.txt_room:// 发布
                Log.d(TAG, "onViewClicked: ");
                BaseActivity activity = (BaseActivity) getActivity();
                // getActivity is null when the fragment is detached, and the click is dropped
                // then.
                if (activity == null) {
                    return;
                }
                // When the room limit flag is set, a dialog with the full-room tip is shown and
                // FeedRoom1Activity is not opened.
                if (isFully()) {
                    activity.showBasicDialog(null, getString(R.string.home_room_add_full_tip), (dialog, which) -> {

                    }, null);

                    return;
                }

                startActivity(new Intent(getActivity(), FeedRoom1Activity.class));
                break;
            default:
                break;
        }
    }

    private boolean isFully() {
        return isFull;
    }

    @Override
    public void init() {
        initStatus();
        initListener();
        initReclyerView();

        swipe.setColorSchemeResources(R.color.colorPrimary);
        // A manual refresh also re-requests the banner and ad info, which the automatic refresh
        // paths do not.
        swipe.setOnRefreshListener(() -> {
            swipe.setRefreshing(true);
            autoRefresh(false);
            presenter.reqBanner();
            presenter.reqAdInfo();

        });

        //点击事件，公告可以跳转
        noticeView.setListener(bean -> {
            // Notices without a url do nothing when tapped.
            if (!TextUtils.isEmpty(bean.url)) {
                MogoRouter.getInstance().build(bean.url).open(getContext());
            }
        });
        // Pages advance every 3000 ms with a circle indicator, and clicks come back to
        // OnBannerClick on this fragment.
        this.banner.setImageLoader(new BannerImageLoder()).setDelayTime(3000).setBannerStyle(Banner.CIRCLE_INDICATOR)
                .setOnBannerListener(this).start();

        // Constructed with this view and started before initTimer, since the timer's first
        // callback uses presenter straight away.
        MainPresenter mainPresenter = new MainPresenter(this);
        mainPresenter.start();


        initTimer();
        // On a first app open the guide flag is reset, so the task-tip guide appears again the
        // next time tasks load.
        if (AppConfig.isFirstOpen) {
            SPUtils.put(getContext(), "Main_Task_Tip", false);
        }
    }


    /**
     * Sets up the horizontal task list and the recommendation list; both have nested scrolling
     * turned off so the outer coordinator layout drives vertical scrolling.
     */
    private void initReclyerView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTask.setHasFixedSize(true);
        rvTask.setLayoutManager(linearLayoutManager);
        rvTask.addItemDecoration(new BlankItemDecoration(0, DensityUtils.dp2px(getContext(), 5), false).lastItemBottomSpace(DensityUtils.dp2px(getContext(), 10)));


        mainTaskAdapter = new MainTaskAdapter(taskList);
        mainTaskAdapter.setEmptyText("暂无数据").setEmptyViewCenter(true);
        rvTask.setAdapter(mainTaskAdapter);
        rvTask.setNestedScrollingEnabled(false);
        // Task-list touches reach onTouch, which keeps horizontal drags from being taken by the
        // parent and the swipe layout.
        rvTask.setOnTouchListener(this);
        mainTaskAdapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Object bean, int position) {
                HomeList entity = (HomeList) bean;
                if (!TextUtils.isEmpty(entity.url)) {
                    // Items whose clickType is 1 show their url as a toast instead of routing to
                    // it; items without a url ignore the tap.
                    if (entity.clickType != 1) {
                        MogoRouter.getInstance().build(entity.url).open(getContext());
                    } else {
                        ToastUtil.showShortToast(entity.url);
                    }
                }
            }

            @Override
            public void onEmptyClick(View view, String msg) {
            }
        });


        // Starts on the linear manager; setHomeListData switches to the two-column grid once
        // recommendations arrive.
        recLineLayoutManage = new LinearLayoutManager(getActivity());
        recGridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvRecommend.setHasFixedSize(true);
        rvRecommend.setLayoutManager(recLineLayoutManage);
        rvRecommend.addItemDecoration(new BlankItemDecoration(DensityUtils.dp2px(getContext(), 10), DensityUtils.dp2px(getContext(), 10), false).lastItemBottomSpace(DensityUtils.dp2px(getContext(), 10)));
        mainRecommendAdapter = new MainRecommendAdapter(recommendList);
        rvRecommend.setAdapter(mainRecommendAdapter);
        mainRecommendAdapter.setEmptyText("暂无特权").setEmptyViewCenter(true);
        rvRecommend.setNestedScrollingEnabled(false);
        mainRecommendAdapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener() {
            @Override
            public void itemClick(Object bean, int position) {
                HomeList entity = (HomeList) bean;
                if (!TextUtils.isEmpty(entity.url)) {
                    // Same click rule as the task list: clickType 1 shows the url as a toast, any
                    // other value routes to it.
                    if (entity.clickType != 1) {
                        MogoRouter.getInstance().build(entity.url).open(getContext());
                    } else {
                        ToastUtil.showShortToast(entity.url);
                    }
                }
            }

            @Override
            public void onEmptyClick(View view, String msg) {
            }
        });


    }

    @Override
    public void OnBannerClick(int position) {
        // Drops a position with no entry: with 3 entries, position 3 gives 3 < 4 and returns.
        if (bannerEntities == null || bannerEntities.size() < position + 1) {
            return;
        }
        if (!TextUtils.isEmpty(bannerEntities.get(position).jumpOtherValue)) {

            MogoRouter.getInstance().build(bannerEntities.get(position).jumpOtherValue).open(getContext());
        }
        // After the jump, the click is reported with the advert id and the HOME_BANNER type, only
        // when the entry carries an id.
        if (!TextUtils.isEmpty(bannerEntities.get(position).advertId)) {
            presenter.clickAds(bannerEntities.get(position).advertId, AppConstants.AdType.HOME_BANNER);
        }

    }

    @Override
    public void setPresenter(HomeContract.MainPresenter presenter) {
        this.presenter = presenter;
    }

    private void initTimer() {
        // interval emits its first tick 10 minutes after subscribing, so onSubscribe makes the
        // immediate request; ad info is then re-requested every 10 minutes on the main thread, and
        // the disposable is kept for cancel.
        Observable.interval(10, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        presenter.reqAdInfo();

                    }

                    @Override
                    public void onNext(Long value) {
                        presenter.reqAdInfo();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error disposes of the stored subscription, so no further requests
                        // follow.
                        cancel();


                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }

    /**
     * Disposes of the timer subscription; calling it before subscribing or a second time does
     * nothing.
     */
    private void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        presenter.destroy();
        cancel();
    }

    private void initListener() {
        // Example: an offset of -100 with a total scroll range of 200 gives a ratio of 0.5, so the
        // title is half opaque, the status-bar alpha is 27, and the tab row and data area are half
        // faded.
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if(!isVisible){
                return;
            }
            // verticalOffset is 0 when expanded and grows negative while collapsing, so its
            // absolute value over the range runs from 0 to 1.
            float verticalOffsetRatio = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
            if (titleCenterLayout != null) {
                titleCenterLayout.setAlpha(verticalOffsetRatio);
                StatusBarUtil.setTranslucentForImageView(getActivity(), (int) (verticalOffsetRatio * 55), null);
                layoutFlexDefault.setAlpha(1 - verticalOffsetRatio);
                layoutReData.setAlpha(1 - verticalOffsetRatio);
                alpha = (int) (verticalOffsetRatio * 55);

                // Pull-to-refresh is allowed only at offset 0; any other offset counts as
                // collapsed.
                if (verticalOffset == 0) {
                    state = CollapsingToolbarLayoutState.EXPANDED;
                    swipe.setEnabled(true);
                } else {
                    state = CollapsingToolbarLayoutState.COLLAPSED;
                    swipe.setEnabled(false);
                }


            }


        });
    }

    private void initStatus() {
        // Before KitKat the status bar and header layout are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // With a transparent status bar the content draws beneath it, so the title container and
        // toolbar are pushed down by its height.
        StatusBarUtil.setTransparentForImageView(getActivity(), null);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) titleContainer.getLayoutParams();
        toolbarParams.topMargin = statusBarHeight;
        titleContainer.setLayoutParams(toolbarParams);

        CollapsingToolbarLayout.LayoutParams rightParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        rightParams.topMargin = statusBarHeight;
        toolbar.setLayoutParams(rightParams);


    }

    @Override
    public void hideBanner() {
        banner.stopAutoPlay();
        banner.setVisibility(View.GONE);
    }

    @Override
    public void showBanner(List<com.oblabex.commonlib.data.BannerEntity> bannerEntities) {
        this.bannerEntities = bannerEntities;
        if (bannerEntities == null || bannerEntities.size() == 0) {
            hideBanner();

        } else {
            // Entries without an image are left out of the pages and of bannerEntities, so the
            // index that OnBannerClick uses maps to the displayed entry.
            List<String> stringList = new ArrayList<>();
            List<com.oblabex.commonlib.data.BannerEntity> shownEntities = new ArrayList<>();
            for (com.oblabex.commonlib.data.BannerEntity entity :
                    bannerEntities) {
                if (!TextUtils.isEmpty(entity.image)) {
                    stringList.add(entity.image);
                    shownEntities.add(entity);
                }
            }
            this.bannerEntities = shownEntities;
            banner.setImages(stringList).start();
        }
    }

    @Override
    public void showAd(RespAd respAd) {
        // Each speaker entry becomes one notice with its text, url and label image; a null
        // response or an empty list hides the strip.
        if (respAd == null || respAd.ls_SpeakerInfo == null || respAd.ls_SpeakerInfo.size() <= 0) {
            hideAd();
            return;
        }
        noticeView.setVisibility(View.VISIBLE);
        List<MGNoticeBean> list = new ArrayList<>();
        for (int i = 0; i < respAd.ls_SpeakerInfo.size(); i++) {
            MGNoticeBean mgNoticeBean = new MGNoticeBean();
            mgNoticeBean.text = respAd.ls_SpeakerInfo.get(i).desc;
            mgNoticeBean.url = respAd.ls_SpeakerInfo.get(i).url;
            mgNoticeBean.labelUrl = respAd.ls_SpeakerInfo.get(i).labelUrl;
            list.add(mgNoticeBean);
        }
        // Binding the new list and starting again restarts the notice rotation with the fresh
        // entries.
        initNotice(list);

    }

    private void initNotice(List<MGNoticeBean> list) {
        noticeView.bind(list);
        noticeView.start();
    }

    @Override
    public void hideAd() {
        noticeView.stop();
        noticeView.setVisibility(View.GONE);
    }

    @Override
    public void showMessageUnread(int count) {
        // Counts above zero show the number as badge text; zero or less hides the badge.
        if (count > 0) {
            btnMsg.showTextBadge(count + "");
        } else {
            btnMsg.hiddenBadge();
        }
    }

    @Override
    public void showAdDialog(List<HomeAdContent> list) {
        // An empty list shows no dialog.
        if (list.size() > 0) {
            BannerDialog adDialog = new BannerDialog(getContext());
            adDialog.setData(list, new BannerImageLoder());
            // A button tap opens the jump scheme if any, dismisses the dialog, then reports the
            // click as HOME_DIALOG when an advert id is present.
            adDialog.setOnButtonClickListener((HomeAdContent adContent) -> {
                if (!TextUtils.isEmpty(adContent.jumpScheme)) { //跳转地址
                    MogoRouter.getInstance().build(adContent.jumpScheme).open(getContext());
                }
                adDialog.dismiss();
                if (!TextUtils.isEmpty(adContent.advertId)) { //统计
                    presenter.clickAds(adContent.advertId, AppConstants.AdType.HOME_DIALOG);
                }
            });
            adDialog.show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (noticeView != null) {
            noticeView.stop();
        }
    }

    @Override
    public void savePhone(ContactsInfo contactsInfo) {
        // The contacts request is skipped once the "savePhone" preference is true; this method
        // reads that flag but does not write it.
        boolean savePhone = (boolean) SPUtils.get(AppContext.getInstance(), "savePhone", false);
        if (!savePhone) {

            // Contacts are written through ContactsManager on the allow callback; refusal,
            // never-ask and errors each show the same toast.
            PermissionUtil.instance().with(getActivity())
                    .permission(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                    .request(new PermissionCallBack() {
                        @Override
                        public void onRequestAllow(String permissionName) {
                            ContactsManager.getInstance().init(AppContext.getInstance())
                                    .load(contactsInfo)
                                    .operate();

                        }

                        @Override
                        public void onRequestRefuse(String permissionName) {
                            ToastUtil.showShortToast("通讯录联系人权限被禁止，使用通讯录功能需开启!");


                        }

                        @Override
                        public void onRequestNeverAsk(String permissionName) {
                            ToastUtil.showShortToast("通讯录联系人权限被禁止，使用通讯录功能需开启!");


                        }

                        @Override
                        public void onRequestError(Throwable e) {
                            ToastUtil.showShortToast("通讯录联系人权限被禁止，使用通讯录功能需开启!");


                        }
                    });
        }
    }

    @Override
    public void setHomeTopData(HomeTopData data) {
        titleUcTitle.setText(data.brokerTitle);
        isFull = !data.canAddRoom;
        // The avatar falls back to the bundled default image without a url, and the level badge is
        // hidden without a level image.
        if (!TextUtils.isEmpty(data.avatarImage)) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(ivHead, data.avatarImage));
        } else {
            ivHead.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.home_ic_head_default));
        }

        if (!TextUtils.isEmpty(data.levelImage)) {
            imgVIP.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(imgVIP, data.levelImage));
        } else {
            imgVIP.setVisibility(View.GONE);
        }

        if (!EmptyUtils.isEmpty(data.tipDto)) {
            layoutFlexDefault.setVisibility(View.GONE);
            addTopOpView(data.tipDto);
        } else if (!EmptyUtils.isEmpty(data.modelList)) {
            layoutFlexDefault.setVisibility(View.VISIBLE);
            layoutFlexDefault.removeAllViews();

            for (int i = 0; i < data.modelList.size(); i++) {
                // Each tab carries its BrokerWorkData as tag and its position as id, and flex grow
                // 1 spreads the tabs across the row.
                CancelableRadioButton radioButton = (CancelableRadioButton) LayoutInflater.from(getContext()).inflate(R.layout.item_home_tab, null, false);

                radioButton.setText(data.modelList.get(i).title);
                radioButton.setId(i);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setFlexGrow(1);
                radioButton.setLayoutParams(params);
                radioButton.setCancelable(false);
                radioButton.setTag(data.modelList.get(i));

                layoutFlexDefault.addView(radioButton);

                // The listener is attached before the setChecked call below, so the initial check
                // also renders the data area.
                radioButton.setOnCheckedChangeListener((CompoundButton v, boolean isChecked) -> {

                    if (isChecked) {

                        // A user-driven selection fades the data area from 1 to 0 and back to 1
                        // over 600 ms, and swaps its content after 300 ms, at the point where it
                        // is fully transparent.
                        if (!isAutoRefresh) {
                            index = v.getId();
                            ObjectAnimator animator = ObjectAnimator.ofFloat(layoutHomeData, "alpha", 1.0f, 0.0f, 1.0f);
                            animator.setDuration(600);
                            animator.start();
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    isAnimate = true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    isAnimate = false;
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                            new Handler().postDelayed(() -> {
                                layoutHomeData.removeAllViews();
                                BrokerWorkData brokerWorkData = (BrokerWorkData) v.getTag();
                                List<BrokerWork> brokerWorks = brokerWorkData.countList;
                                if (brokerWorkData.tipDto != null) {
                                    addTopOpView(brokerWorkData.tipDto);
                                } else if (!EmptyUtils.isEmpty(brokerWorks)) {
                                    addWorkData(brokerWorks);
                                }
                            }, 300);
                        } else {
                            // Automatic refresh path: the content is swapped at once without
                            // animation, and isAutoRefresh is cleared so later tab changes animate
                            // again.
                            layoutHomeData.removeAllViews();
                            BrokerWorkData brokerWorkData = (BrokerWorkData) v.getTag();
                            List<BrokerWork> brokerWorks = brokerWorkData.countList;
                            if (brokerWorkData.tipDto != null) {
                                addTopOpView(brokerWorkData.tipDto);
                            } else if (!EmptyUtils.isEmpty(brokerWorks)) {
                                addWorkData(brokerWorks);
                            }
                            isAutoRefresh = false;
                        }

                    }
                });

                // After a manual refresh the first tab is checked, after an automatic one the tab
                // at index. Example: with 3 tabs and the second one picked (index 1), an automatic
                // refresh rebuilds the row and checks tab 1, whose listener renders it and clears
                // the flag. If the new row has fewer than index + 1 tabs, no tab is checked.
                if (!isAutoRefresh) {
                    if (i == 0) {
                        radioButton.setChecked(true);
                    }
                } else {
                    if (index == i) {
                        radioButton.setChecked(true);
                    }
                }

            }
        }
    }

    /**
     * Appends one cell per BrokerWork showing its title and value; it does not clear
     * layoutHomeData, which the callers do first. A cell with tips shows the tip icon and, when
     * tapped, opens a dialog with the tip title, text and button label.
     */
    private void addWorkData(List<BrokerWork> brokerWorks) {
        for (BrokerWork brokerWork :
                brokerWorks) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_top_data, null, false);
            TextView txtData = (TextView) view.findViewById(R.id.txt_data);
            TextView txtValue = (TextView) view.findViewById(R.id.txt_value);
            ImageView imgTip = (ImageView) view.findViewById(R.id.img_tip);
            txtData.setText(brokerWork.title);
            txtValue.setText(brokerWork.countVal);
            if (!TextUtils.isEmpty(brokerWork.tips)) {
                imgTip.setVisibility(View.VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        new MaterialDialog.Builder(getContext())
                                .title(brokerWork.tipsTitle)
                                .content(brokerWork.tips)
                                .positiveText(brokerWork.tipsButton)

                                .show();
                    }
                });


            }
            // Flex grow 1 makes the cells share the row's spare width equally.
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setFlexGrow(1);
            view.setLayoutParams(params);
            layoutHomeData.addView(view);
        }
    }

    /**
     * Replaces everything in layoutHomeData with a single operation card; the action image loads
     * only when a url is given, and a tap opens buttonJump when it is present.
     */
    private void addTopOpView(TopTipEntity tipDto) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_top_operate, null, false);
        layoutHomeData.removeAllViews();
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setFlexGrow(1);
        view.setLayoutParams(params);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        ImageView btnAction = (ImageView) view.findViewById(R.id.btn_action);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        tvName.setText(tipDto.iconTitle);
        tvTitle.setText(tipDto.title);
        tvContent.setText(tipDto.subTtile);
        if (!TextUtils.isEmpty(tipDto.buttonImage)) {

            ImageLoaderOptions option = new ImageLoaderOptions.Builder(btnAction, tipDto.buttonImage).imageTransformations(ImageLoaderOptions.ImageTransformations.FITCENTER).build();
            ImageLoaderManager.getInstance().showImage(option);
        }
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(img, tipDto.icon));
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tipDto.buttonJump)) {
                    MogoRouter.getInstance().build(tipDto.buttonJump).open(getContext());
                }
            }
        });
        layoutHomeData.addView(view);


    }

    @Override
    public void setHomeListData(HomeListData data) {
        if (taskList != null) {
            taskList.clear();
        }
        if (recommendList != null) {
            recommendList.clear();
        }
        txtTaskName.setText(data.taskTitle);
        txtTaskValue.setText(data.taskSubTitle);
        txtTaskTip.setText(data.taskTip);
        // recommendList now refers to the response list, which onTouch checks on every task-list
        // touch.
        recommendList = data.recommendList;
        if (!TextUtils.isEmpty(data.taskTipJump)) {
            txtTaskTip.setOnClickListener(view -> MogoRouter.getInstance().build(data.taskTipJump).open(getContext()));
        }
        if (!EmptyUtils.isEmpty(data.taskList)) {
            layoutTask.setVisibility(View.VISIBLE);
            mainTaskAdapter.setData(data.taskList);
            mainTaskAdapter.notifyDataSetChanged();
            // The task-tip guide is shown 1 s after tasks load until it has been dismissed once,
            // which sets "Main_Task_Tip" to true.
            boolean mainTaskTip = (boolean) SPUtils.get(getContext(), "Main_Task_Tip", false);
            if (!mainTaskTip) {
                new Handler().postDelayed(() ->{
                    showGuideView();
                } , 1000);
            }
        } else {
            layoutTask.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(data.recommendList)) {
            rvRecommend.setVisibility(View.VISIBLE);
            txtRecommendTitle.setVisibility(View.VISIBLE);
            rvRecommend.setLayoutManager(recGridLayoutManager);
            mainRecommendAdapter.setData(data.recommendList);
            mainRecommendAdapter.notifyDataSetChanged();
        } else {
            rvRecommend.setLayoutManager(recLineLayoutManage);
            rvRecommend.setVisibility(View.GONE);
            txtRecommendTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefresh(boolean isShow) {
        swipe.setRefreshing(isShow);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.rv_task) {
            if (!EmptyUtils.isEmpty(recommendList)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                swipe.setEnabled(false);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    if (state == CollapsingToolbarLayoutState.EXPANDED) {
                        swipe.setEnabled(true);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Last guide built by showGuideView, kept after that method returns.
     */
    Guide guide;

    /**
     * Highlights txtTaskTip with the HomeTaskTip component; dismissal stores the flag, so the
     * guide appears only once until init resets it on a first app open.
     */
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(txtTaskTip)
                .setAlpha(0)
                .setHighTargetGraphStyle(1)
                .setHighTargetCorner(50)
                .setAutoDismiss(true)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                                                   @Override
                                                   public void onShown() {

                                                   }

                                                   @Override
                                                   public void onDismiss() {
                                                       SPUtils.put(getContext(), "Main_Task_Tip", true);
                                                   }
                                               }
        );
        com.oblabex.commonlib.widget.guideview.Component component = new HomeTaskTip();
        builder.addComponent(component);
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);

        guide.show(getActivity());

    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void scroll2Top() {
    }

}
