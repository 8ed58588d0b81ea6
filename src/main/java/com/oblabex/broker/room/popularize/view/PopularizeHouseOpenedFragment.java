/*
 * Shows the platforms the broker has opened and a paged, filterable list of houses that can be
 * promoted, and lets the user promote a house or open channel management. onViewCreated looks up
 * the views and calls init, which wires both adapters, the pull-to-refresh list and the two filter
 * drop-downs, and then constructs the presenter last. The presenter is stored only through
 * setPresenter, and onResume calls its start. Results come back through showHouseInfo,
 * showPopularizePlatform, setFilter and closeRefresh. Every reload passes the current houseIds and
 * channels filter strings, so refreshing, paging and filtering all share the same filter state.
 */
package com.oblabex.broker.room.popularize.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.common.data.RoomFilterEntity;
import com.oblabex.broker.room.common.view.RoomChannelView;
import com.oblabex.broker.room.common.view.RoomCommunityView;
import com.oblabex.broker.room.detail.view.RoomDetailActivity_Router;
import com.oblabex.broker.room.popularize.adapter.PopularizeOpenedHouseAdapter;
import com.oblabex.broker.room.popularize.adapter.PopularizeOpenedPlatformAdapter;
import com.oblabex.broker.room.popularize.contract.PopularizeHouseOpenedContract;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseEntity;
import com.oblabex.broker.room.popularize.data.model.PopularizeHouseInfo;
import com.oblabex.broker.room.popularize.data.model.PopularizePlatformInfo;
import com.oblabex.broker.room.popularize.presenter.PopularizeHouseOpenedPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.BaseFragment;
import com.oblabex.commonlib.adapter.MGBaseAdapter;
import com.oblabex.commonlib.util.ListUtils;
import com.oblabex.commonlib.util.TextViewUtil;
import com.oblabex.commonlib.widget.fliterdown.FilterDownView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 已开通的推广平台
 */

public class PopularizeHouseOpenedFragment extends BaseFragment implements View.OnClickListener, PopularizeHouseOpenedContract.View {
    /**
     * Assigned only through setPresenter, so onResume, the loading listener and the filter
     * listeners all depend on the presenter having registered itself by then.
     */
    PopularizeHouseOpenedContract.Presenter mPresenter;

    private Toolbar toolbar;
    private LinearLayout llPlatform;
    private MGRecyclerView rvHouse;
    private RecyclerView rvPlatform;
    private TextView tvHouseTitle, tvPlateTitle, tvSubTitle;
    private FilterDownView mFilterDownView;
    private PopularizeOpenedHouseAdapter mHouseAdapter;
    private PopularizeOpenedPlatformAdapter mPlatformAdapter;
    private RoomCommunityView housingView;
    private RoomChannelView roomChannelView;
    private AppBarLayout appbar;
    private CollapsingToolbarLayout ctl;
    /**
     * Set from the app bar offset; true while the bar is within 10 pixels of fully expanded.
     */
    private boolean isExpanded;

