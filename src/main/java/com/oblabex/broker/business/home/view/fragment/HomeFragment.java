/*
 * Runs the home screen. It shows a banner carousel, the broker's title, avatar and level badge,
 * menu, assistant, share, task and room sections, and an unread-message badge, all filled through
 * the HomeContract view callbacks. Every view field is a WrapView registered with one ViewFinder
 * and bound when onCreateView calls findFrom on the inflated layout. The first onStart runs init,
 * which wires listeners, configures the banner, constructs and starts a HomePresenter with this
 * view and asks for location. The presenter field is set only through setPresenter. After init,
 * resuming or becoming visible requests home data automatically, and banner autoplay follows
 * visibility and start/stop. Scanning, location lookup and contact saving each wait on a runtime
 * permission request.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.jaeger.library.StatusBarUtil;
import com.garmetor.mgscancode.ZxingUtil;
import com.garmetor.mgscancode.tools.interfaces.ScanResultCallBack;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.sdk.mgimageloader.ImageLoaderManager;
import com.garmetor.sdk.mgpermission.PermissionCallBack;
import com.garmetor.sdk.mgpermission.PermissionUtil;
import com.garmetor.widget.mgbanner.Banner;
import com.garmetor.widget.mgbanner.listener.OnBannerListener;
import com.oblabex.broker.R;
import com.oblabex.broker.account.data.model.HomeAdContent;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.model.HomeData;
import com.oblabex.broker.business.home.data.model.HomeLandRoom;
import com.oblabex.broker.business.home.presenter.HomePresenter;
import com.oblabex.broker.business.home.view.activity.HomeActivity;
import com.oblabex.broker.business.home.view.dialog.BannerDialog;
import com.oblabex.broker.business.home.view.view.HomeAssView;
import com.oblabex.broker.business.home.view.view.HomeMenuView;
import com.oblabex.broker.business.home.view.view.HomeRoomView;
import com.oblabex.broker.business.home.view.view.HomeShareView;
import com.oblabex.broker.business.home.view.view.HomeTaskTip;
import com.oblabex.broker.business.home.view.view.HomeTaskView;
import com.oblabex.broker.message.messagecenter.view.MessageCenterActivity;
import com.oblabex.broker.user.view.PersonalDataActivity;
import com.oblabex.broker.util.GuideViewUtil;
import com.oblabex.commonlib.AppConstants;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.ScrollFragment;
import com.oblabex.commonlib.data.BannerEntity;
import com.oblabex.commonlib.data.ContactsInfo;
import com.oblabex.commonlib.util.BannerImageLoder;
import com.oblabex.commonlib.util.ContactsManager;
import com.oblabex.commonlib.util.EmptyUtils;
import com.oblabex.commonlib.util.MgGlideEngine;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.util.ScanUtil;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.util.statusbar.StatusBarUtils;
import com.oblabex.commonlib.util.wrapview.ViewFinder;
import com.oblabex.commonlib.util.wrapview.WrapView;
import com.oblabex.commonlib.widget.CircleImageView;
import com.oblabex.commonlib.widget.badgeview.BGABadgeImageView;
import com.oblabex.commonlib.widget.guideview.GuideBuilder;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends ScrollFragment implements View.OnTouchListener, OnBannerListener, HomeContract
        .HomeView {

    /**
     * Each apply call below registers an id with this finder at field-initialisation time; the
     * wrappers are resolved together when findFrom runs in onCreateView, so their get() calls
     * belong after that point.
     */
    private ViewFinder finder = new ViewFinder();
    private WrapView<Banner> banner = finder.apply(R.id.banner);
    private WrapView<BGABadgeImageView> btnMsg = finder.apply(R.id.btn_msg);
    private WrapView<RelativeLayout> layoutMsg = finder.apply(R.id.layout_msg);
    private WrapView<ImageView> btnScan = finder.apply(R.id.scan);
    private WrapView<SwipeRefreshLayout> swipe = finder.apply(R.id.swipe);
    private WrapView<HomeMenuView> menuView = finder.apply(R.id.layout_menu);
    private WrapView<HomeAssView> assView = finder.apply(R.id.layout_ass);
    private WrapView<HomeShareView> shareView = finder.apply(R.id.layout_share);
    private WrapView<HomeTaskView> taskView = finder.apply(R.id.layout_task);
    private WrapView<HomeRoomView> roomView = finder.apply(R.id.layout_room);
    private WrapView<TextView> titleUcTitle = finder.apply(R.id.title_uc_title);
    private WrapView<ImageView> imgVIP = finder.apply(R.id.img_vip);
    private WrapView<CircleImageView> ivHead = finder.apply(R.id.iv_head);
    private WrapView<NestedScrollView> nsv = finder.apply(R.id.nsv);
    private WrapView<RelativeLayout> layoutHead = finder.apply(R.id.layout_head);
    private WrapView<View> llFakeStatus = finder.apply(R.id.fake_status_bar);



    /**
     * Stays null until setPresenter is called, which is why onResume checks it before issuing
     * requests.
     */
    HomeContract.HomePresenter presenter;

    /**
     * Arguments are an empty Bundle, so the fragment carries no launch parameters.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds every registered WrapView to its view in this layout in one pass.
        finder.findFrom(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Publishes this instance through a static field on HomeActivity each time the view is
        // created.
        HomeActivity.homeFragment = this;

        // Sizes the placeholder view to the system status bar height, so content below it clears
        // the bar that initStatus makes transparent.
        ViewGroup.LayoutParams layoutParams = llFakeStatus.get().getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        llFakeStatus.get().setLayoutParams(layoutParams);
    }

    @Override
    public void onStart() {
        super.onStart();
        // init runs once per fragment instance, on the first start after the views are bound;
        // clearing isFirst afterwards is what lets autoRefresh start issuing requests.
        if (isFirst) {
            init();
            isFirst = false;
        }
        // Autoplay resumes only if the last setUserVisibleHint call left the fragment visible.
        if (banner.get() != null && isVisible) banner.get().startAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart runs before onResume, so on the first resume init has already run; each resume
        // then refreshes the unread count, broker info and home data via the auto path.
        if (presenter != null) {
            presenter.refreshMessageUnread();
            presenter.reqBrokerInfo();
            autoRefresh(true);
        }
    }

    /**
     * True until init has finished; autoRefresh does nothing while it is set.
     */
    private boolean isFirst = true;
    /**
     * Last value passed to setUserVisibleHint; starts true so a fragment that never receives a
     * hint still autoplays.
     */
    private boolean isVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (banner.get() != null) {
            if (isVisibleToUser) {
                banner.get().startAutoPlay();
                autoRefresh(true);
            } else {
                banner.get().stopAutoPlay();
            }
        }

    }

    /**
     * auto=true calls reqHomeDataAuto, auto=false calls reqHomeData; before init nothing is
     * requested, because no presenter exists yet.
     */
    private void autoRefresh(boolean auto){
        if (!isFirst) {
            if (auto) {
                presenter.reqHomeDataAuto();
            } else {
                presenter.reqHomeData();
            }
        }
    }

    @Override
    public void init() {
        initStatus();
        swipe.get().setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh shows the spinner and reloads banner and home data through the non-auto
        // path, then asks for location again; setRefresh lets the presenter turn the spinner off.
        swipe.get().setOnRefreshListener(() -> {
            swipe.get().setRefreshing(true);
            presenter.reqBanner();
            presenter.reqHomeData();
            getLocation();
        });

        //banner
        banner.get().setImageLoader(new BannerImageLoder())
                .setDelayTime(3000)
                .setBannerStyle(Banner.CIRCLE_INDICATOR)
                .setOnBannerListener(this).start();

        // Message area opens the message center; the header opens personal data.
        layoutMsg.get().setOnClickListener(view -> startActivity(new Intent(getActivity(), MessageCenterActivity.class)));
        layoutHead.get().setOnClickListener(view -> startActivity(new Intent(getActivity(), PersonalDataActivity.class)));

        //扫一扫
        btnScan.get().setOnClickListener(view -> {
            //检测界面状态
            if (getActivity().isDestroyed()) {
                return;
            }
            // Camera permission is requested on every tap. When it is allowed, the scanner opens
            // and its text result goes to ScanUtil.dealQRCode. Refusal, never-ask and request
            // errors all show the same no-camera-permission toast.
            PermissionUtil.instance().permission("android.permission.CAMERA")
                    .request(new PermissionCallBack() {
                        @Override
                        public void onRequestAllow(String permissionName) {
                            ZxingUtil.getInstance().toActivityScannerCode(getContext(), R.style.Mogo_Matisse, new MgGlideEngine(), new ScanResultCallBack() {
                                @Override
                                public void onSuccess(String type, String typeDescription, String result) {
                                    ScanUtil.dealQRCode(result, getContext());
                                }

                                @Override
                                public void onFail(String errorStr, String type) {
                                    // Scan failures show one generic error string, whatever
                                    // errorStr and type hold.
                                    ToastUtil.showShortToast(getString(R.string.user_tips_qr_result_error));
                                }
                            });
                        }

                        @Override
                        public void onRequestRefuse(String permissionName) {
                            ToastUtil.showShortToast(getContext().getString(R.string.no_permission_to_open_carme));
                        }

                        @Override
                        public void onRequestNeverAsk(String permissionName) {
                            ToastUtil.showShortToast(getContext().getString(R.string.no_permission_to_open_carme));
                        }

                        @Override
                        public void onRequestError(Throwable throwable) {
                            ToastUtil.showShortToast(getContext().getString(R.string.no_permission_to_open_carme));
                        }
                    });
        });

        //presenter加载一次不重写
        new HomePresenter(this).start();
        // Location is requested once during init and again on every pull-to-refresh.
        getLocation();
    }

    private void getLocation() {
        // Asks for coarse and fine location together; only an allowed result reaches
        // presenter.getLoc. Never-ask is silently ignored, while refusal and errors show a toast.
        PermissionUtil.instance().with(getActivity())
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                .request(new PermissionCallBack() {

                    public void onRequestAllow(String permissionName) {
                        presenter.getLoc();
                    }

                    public void onRequestRefuse(String permissionName) {
                        ToastUtil.showShortToast("请打开定位权限");
                    }

                    @Override
                    public void onRequestNeverAsk(String permissionName) {

                    }

                    public void onRequestError(Throwable throwable) {
                        ToastUtil.showShortToast("定位权限打开出错");
                    }
                });
    }

    @Override
    public void setPresenter(HomeContract.HomePresenter presenter) {
        // The only place the presenter field is assigned.
        this.presenter = presenter;
    }

    @Override
    public void setRefresh(boolean refresh) {
        swipe.get().setRefreshing(refresh);
    }

    @Override
    public void setHomeData(HomeData data) {
        // Guards against a data callback that arrives after the host activity has gone, when views
        // and context may no longer be usable.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        titleUcTitle.get().setText(data.brokerTitle);

        // An empty avatar URL falls back to the bundled default head image instead of leaving the
        // previous image.
        if (!TextUtils.isEmpty(data.avatarImage)) {
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(ivHead.get(), data.avatarImage));
        } else {
            ivHead.get().setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.home_ic_head_default));
        }

        // The level badge is visible only when a level image URL is present.
        if (!TextUtils.isEmpty(data.levelImage)) {
            imgVIP.get().setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(imgVIP.get(), data.levelImage));
        } else {
            imgVIP.get().setVisibility(View.GONE);
        }

        // Menu entries are always passed on; the assistant, share and task sections are shown only
        // when their data, or its homePageUnit list, is non-empty, and hidden otherwise.
        menuView.get().setData(data.entrances);
        if (data.assistant != null) {
            assView.get().setVisibility(View.VISIBLE);
            assView.get().setData(data.assistant);
        } else assView.get().setVisibility(View.GONE);
        if (data.galleries != null && !EmptyUtils.isEmpty(data.galleries.homePageUnit)) {
            shareView.get().setVisibility(View.VISIBLE);
            shareView.get().setData(data.galleries);
        } else {
            shareView.get().setVisibility(View.GONE);
        }

        if (data.tasks != null && !EmptyUtils.isEmpty(data.tasks.homePageUnit)) {
            taskView.get().setVisibility(View.VISIBLE);
            taskView.get().setData(data.tasks);
        } else {
            taskView.get().setVisibility(View.GONE);
        }
    }

    @Override
    public void setHomeRoom(HomeLandRoom data) {
        // A null room payload or an empty vieRoomList hides the room section.
        if (data != null && !EmptyUtils.isEmpty(data.vieRoomList)) {
            roomView.get().setVisibility(View.VISIBLE);
            roomView.get().setData(data);
        } else roomView.get().setVisibility(View.GONE);
    }

    @Override
    public void hideHomeRoom() {
        roomView.get().setVisibility(View.GONE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false never consumes the touch, so events continue to the view's own handling.
        return false;
    }

    private void initStatus() {
        // The transparent status bar is applied only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //以上版本
            StatusBarUtil.setTransparentForImageView(getActivity(), null);
        }
    }

    /**
     * Null until the first showBanner call; afterwards its indexes line up with the carousel's
     * image positions.
     */
    List<BannerEntity> bannerEntities;

    @Override
    public void OnBannerClick(int position) {

        // Positions past the end of the stored list are ignored. bannerEntities holds only the
        // entries whose images are shown, so a position maps to the displayed entity.
        if (bannerEntities == null || bannerEntities.size() < position + 1) {
            return;
        }

        // Routing and ad reporting are independent: an entry can route, report a click, do both or
        // do neither, depending on which fields are non-empty.
        if (!TextUtils.isEmpty(bannerEntities.get(position).jumpOtherValue)) {
            MogoRouter.getInstance().build(bannerEntities.get(position).jumpOtherValue)
                    .open(getContext());
        }

        if (!TextUtils.isEmpty(bannerEntities.get(position).advertId)) {
            presenter.clickAds(bannerEntities.get(position).advertId, AppConstants.AdType.HOME_BANNER);
        }
    }

    @Override
    public void hideBanner() {
        banner.get().stopAutoPlay();
        banner.get().setVisibility(View.GONE);
    }

    @Override
    public void showBanner(List<BannerEntity> list) {
        // A null or empty list is stored as-is and hides the banner, so a later click finds
        // nothing and returns.
        this.bannerEntities = list;
        if (list == null || list.size() == 0) hideBanner();
        else {
            // Keeps only entries with a non-empty image, in order. For example, entries [A, B
            // without image, C] give images [A, C] and stored entities [A, C], so a click at
            // position 1 resolves to C.
            List<String> ImagesStrings = new ArrayList<>();
            List<BannerEntity> shownEntities = new ArrayList<>();
            for (BannerEntity entity : list) {
                if (!TextUtils.isEmpty(entity.image)) {
                    ImagesStrings.add(entity.image);
                    shownEntities.add(entity);
                }
            }
            this.bannerEntities = shownEntities;
            banner.get().setImages(ImagesStrings).start();
        }
    }

    @Override
    public void showMessageUnread(int unreadCount) {
        // Counts from 1 to 98 show the number; 99 and above show "99+"; zero or negative hides the
        // badge.
        if (unreadCount > 0) {
            if (unreadCount < 99) btnMsg.get().showTextBadge(unreadCount + "");
            else btnMsg.get().showTextBadge("99+");
        } else {
            btnMsg.get().hiddenBadge();
        }

    }

    @Override
    public void showAdDialog(List<HomeAdContent> list) {
        // The dialog is built only for a non-empty list. A button click routes by jumpScheme if
        // present, dismisses, then reports the click when advertId is set.
        if (list.size() > 0) {
            BannerDialog dialog = new BannerDialog(getContext());
            dialog.setData(list, new BannerImageLoder());
            dialog.setOnButtonClickListener(index -> {
                if (!TextUtils.isEmpty(index.jumpScheme)) {
                    MogoRouter.getInstance().build(index.jumpScheme).open(getContext());
                }
                dialog.dismiss();
                if (!TextUtils.isEmpty(index.advertId)) {
                    presenter.clickAds(index.advertId, AppConstants.AdType.HOME_DIALOG);
                }
            });
            // Shown through VdsAgent.showDialog rather than by calling show on the dialog
            // directly.
            VdsAgent.showDialog(dialog);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Autoplay stops whenever the fragment stops, and onStart restarts it only if the fragment
        // is visible.
        if (banner != null) {
            banner.get().stopAutoPlay();
        }
    }

    @Override
    public void savePhone(ContactsInfo info) {
        // Reads the "savePhone" flag, defaulting to false; only while it is false are contact
        // permissions requested. When they are allowed, ContactsManager loads the given info and
        // performs its operation.
        boolean hasSavePhone = (boolean) SPUtils.get(AppContext.getInstance(), "savePhone", false);
        if (!hasSavePhone) {
            PermissionUtil.instance().with(getActivity())
                    .permission("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS")
                    .request(new PermissionCallBack() {
                        public void onRequestAllow(String permissionName) {
                            ContactsManager.getInstance().init(AppContext.getInstance())
                                    .load(info)
                                    .operate();
                        }

                        public void onRequestRefuse(String permissionName) {
                            ToastUtil.showShortToast("通讯录联系人权限被禁止，使用通讯录功能需开启!");
                        }

                        @Override
                        public void onRequestNeverAsk(String s) {
                            ToastUtil.showShortToast("通讯录联系人权限被禁止，使用通讯录功能需开启!");
                        }

                        public void onRequestError(Throwable throwable) {
                            ToastUtil.showShortToast("通讯录联系人权限被禁止，使用通讯录功能需开启!");
                        }
                    });
        }
    }

    @Override
    public void scroll2Top() {
        if (nsv != null) {
            // Jumps the nested scroll view straight to its top-left corner.
            nsv.get().scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view.
        presenter.destroy();
    }

    /**
     * 显示新手指引
     */
    public void showGuide() {

        // Posts the guide 200 ms later on a Handler bound to the calling thread's looper. The
        // guide anchors on the menu's tip view with a HomeTaskTip and records "Home_Cus_Tip" as
        // true in shared preferences once it is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideViewUtil.showGuideView(HomeFragment.this.getActivity(), menuView.get().getTipView(), new HomeTaskTip(),
                        0, 50, 0, new GuideBuilder.OnVisibilityChangedListener() {
                            @Override
                            public void onShown() {
                                SPUtils.put(HomeFragment.this.getContext(), "Home_Cus_Tip", true);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
            }
        }, 200);
    }
}
