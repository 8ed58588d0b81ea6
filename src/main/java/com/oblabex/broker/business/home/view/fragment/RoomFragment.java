/*
 * Drives the room-listing screen: a collapsing app bar, a four-tab drop-down filter bar, a search
 * entry and a one-page pager holding a shared RoomListFragment. Setup runs once on the first
 * onStart. It builds the four pop-up filter views and wires the pager, the app-bar fade, the
 * filter-bar callbacks and the search dialog, then starts a RoomPresenter whose results come back
 * through setFilter, setSearchList and setListSize. Filter state lives in two fields, dataMap
 * (merged by presenter.genMap from the community, channel and price views) and filterJson (from
 * the "more" view). Every change pushes both fields to RoomListFragment.setFilter. A search
 * result, the cancel button and setIsRent each clear both fields, reset the tab labels and the
 * sub-views, and then push the new query.
 */
package com.oblabex.broker.business.home.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.R;
import com.oblabex.broker.business.home.contract.HomeContract;
import com.oblabex.broker.business.home.data.model.FilterInternalKey;
import com.oblabex.broker.business.home.data.model.RoomFilterData;
import com.oblabex.broker.business.home.data.model.RoomPrice;
import com.oblabex.broker.business.home.data.model.SearchEntity;
import com.oblabex.broker.business.home.presenter.RoomPresenter;
import com.oblabex.broker.business.home.view.activity.HomeActivity;
import com.oblabex.broker.business.home.view.fragment.search.IOnSearchClickListener;
import com.oblabex.broker.business.home.view.fragment.search.SearchFragment;
import com.oblabex.broker.business.home.view.view.HouseFilterView;
import com.oblabex.broker.business.home.view.view.HousePriceView;
import com.oblabex.broker.business.home.view.view.RoomChangeTip;
import com.oblabex.broker.room.common.view.RoomChannelView;
import com.oblabex.broker.room.common.view.RoomCommunityView;
import com.oblabex.broker.room.feedroom.view.FeedRoom1Activity;
import com.oblabex.broker.util.AnimationUtil;
import com.oblabex.broker.util.GuideViewUtil;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.ScrollFragment;
import com.oblabex.commonlib.adapter.MyFragmentPagerAdapter;
import com.oblabex.commonlib.util.SPUtils;
import com.oblabex.commonlib.util.statusbar.StatusBarUtils;
import com.oblabex.commonlib.widget.MyViewPager;
import com.oblabex.commonlib.widget.fliterdown.FilterDownView;
import com.oblabex.commonlib.widget.guideview.GuideBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The presenter side calls back into this view through the HomeContract.RoomView methods:
 * setFilter for filter options, setSearchList for search suggestions, setListSize for the title
 * count, plus setRoomTab and showPayDialog.
 */
