/*
 * Runs the app's main screen: a pager of four pages (home, rooms, customers as a React Native
 * component, personal centre) driven by a bottom navigation bar. Setup runs once, from the first
 * onStart: initPager builds the adapter, initNavi wires tab selection and the badge, and then the
 * update check, the presenter and a delayed first-run guide start. A tap on a tab moves the pager,
 * and each page change calls back into selectTabByItem, which swaps icons and records tabIndex.
 * The page fragments and the activity itself sit in static fields so the static route toTab can
 * reach them, and onDestroy clears those fields.
 */
package com.oblabex.broker.business.home.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.react.bridge.WritableNativeMap;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.reactnative.runtime.MGReactFragment;
import com.garmetor.reactnative.runtime.MGReactFragment_Router;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.adapter.HomePagerAdapter;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.model.MemberLevelEntity;
import com.oblabex.broker.business.home.presenter.HomeActivityPresenter;
import com.oblabex.broker.business.home.view.fragment.HomeFragment;
import com.oblabex.broker.business.home.view.fragment.MainFragment;
import com.oblabex.broker.business.home.view.fragment.PersonFragment;
import com.oblabex.broker.business.home.view.fragment.RoomFragment;
import com.oblabex.broker.business.home.view.view.HomeTabTip;
import com.oblabex.broker.room.entrustment.view.dialog.EntrustTipDialog;
import com.oblabex.broker.util.BottomNavigationViewHelper;
import com.oblabex.broker.util.GuideViewUtil;
import com.oblabex.commonlib.AppConfig;
import com.oblabex.commonlib.AppContext;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.ScrollFragment;
import com.oblabex.commonlib.data.event.TabEvent;
import com.oblabex.commonlib.update.AppUpdate;
import com.oblabex.commonlib.util.BKActivityManager;
import com.oblabex.commonlib.util.DensityUtils;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.util.statusbar.StatusBarUtils;
import com.oblabex.commonlib.widget.MyViewPager;
import com.oblabex.commonlib.widget.badgeview.BGABadgeView;
import com.oblabex.commonlib.widget.badgeview.BGABadgeViewHelper;
import com.oblabex.commonlib.widget.dialog.MemberUpgradeDialog;
import com.oblabex.commonlib.widget.guideview.GuideBuilder;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

@MogoRoute(value = "/home")
public class HomeActivity extends BaseActivity implements HomeContract.View, PersonFragment.OnFragmentInteractionListener {