    /**
     * Tab titles in drop-down order: index 0 pairs with housingView and index 1 with
     * roomChannelView, matching the order they are added to popViews and the positions handled in
     * the tab listener.
     */
    private String[] headers = {"全部小区", "推广渠道"};
    private List<View> popViews = new ArrayList<>();
    /**
     * Replaced on every house load; when it is non-empty, tapping promote shows a dialog instead
     * of going straight to platform management.
     */
    private List<String> depositPrompts;
    /**
     * Current filter values sent with every house request; they start empty and are overwritten by
     * the filter views' finish callbacks.
     */
    private String houseIds = "", channels = "";

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static PopularizeHouseOpenedFragment newInstance() {
        PopularizeHouseOpenedFragment fragment = new PopularizeHouseOpenedFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popularize_house_opened, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.toolbar);
        llPlatform = view.findViewById(R.id.ll_platform);
        rvHouse = view.findViewById(R.id.rv_house);
        rvPlatform = view.findViewById(R.id.rv_platform);
        tvPlateTitle = view.findViewById(R.id.tv_platform_title);
        tvHouseTitle = view.findViewById(R.id.tv_house_title);
        tvSubTitle = view.findViewById(R.id.tv_platform_valve);
        mFilterDownView = view.findViewById(R.id.filterDownView);
        ctl = view.findViewById(R.id.ctl);
        appbar = view.findViewById(R.id.appbar);
        // init needs every view above to be looked up first, because it attaches adapters and
        // listeners to them.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so data is requested again each time the fragment comes back to
        // the foreground.
        mPresenter.start();
    }

    @Override
    public void init() {
        // The hosting activity must be a BaseActivity, because it supplies the toolbar setup; the
        // cast fails for any other host.
        Objects.requireNonNull((BaseActivity) getActivity()).initToolBar("", toolbar);
        llPlatform.setOnClickListener(this);

        mPlatformAdapter = new PopularizeOpenedPlatformAdapter(new ArrayList<>(), getContext());
        rvPlatform.setHasFixedSize(true);
        // Platforms are laid out in a four-column grid.
        rvPlatform.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvPlatform.setAdapter(mPlatformAdapter);

        mHouseAdapter = new PopularizeOpenedHouseAdapter(new ArrayList<PopularizeHouseEntity>(), getContext());
        mHouseAdapter.setEmptyText("暂无可推广房源").setButtonText("去录入").setEmptyImage(R.mipmap.room_ic_empty_list);
        mHouseAdapter.setListener(new PopularizeOpenedHouseAdapter.OnHouseAdapterClickListener() {
            @Override
            public void clickPopularize(PopularizeHouseEntity data) {
                // The dialog path reads indexes 0 to 3, so a non-empty prompt list must hold at
                // least four entries. The first three fill the dialog, and the fourth is the route
                // opened from the first button's callback. The second callback does nothing.
                if (!ListUtils.isEmpty(depositPrompts)) {
                    showBasicDialog(depositPrompts.get(0), depositPrompts.get(1), depositPrompts.get(2), new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            MogoRouter.getInstance().build(depositPrompts.get(3)).open(getContext());
                        }
                    }, new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    });
                } else {
                    // With no prompt, the house id is passed as roomId in the platform management
                    // route, with push=true.
                    MogoRouter.getInstance()
                            .build("mogoBroker:///house/platformManage?push=true&roomId=" + data.id)
                            .open(getContext());
                }
            }
        });

        rvHouse.setHasFixedSize(true);
        rvHouse.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHouse.setAdapter(mHouseAdapter);
        rvHouse.setRefreshProgressStyle(26);
        rvHouse.setLoadingMoreProgressStyle(7);
        rvHouse.setArrowImageView(R.drawable.iconfont_downgrey);

        mHouseAdapter.setOnItemClickListener(new MGBaseAdapter.OnItemClickListener<PopularizeHouseEntity>() {
            @Override
            public void itemClick(PopularizeHouseEntity data, int pos) {
                // Entries with id 0 are ignored and open no detail page.
                if (data.id == 0) {
                    return;
                }
                RoomDetailActivity_Router.intent(getContext())
                        .roomId(data.id)
                        .start();
            }

            @Override
            public void onEmptyClick(View v, String pageType) {
                // The empty-state button opens the address entry route, which matches the empty
                // text and the button label set above.
                MogoRouter.getInstance()
                        .build("mogoBroker:///house/addAddress")
                        .open(getContext());
            }
        });

        rvHouse.setLoadingListener(new MGRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets paging to the first page but keeps the current filters.
                mPresenter.setPageNumFirst();
                mPresenter.loadOpenedPopularizeHouseInfo(houseIds, channels);
            }

            @Override
            public void onLoadMore() {
                // Load-more advances the page before requesting; showHouseInfo is then expected
                // with append set.
                mPresenter.setPageNumAdd();
                mPresenter.loadOpenedPopularizeHouseInfo(houseIds, channels);
            }
        });
        initFilterDownView();

        // Constructed last, after all listeners exist; the instance is not kept here and reaches
        // this fragment only through setPresenter.
        new PopularizeHouseOpenedPresenter(this);
    }

    private void initFilterDownView() {
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses: an offset of -5 gives true, -20 gives false.
                isExpanded = i > -10;
            }
        });

        housingView = new RoomCommunityView(getContext());
        housingView.setListener(new RoomCommunityView.onQuickFilterListener() {
            @Override
            public void onFinishBtnClick(Map<String, String> param, List<String> names) {
                // The menu is closed before reloading. A new filter always restarts at the first
                // page.
                mFilterDownView.closeMenu();
                Log.d(TAG, "initFilterDownView: " + param.toString());
                // If the map has no communityIds key, houseIds becomes null and is passed on as
                // null.
                houseIds = param.get("communityIds");
                mPresenter.setPageNumFirst();
                mPresenter.loadOpenedPopularizeHouseInfo(houseIds, channels);

                // The tab is highlighted when at least one community name was chosen; with none it
                // goes back to the plain title.
                if (names.size() > 0) {
                    mFilterDownView.setDefaultTabText(headers[0], 0, true);
                } else {
                    mFilterDownView.setDefaultTabText(headers[0], 0, false);
                }
            }
        });
        popViews.add(housingView);

        roomChannelView = new RoomChannelView(getContext());
        roomChannelView.setListener(new RoomChannelView.onQuickFilterListener() {
            @Override
            public void onFinishBtnClick(Map<String, String> param, List<String> names) {
                mFilterDownView.closeMenu();
                Log.d(TAG, "initFilterDownView: " + param.toString());
                // Same flow as the community filter, but it updates channels and tab 1.
                channels = param.get("channels");
                mPresenter.setPageNumFirst();
                mPresenter.loadOpenedPopularizeHouseInfo(houseIds, channels);

                if (names.size() > 0) {
                    mFilterDownView.setDefaultTabText(headers[1], 1, true);
                } else {
                    mFilterDownView.setDefaultTabText(headers[1], 1, false);
                }
            }
        });
        popViews.add(roomChannelView);

        // Settings are applied before setFilterDownView builds the tabs from headers and popViews,
        // which must be the same length and in the same order.
        mFilterDownView.setDelayTime(250);
        mFilterDownView.setIsFullScreen(true);
        mFilterDownView.setFilterDownView(Arrays.asList(headers), popViews, getActivity());
        mFilterDownView.setOnTabPositionListener(new FilterDownView.OnTabPositionListener() {
            @Override
            public void onTabPosition(int position) {
                switch (position) {
                    case 0:
                    case 1:
                        // Opening either tab collapses the app bar; any other position does
                        // nothing.
                        appbar.setExpanded(false);
                        break;
                }
            }

            @Override
            public void menuClose(int position) {
                // When a menu closes, the matching filter view is asked to restore its data.
                switch (position) {
                    case 0:
                        housingView.restoreData();
                        break;
                    case 1:
                        roomChannelView.restoreData();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view; onDestroy calls destroy again.
        mPresenter.destroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_platform) {
            // Tapping the platform area opens the channel management screen.
            startActivity(new Intent(getContext(), PopularizeManageActivity.class));
        }
    }

    @Override
    public void setPresenter(PopularizeHouseOpenedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showHouseInfo(PopularizeHouseInfo data, boolean append) {
        depositPrompts = data.depositPrompts;
        tvHouseTitle.setText(data.title);
        List<PopularizeHouseEntity> list = new ArrayList<>();
        // A null page or an empty data list leaves list empty and keeps the previous no-more
        // state. Only a non-empty page updates it, and isEnd equal to 1 marks the last page.
        if (data.pageList != null && !ListUtils.isEmpty(data.pageList.dataList)) {
            list = data.pageList.dataList;
            rvHouse.setNoMore(data.pageList.page.isEnd == 1);
        }
        // On append, an empty list adds nothing. On replace, an empty list clears the adapter.
        if (append) {
            mHouseAdapter.addData(list);
        } else {
            mHouseAdapter.setData(list);
        }
    }

    @Override
    public void showPopularizePlatform(PopularizePlatformInfo data) {
        // An empty platform list keeps whatever platforms are already shown.
        if (!ListUtils.isEmpty(data.dtoList)) {
            mPlatformAdapter.setDate(data.dtoList);
        }

        tvPlateTitle.setText(data.channelTip);
        // The subtitle is the channel count followed by the manage hint. Only the count part is
        // recolored: for channelNum "12", characters 0 to 2 are colored.
        tvSubTitle.setText(String.format("%s%s", data.channelNum, data.channelManageTip));
        if (!TextUtils.isEmpty(data.channelNum)) {
            int highlightEnd = data.channelNum.length();
            TextViewUtil.setPartialColor(tvSubTitle, 0, highlightEnd, Color.parseColor("#5289FE"));
        }
    }

    @Override
    public void setFilter(RoomFilterEntity entity) {
        // Channels feed the channel drop-down, and the district list feeds the community
        // drop-down.
        roomChannelView.setData(entity.channelList);
        housingView.setData(entity.districtList);
    }

    @Override
    public void closeRefresh() {
        // The null check covers calls that arrive before onViewCreated has looked up the list.
        // Both indicators are stopped because the same callback ends a refresh and a load-more.
        if (rvHouse != null) {
            rvHouse.refreshComplete();
            rvHouse.loadMoreComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