public class RoomFragment extends ScrollFragment implements HomeContract.RoomView {
    MyFragmentPagerAdapter<RoomListFragment> adapter;
    /**
     * Assigned only through setPresenter. The filter callbacks, the search listener, showPayDialog
     * and onDestroyView all dereference it, so setPresenter must have run before any of them
     * fires.
     */
    HomeContract.RoomPresenter presenter;
    Unbinder unbinder;
    @BindView(R.id.ll_status)
    RelativeLayout llStatus;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_tool)
    RelativeLayout llTool;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.room_pager)
    MyViewPager roomPager;
    @BindView(R.id.txt_prompt)
    TextView txtPrompt;
    @BindView(R.id.layout_prompt)
    LinearLayout layoutPrompt;
    @BindView(R.id.iv)
    ImageView imgSearch;
    @BindView(R.id.ed_search)
    EditText edSearch;
    @BindView(R.id.iv_search_cancel)
    TextView searchCancel;
    @BindView(R.id.layout_menu)
    FrameLayout layoutMenu;
    @BindView(R.id.ll_app_bar)
    AppBarLayout appbarLayout;
    @BindView(R.id.txt_room)
    ImageView txtRoom;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.promotion)
    View promotion;

    /**
     * Static, so it is shared by every RoomFragment instance. init reuses an existing one instead
     * of creating another, and onDestroyView nulls it so that a later init builds a fresh list
     * fragment.
     */
    public static RoomListFragment roomListFragment;

    /**
     * Guards init so that it runs on the first onStart only; later onStart calls, such as
     * returning from another screen, skip it.
     */
    private boolean isFirst = true;
    /**
     * Default tab labels. Each index must match the order in which initFilterView adds views to
     * popViews and the cases in the tab listener. Every reset path writes these texts back
     * unhighlighted.
     */
    private String[] headers = {"全部小区", "推广渠道", "价格", "更多"};
    /**
     * Filled in index order 0 community, 1 channel, 2 price, 3 more. FilterDownView pairs each
     * view with the header at the same index.
     */
    private List<View> popViews = new ArrayList<>();
    /**
     * Options from the "more" view. It is replaced wholesale on confirm, search, cancel and
     * setIsRent rather than edited in place.
     */
    private JSONObject filterJson = new JSONObject();
    /**
     * Query parameters sent to the list. presenter.genMap merges sub-view selections into it, and
     * a search result adds keyword and keywordType after clearing it.
     */
    private Map<String, String> dataMap = new HashMap<>();
    /**
     * Route opened when the prompt layout is tapped. The click handler navigates only when this is
     * neither null nor empty.
     */
    private String promptJump;

    @BindView(R.id.filterDown)
    FilterDownView mFilterDownView;

    private RoomCommunityView housingView;
    private HouseFilterView houseFilterView;
    private RoomChannelView roomChannelView;
    private HousePriceView priceView;

    /**
     * An empty Bundle is set so that getArguments returns non-null for this fragment.
     */
    public static RoomFragment newInstance() {
        RoomFragment fragment = new RoomFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public RoomFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_room, container, false);
        // The returned Unbinder is released in onDestroyView, after the presenter is destroyed.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Publishes this instance through HomeActivity's static field.
        HomeActivity.roomFragment = this;
        // The statusBar spacer, llStatus and the toolbar each get their height set to the system
        // status-bar height.
        ViewGroup.LayoutParams layoutParams = statusBar.getLayoutParams();
        layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = llStatus.getLayoutParams();
        layoutParams1.height = StatusBarUtils.getStatusBarHeight(getContext());
        llStatus.setLayoutParams(layoutParams1);

        ViewGroup.LayoutParams layoutParams2 = toolbar.getLayoutParams();
        layoutParams2.height = StatusBarUtils.getStatusBarHeight(getContext());
        toolbar.setLayoutParams(layoutParams2);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after onCreateView and onViewCreated, so the ButterKnife-bound views used by init
        // are already bound.
        if (isFirst) {
            init();
            isFirst = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Order matters: the presenter is destroyed, then the views are unbound, then the static
        // list fragment is dropped.
        presenter.destroy();
        unbinder.unbind();
        roomListFragment = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    // Status bar opacity derived from the app bar's collapse progress
    public float alpha;


    /**
     * Last app-bar vertical offset: 0 when fully expanded and increasingly negative as the bar
     * collapses.
     */
    private int scrolly;

    @Override
    public void scroll2Top() {
        // Does nothing when no list fragment exists yet, for example before init has run.
        if (roomListFragment != null) {
            roomListFragment.scroll2Top();
        }
    }

    @Override
    public void init() {
        initFilterView();
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager());


        // A list fragment left over from another instance is reused here. Only a new one gets this
        // fragment set as its room view.
        if (roomListFragment == null) {
            roomListFragment = RoomListFragment.newInstance();
            roomListFragment.setRoomView(this);
        }
        adapter.add(roomListFragment, "推广中");

        roomPager.setAdapter(adapter);

        // Keeps up to two neighbouring pages alive, although the adapter holds only one page.
        roomPager.setOffscreenPageLimit(2);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrolly = verticalOffset;
                // Example: with a total scroll range of 200 and an offset of -150, alpha is
                // 150/200 = 0.75. The status bar becomes 75% opaque and the else branch passes
                // true to setStatusTextColor.
                alpha = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                if (llStatus != null) {
                    llStatus.setAlpha(alpha);
                }
                // Status text colour flips at half collapse: false below 0.5, true at 0.5 and
                // above.
                if (alpha < 0.5) {
                    StatusBarUtils.setStatusTextColor(false, getActivity());
                } else {
                    StatusBarUtils.setStatusTextColor(true, getActivity());
                }
            }
        });

        mFilterDownView.setFilterDownView(Arrays.asList(headers), popViews, getActivity());
        mFilterDownView.setOnTabPositionListener(new FilterDownView.OnTabPositionListener() {
            @Override
            public void onTabPosition(int position) {
                // Only the "more" tab does work when opened: it rebuilds its options from the
                // current filterJson so the view reflects what is applied.
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        houseFilterView.genFilterData(filterJson);
                        break;
                }
            }

            @Override
            public void menuClose(int menuID) {
                // On close, only the community (0) and channel (1) views are told to restore. The
                // price and more views are left as they are.
                switch (menuID) {//恢复现场
                    case 0:
                        housingView.restoreData();
                        break;
                    case 1:
                        roomChannelView.restoreData();
                        break;
                }
            }
        });
        // 请求房源筛选数据
        new RoomPresenter(this).start();

        // A new search dialog is created on each init and reused for every later tap on the search
        // box or search button.
        searchFragment = SearchFragment.newInstance();

        searchFragment.setOnSearchClickListener(new IOnSearchClickListener() {
            @Override
            public void OnSearchClick(String keyword) {
                // Typing in the dialog asks the presenter for suggestions, which come back through
                // setSearchList.
                presenter.searchRoomStr(keyword);
            }

            @Override
            public void OnResult(SearchEntity entity, String keyword) {
                // Picking a result switches from the toolbar to the search bar and wipes every
                // filter before adding the keyword, so a search replaces the filters instead of
                // combining with them.
                edSearch.setText(keyword);
                llTool.setVisibility(View.GONE);
                llSearch.setVisibility(View.VISIBLE);
                dataMap.clear();
                filterJson = new JSONObject();
                mFilterDownView.setDefaultTabText(headers[0], 0, false);
                mFilterDownView.setDefaultTabText(headers[1], 1, false);
                mFilterDownView.setDefaultTabText(headers[2], 2, false);
                mFilterDownView.setDefaultTabText(headers[3], 3, false);
                mFilterDownView.closeMenu();

                housingView.resetData();
                roomChannelView.resetData();
                priceView.resetData();

                dataMap.put("keyword", entity.keyword);
                dataMap.put("keywordType", String.valueOf(entity.type));
                roomListFragment.setFilter(dataMap, filterJson);

            }
        });

        // Not focusable, so a tap goes to the click listener and opens the dialog instead of the
        // keyboard.
        edSearch.setFocusable(false);
        edSearch.setOnClickListener((view) -> {


            // Both isAdded and the tag lookup are checked, so a quick second tap does not show the
            // same dialog twice.
            if (searchFragment.isAdded() || getChildFragmentManager().findFragmentByTag(SearchFragment.class.getSimpleName()) != null) {
                return;
            }
            SearchFragment frag = searchFragment;
            FragmentManager manager = getChildFragmentManager();
            DialogFragment df = frag;
            if (df instanceof DialogFragment) {
                VdsAgent.showDialogFragment(df, manager, SearchFragment.class.getSimpleName());
            } else {
                frag.show(manager, SearchFragment.class.getSimpleName());
            }
            // Called after showing, so the dialog starts with whatever keyword the search box
            // already holds.
            searchFragment.setKey(edSearch.getText().toString());
        });
    }

    private void initFilterView() {
        //配置顶部筛选楼层
        housingView = new RoomCommunityView(getContext());
        // Each filter callback follows the same order: close the menu, merge the selection into
        // dataMap via genMap, push the query, then highlight the tab only when something was
        // chosen.
        housingView.setListener((map, aboutText) -> {
            mFilterDownView.closeMenu();
            presenter.genMap(dataMap, map);
            setQueryData();
            if (aboutText.size() > 0) {
                mFilterDownView.setDefaultTabText(headers[0], 0, true);
            } else {
                mFilterDownView.setDefaultTabText(headers[0], 0, false);
            }
        });
        popViews.add(housingView);

        //配置顶部筛选推广渠道
        roomChannelView = new RoomChannelView(getContext());
        roomChannelView.setListener((map, aboutText) -> {
            mFilterDownView.closeMenu();
            presenter.genMap(dataMap, map);
            setQueryData();
            if (aboutText.size() > 0) {
                mFilterDownView.setDefaultTabText(headers[1], 1, true);
            } else {
                mFilterDownView.setDefaultTabText(headers[1], 1, false);
            }
        });
        popViews.add(roomChannelView);

        priceView = new HousePriceView(getContext());
        priceView.setListener(new HousePriceView.priceListener() {
            @Override
            public void itemClick(Map<String, String> maps, RoomPrice roomPrice) {
                mFilterDownView.closeMenu();
                presenter.genMap(dataMap, maps);
                setQueryData();
                // A price option with low and high both -1 counts as "no limit", so the tab
                // reverts to its default label. Any other option shows its own name.
                if (roomPrice.low == -1 && roomPrice.high == -1) {
                    mFilterDownView.setDefaultTabText(headers[2], 2, false);
                } else {
                    mFilterDownView.setDefaultTabText(roomPrice.name, 2, true);
                }
            }

            @Override
            public void priceChange(Map<String, String> maps, int start, int end) {
                mFilterDownView.closeMenu();
                presenter.genMap(dataMap, maps);
                setQueryData();
                // This code treats 0 and 10000 as the open ends of the slider. Example: 0–3000
                // gives "≤3000元", 2000–10000 gives "≥2000元", 2000–5000 gives "2000-5000元", and
                // 0–10000 restores the default label unhighlighted.
                if (start == 0 && end == 10000) {
                    mFilterDownView.setDefaultTabText(headers[2], 2, false);
                } else if (start == 0) {
                    mFilterDownView.setDefaultTabText("≤" + end + "元", 2, true);
                } else if (end == 10000) {
                    mFilterDownView.setDefaultTabText("≥" + start + "元", 2, true);
                } else {
                    mFilterDownView.setDefaultTabText(start + "-" + end + "元", 2, true);
                }
            }
        });
        popViews.add(priceView);

        //配置顶部筛选你更多
        houseFilterView = new HouseFilterView(getContext());
        houseFilterView.setClickListener(new HouseFilterView.OnFliterClickListener() {
            @Override
            public void confirm(JSONObject jsonObject, List<FilterInternalKey> itemKeys) {
                mFilterDownView.closeMenu();
                // Replaces filterJson outright, so options from earlier confirms survive only if
                // the view includes them again. The tab is highlighted when itemKeys is non-empty.
                filterJson = jsonObject;
                setQueryData();
                if (itemKeys.size() != 0) {
                    mFilterDownView.setDefaultTabText(headers[3], 3, true);
                } else {
                    mFilterDownView.setDefaultTabText(headers[3], 3, false);
                }
            }

            @Override
            public void reset() {
            }
        });
        popViews.add(houseFilterView);
    }

    @Override
    public void setPresenter(HomeContract.RoomPresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.layout_prompt, R.id.search, R.id.iv_search_cancel, R.id.txt_room, R.id.promotion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.promotion:
                MogoRouter.getInstance().build("/house/makeItPublic").open(getContext());
                break;
            case R.id.txt_room:
                // Returns without navigating when the fragment is no longer attached to an
                // activity.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity == null)
                    return;
                startActivity(new Intent(getActivity(), FeedRoom1Activity.class));
                break;
            //打开搜索页面
            case R.id.search:
                // Unlike the search-box path there is no already-added check here. Any exception
                // while showing is caught and its stack trace printed.
                try{
                    SearchFragment frag = searchFragment;
                    FragmentManager manager = getChildFragmentManager();
                    DialogFragment df = frag;
                    if (df instanceof DialogFragment) {
                        VdsAgent.showDialogFragment(df, manager, SearchFragment.class.getSimpleName());
                    } else {
                        frag.show(manager, SearchFragment.class.getSimpleName());
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case R.id.iv_search_cancel:
                // The search bar animates away, and llTool comes back only when the animation
                // ends. Meanwhile every filter is cleared and an empty query is pushed to the
                // list.
                setInVisibleWithAnimation();
                dataMap.clear();
                filterJson = new JSONObject();
                mFilterDownView.setDefaultTabText(headers[0], 0, false);
                mFilterDownView.setDefaultTabText(headers[1], 1, false);
                mFilterDownView.setDefaultTabText(headers[2], 2, false);
                mFilterDownView.setDefaultTabText(headers[3], 3, false);
                mFilterDownView.closeMenu();

                housingView.resetData();
                roomChannelView.resetData();
                priceView.resetData();
                roomListFragment.setFilter(dataMap, filterJson);
                break;

            case R.id.layout_prompt:
                // TextUtils.isEmpty covers both null and "", so an unset route does nothing.
                if (!TextUtils.isEmpty(promptJump)) {
                    MogoRouter.getInstance().build(promptJump).open(getContext());
                }
                break;
        }
    }

    @Override
    public void showPayDialog() {
        new MaterialDialog.Builder(getActivity())
                .title("恭喜你成为趣开单经纪人！")
                .content("立即开通会员服务，使用最便捷的租房工具，触达3亿租房用户，共享百万流量红利！")
                .positiveText(R.string.home_room_pay_pos)
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> {

                    // The member page opens only when the presenter reports that the bond is not
                    // paid; otherwise the positive button just closes the dialog.
                    if (!presenter.isPayBond()) {
                        MogoRouter.getInstance().build("mogoBroker:///home/memberPage").open(getContext());
                    }
                })
                .show();
    }

    /**
     * Clears every filter, then sets filterJson[experience] = "2". Because that key belongs to the
     * "more" options, only tab 3 is highlighted. Any exception, for example from JSONObject.put,
     * is swallowed, leaving the state as far as it got.
     */
    public void setIsRent(String experience) {
        try {
            if (filterJson != null) {
                dataMap.clear();
                filterJson = new JSONObject();
                filterJson.put(experience, "2");
                mFilterDownView.setDefaultTabText(headers[0], 0, false);
                mFilterDownView.setDefaultTabText(headers[1], 1, false);
                mFilterDownView.setDefaultTabText(headers[2], 2, false);
                mFilterDownView.setDefaultTabText(headers[3], 3, true);
                mFilterDownView.closeMenu();

                housingView.resetData();
                roomChannelView.resetData();
                priceView.resetData();
                roomListFragment.setFilter(dataMap, filterJson);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setRoomTab(int tabIndex) {

        // Switches only when tabIndex is below the page count. With the single page added in init,
        // only index 0 passes.
        if (roomPager != null && roomPager.getAdapter().getCount() > tabIndex) {
            roomPager.setCurrentItem(tabIndex);
        }
    }

    @Override
    public void setFilter(RoomFilterData data, boolean more) {
        // With more set, all four views get their option lists. Otherwise only the community
        // view's district list is refreshed.
        if (more) {
            houseFilterView.setDate(data.moreOptionList);
            priceView.setData(data.rentPriceList);
            roomChannelView.setData(data.channelList);
            housingView.setData(data.districtList);
        } else {
            housingView.setData(data.districtList);
        }
    }

    private SearchFragment searchFragment;

    @Override
    public void setSearchList(List<SearchEntity> searchList, String key) {
        // Suggestions that arrive before init has created the search dialog are dropped.
        if (searchFragment != null) {
            searchFragment.setSearchData(searchList, key);
        }
    }


    @Override
    public void setQueryData() {
        // Sends the current dataMap and filterJson together. It relies on roomListFragment being
        // non-null, which holds once init has run.
        roomListFragment.setFilter(dataMap, filterJson);
    }

    @Override
    public void setListSize(int listSize) {
        // The title shows the count in parentheses, for example 42 gives "房源库(42)".
        title.setText("房源库(" + listSize + ")");
    }

    private void setInVisibleWithAnimation() {
        AnimationUtil.AnimationListener callback = new AnimationUtil.AnimationListener() {
            @Override
            public boolean onAnimationStart(View view) {
                return false;
            }

            @Override
            public boolean onAnimationEnd(View view) {
                llSearch.setVisibility(View.GONE);
                llTool.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onAnimationCancel(View view) {
                return false;
            }
        };

        // On Lollipop and later the bar is made visible, then hidden with a reveal animation.
        // Older versions use a 300 ms fade. Both paths swap llSearch and llTool in onAnimationEnd.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            llSearch.setVisibility(View.VISIBLE);
            AnimationUtil.revealHide(llSearch, callback);
        } else {
            AnimationUtil.fadeOutView(llSearch, 300, callback);
        }
    }

    public void showGuide() {
        // Waits 500 ms before showing the guide over the promotion view. Once it is shown, the
        // "Room_Change_Tip" preference is stored as true.
        promotion.postDelayed(new Runnable() {
            @Override
            public void run() {
                GuideViewUtil.showGuideView(getActivity(), promotion, new RoomChangeTip(), 1, 50, 15, new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                        SPUtils.put(getContext(), "Room_Change_Tip", true);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
            }
        }, 500);
    }
}