    /**
     * 当前Activity
     */
    public static HomeActivity instance;
    /**
     * 主页fragment
     */
    public static HomeFragment homeFragment;
    public static MainFragment mainFragment;
    /**
     * 我的房源
     */
    public static RoomFragment roomFragment;
    /**
     * 我的客户-新
     */
    public static MGReactFragment customerFragment;
    /**
     * 个人中心
     */
    public static PersonFragment personFragment;
    @BindView(R.id.homePager)
    MyViewPager homePager;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.container)
    CoordinatorLayout parent;
    private HomeContract.Presenter presenter;
    private HomePagerAdapter adapter;
    /**
     * Time of the last back press that showed the exit toast; showToast compares the current time
     * against it.
     */
    private long exitTime;
    /**
     * Makes init run only on the first onStart of this instance, not each time the screen returns
     * to the foreground.
     */
    private boolean isFirst;
    ColorStateList cslDefault;
    Disposable disposable;
    View guideTab;
    BGABadgeView bgaBadgeView;
    /**
     * Index of the tab last handled by selectTabByItem; onKeyUp reads it to decide whether key
     * events go to the customer page.
     */
    int tabIndex;
    boolean finishHome;

    /**
     * Passed to the pager as its starting page in initPager, so its initial -1 is what the pager
     * receives unless it is changed first.
     */
    int bottomIndex = -1;//底部显示item索引


    private static final String TAG = "HomeActivity";


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener;

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        StatusBarUtils.getStatusBarHeight(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        MogoRouter.bind(this);
        // Set before setup so the static toTab can find this activity; onDestroy sets it back to
        // null.
        instance = this;
        // A pending ad link is opened once and then cleared, so a later onCreate or onNewIntent
        // does not open it again.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getAdUrl())) {

            MogoRouter.getInstance().build(AppConfig.getInstance().getAdUrl()).open(getContext());
            AppConfig.getInstance().setAdUrl(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isFirst) {
            init();
            isFirst = true;
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Same one-shot ad link handling as in onCreate, for when this existing activity receives
        // a new intent.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getAdUrl())) {

            MogoRouter.getInstance().build(AppConfig.getInstance().getAdUrl()).open(getContext());
            AppConfig.getInstance().setAdUrl(null);
        }
    }

    @Override
    public void init() {
        Log.e(TAG, "init: Acitivy");
        // initNavi fills guideTab, which the delayed guide below points at, so it has to run
        // before that guide is posted.
        initPager();
        initNavi();

        // Marks the home screen as set up; onDestroy sets the flag back to false.
        AppConfig.getInstance().setInitHome(true);
        //获取新版本信息
        disposable = AppUpdate.getAppVersionDetail(this, false);

        // Because init runs in onStart, which comes before onResume, the first onResume already
        // finds a presenter to load member upgrade info.
        this.presenter = new HomeActivityPresenter(this);
        presenter.start();


        // First-run guide over the fourth tab, shown after 500 ms. Home_Tab_Tip is stored once the
        // guide is shown, so it appears once. When it is dismissed, the home fragment's own guide
        // follows unless Home_Cus_Tip is already set.
        if (!((boolean) SPUtils.get(AppContext.getInstance(), "Home_Tab_Tip", false))) {
            Handler handler = new Handler();
            handler.postDelayed(() -> GuideViewUtil.showGuideView(this, guideTab, new HomeTabTip(), 0, 30, 0, new GuideBuilder.OnVisibilityChangedListener() {
                @Override
                public void onShown() {
                    SPUtils.put(AppContext.getInstance(), "Home_Tab_Tip", true);
                }

                @Override
                public void onDismiss() {
                    if (!((boolean) SPUtils.get(AppContext.getInstance(), "Home_Cus_Tip", false))) {
                        if (homeFragment != null) {
                            homeFragment.showGuide();
                        }
                    }
                }
            }), 500);
        }
    }


    private void initNavi() {
        // A ColorStateList uses the first state spec that matches, so unchecked items get
        // home_tab_def and checked items get colorPrimary for their text.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked},  // checked
        };
        int[] colors = new int[]{
                getResources().getColor(R.color.home_tab_def),
                getResources().getColor(R.color.colorPrimary)
        };
        cslDefault = new ColorStateList(states, colors);
        // With no icon tint, each icon draws in its own colours; the selected look comes from the
        // drawables that selectTabByItem swaps in.
        navigation.setItemIconTintList(null);
        navigation.setItemTextColor(cslDefault);


        BottomNavigationViewHelper.disableShiftMode(navigation);
        // Returning true lets the bar show the tapped item as selected.
        mOnNavigationItemSelectedListener = item -> {
            selectTabByItem(item);
            return true;
        };

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        initBadge();
        navigation.getMenu().findItem(R.id.navigation_home).setIcon(R.mipmap.ic_home_sel);
    }

    /**
     * Maps a menu item to its page (home 0, room 1, renter 2, my 3, anything else 0), resets every
     * icon and then sets the selected drawable on this one. If the item is already checked, as on
     * a repeat tap, the page scrolls to its top and is not switched.
     */
    private void selectTabByItem(MenuItem item) {
        int pos;
        resetToDefaultIcon();
        switch (item.getItemId()) {
            case R.id.navigation_home:
                pos = 0;
                item.setIcon(R.drawable.ic_home_sel);
                break;
            case R.id.navigation_room:
                pos = 1;
                item.setIcon(R.drawable.ic_room_sel);
                break;
            case R.id.navigation_renter:
                pos = 2;
                item.setIcon(R.drawable.ic_renter_sel);
                break;
            case R.id.navigation_my:
                pos = 3;
                item.setIcon(R.drawable.ic_my_sel);
                break;
            default:
                pos = 0;
        }
        // Recorded before the pager moves, so onKeyUp already sees the new tab.
        tabIndex = pos;
        if (item.isChecked()) {
            scroll2Top(pos);
        } else {
            homePager.setCurrentItem(pos, false);
        }
    }

    /**
     * Returns all four items to their unselected drawables, so selectTabByItem leaves exactly one
     * selected icon.
     */
    private void resetToDefaultIcon() {
        navigation.getMenu().findItem(R.id.navigation_home).setIcon(R.drawable.ic_home);
        navigation.getMenu().findItem(R.id.navigation_room).setIcon(R.drawable.ic_room);
        navigation.getMenu().findItem(R.id.navigation_renter).setIcon(R.drawable.ic_cus);
        navigation.getMenu().findItem(R.id.navigation_my).setIcon(R.drawable.ic_my);
    }


    /**
     * 底部消息tab显示
     */
    private void initBadge() {
        // Depends on the bar's first child being the menu view, with the items as its children in
        // menu order: index 2 gets the badge and index 3 is the target of the first-run guide.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(2);
        guideTab = menuView.getChildAt(3);

        // Posted so the item has been laid out and has a width. The horizontal margin is half the
        // item width, converted by px2dp, minus 20; if that conversion gives 60, the margin is 40.
        // The badge starts hidden until setBadge shows a count.
        itemView.post(() -> {
            bgaBadgeView = new BGABadgeView(getContext());
            bgaBadgeView.showTextBadge("3");
            bgaBadgeView.getBadgeViewHelper().setBadgeGravity(BGABadgeViewHelper.BadgeGravity.RightTop);
            bgaBadgeView.getBadgeViewHelper().setBadgeHorizontalMarginDp((int) DensityUtils.px2dp(getContext(), itemView.getWidth() / 2) - 20);
            itemView.addView(bgaBadgeView);
            bgaBadgeView.setVisibility(View.GONE);
        });
    }

    private void initPager() {
        // Fragments kept in the static fields are reused if still set; onDestroy nulls them, so a
        // new HomeActivity builds fresh ones.
        if (homeFragment == null)
            homeFragment = HomeFragment.newInstance();
        if (roomFragment == null)
            roomFragment = RoomFragment.newInstance();
        //MG 新的我的客户页面

        if (customerFragment == null) {
            // The customer page is the React Native component "CustomerManager", hosted in an
            // MGReactFragment.
            customerFragment = MGReactFragment_Router.builder().component("CustomerManager")
                    .build();

        }
        if (personFragment == null)
            personFragment = PersonFragment.newInstance();
        adapter = new HomePagerAdapter(getSupportFragmentManager());
        // The order of the add calls fixes page indexes 0–3, which have to match the menu order
        // that selectTabByItem and getItem(position) rely on.
        adapter.add(homeFragment, getString(R.string.title_main))
                .add(roomFragment, getString(R.string.title_room))
                .add(customerFragment, getString(R.string.title_member))
                .add(personFragment, getString(R.string.title_my));

        // A limit of 4 covers more than the three neighbours any page has among four, so every
        // page stays alive when tabs switch.
        homePager.setOffscreenPageLimit(4);
        homePager.setScrollable(false);
        homePager.setAdapter(adapter);
        homePager.setCurrentItem(bottomIndex, false);
        homePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d(TAG, "onPageScrolled: " + position);
            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected: " + position);
                // First-visit hooks for each page, each held back by its own SPUtils flag.
                switch (position) {
                    case 0:
                    case 4:
                        break;
                    case 1:
                        // The status bar text colour is changed only while the room fragment's
                        // alpha is above 0.5.
                        if (roomFragment != null && roomFragment.alpha > 0.5)
                            StatusBarUtils.setStatusTextColor(true, HomeActivity.this);
                        if (!((boolean) SPUtils.get(AppContext.getInstance(), "Room_Change_Tip", false))) {
                            if (roomFragment != null) {
                                roomFragment.showGuide();
                            }
                        }
                        break;
                    case 2:
                        // The customer tip dialog links to the add-customer route, and Clue_Tip is
                        // stored right after it is shown, so it appears once.
                        if (!((boolean) SPUtils.get(AppContext.getInstance(), "Clue_Tip", false))) {
                            final EntrustTipDialog dialog = new EntrustTipDialog(getContext());
                            dialog.setData("专属客源 绝对私密", "客户信息仅自己可见，管理客户更安全", R.mipmap.img_cus_tip, "立即录入");
                            dialog.goToUrl("mogobroker:///react?component=AddCustomer&action_type=add");
                            // A Dialog is shown through VdsAgent and anything else through show();
                            // showMemberUpgradeDialog uses the same pattern.
                            if (!(dialog instanceof Dialog)) {
                                dialog.show();
                            } else {
                                VdsAgent.showDialog((Dialog) dialog);
                            }
                            SPUtils.put(AppContext.getInstance(), "Clue_Tip", true);
                        }
                        break;
                    case 3:
                        if (!((boolean) SPUtils.get(AppContext.getInstance(), "Person_Tip", false))) {
                            if (personFragment != null) personFragment.showGuide();
                        }
                        break;
                    default:
                        StatusBarUtils.setStatusTextColor(false, HomeActivity.this);
                }
                // Keeps the icons and tabIndex in step with the pager, whether the page changed
                // through a tap or through toHomeTab or toTab.
                selectTabByItem(navigation.getMenu().getItem(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d(TAG, "onPageScrollStateChanged: " + state);
            }
        });
    }


    /**
     * 重复选中TAB后滚动到Top
     *
     * @param pos 选中TAB索引
     */
    private void scroll2Top(int pos) {
        // Only pages that implement ScrollFragment are scrolled; other pages, or a missing
        // adapter, are left alone.
        if (adapter != null) {
            Fragment fragment = adapter.getFragmentItem(pos);
            if (fragment != null && fragment instanceof ScrollFragment) {
                ((ScrollFragment) fragment).scroll2Top(); //滚动到列表Top
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it either shows the exit toast or, on a quick second press, calls
        // BKActivityManager exit.
        showToast();
    }

    private void showToast() {
        // Two presses within 1800 ms exit. A press at t shows the toast and stores t. A press at
        // t+1000 exits, while one at t+2000 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - exitTime > 1800) {
            exitTime = System.currentTimeMillis();
            ToastUtil.showShortToast(getString(R.string.home_Exit));
        } else {
            BKActivityManager.getInstance().exit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Member upgrade info is reloaded on every resume; the null check skips this when no
        // presenter is set yet.
        if (this.presenter != null) {
            this.presenter.loadMemberLevelUpgradeInfo();
        }
    }


    public void showMemberUpgradeDialog(MemberLevelEntity levelEntity) {
        // The dialog is built from the entity's level name, remark, user name, level icon and
        // share URL.
        final MemberUpgradeDialog dialog = new MemberUpgradeDialog(Objects.requireNonNull(getContext()), levelEntity.levelName, levelEntity.remark, levelEntity.userName, levelEntity.levelIcon, levelEntity.shareUrl);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    @Override
    public Context getContext() {
        return HomeActivity.this;
    }

    /**
     * While the customer tab is current, key-ups go to the React page first; if that page consumes
     * the key, the default handling is skipped.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // customerFragment sits at pager index 2
        if (tabIndex == 2) {
            if (customerFragment != null && customerFragment.onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Nulls the static fragments and the instance so a later activity does not reuse them.
        // Also resets the home-init flag, destroys the presenter and cancels the update check if
        // it is still running.
        super.onDestroy();
        homeFragment = null;
        mainFragment = null;
        roomFragment = null;
        customerFragment = null;
        personFragment = null;
        AppConfig.getInstance().setInitHome(false);
        presenter.destroy();
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        instance = null;
    }

    /**
     * Hides the badge on 0 and otherwise shows the count, capped as text: 5 shows "5" and 120
     * shows "99+". Needs bgaBadgeView, which exists only after the runnable posted in initBadge
     * has run.
     */
    public void setBadge(int messageTab) {
        if (messageTab == 0) {
            bgaBadgeView.setVisibility(View.GONE);
        } else {
            bgaBadgeView.setVisibility(View.VISIBLE);
            bgaBadgeView.showTextBadge(messageTab > 99 ? "99+" : String.valueOf(messageTab));
        }
    }

    /**
     * Acts only when event.tabNo is below the adapter's page count, then moves both the pager and
     * the bar. For tab 0 the room fragment is also set to its tab 1; for tab 2 the customer page
     * scrolls to its top.
     */
    public void toHomeTab(TabEvent event) {
        if (homePager != null && navigation != null && homePager.getAdapter().getCount() > event.tabNo) {
            homePager.setCurrentItem(event.tabNo, false);
            navigation.getMenu().getItem(event.tabNo).setChecked(true);
            if (roomFragment != null && event.tabNo == 0) {
                roomFragment.setRoomTab(1);
            }
            if (event.tabNo == 2) {
                scroll2Top(event.tabNo);
            }
        }

    }

    /**
     * Static target of the route "/tab/select". Called from outside HomeActivity, it first calls
     * finishExcludeHome with the home instance. The switch runs only if an instance with its views
     * exists and tabNo is a valid page. For tab 2, a non-empty level is first sent to the React
     * customer page as MGCustomerFilterEvent; for tab 1, a non-empty isRent is passed to the room
     * fragment after the switch.
     */
    @MogoRoute(value = "/tab/select")
    public static void toTab(Context context, Integer tabNo, String isRent, String level) {
        if (!(context instanceof HomeActivity)) {
            BKActivityManager.getInstance().finishExcludeHome(HomeActivity.instance);
        }
        if (instance != null && instance.homePager != null && instance.navigation != null && instance.adapter.getCount() > tabNo.intValue()) {
            if (tabNo.intValue() == 2) {
                if (customerFragment != null && !TextUtils.isEmpty(level)) {
                    WritableNativeMap event = new WritableNativeMap();
                    event.putString("level", level);
                    customerFragment.sendEvent("MGCustomerFilterEvent", event);
                }
            }
            instance.homePager.setCurrentItem(tabNo.intValue(), false);
            instance.navigation.getMenu().getItem(tabNo).setChecked(true);
            if (roomFragment != null && tabNo == 1 && !TextUtils.isEmpty(isRent)) {
                roomFragment.setIsRent(isRent);
            }
        }
    }
}
