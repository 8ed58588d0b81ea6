/*
 * Shows a sorted city list that the user can jump through by first letter or filter by keyword,
 * then passes the chosen city to the presenter to save. onCreate finds the views and has
 * MogoRouter bind the launch extras into cityName, register and position. It then calls init,
 * which sets up the list, letter bar and search box and asks the presenter for cities. The
 * presenter answers through addCards, which fills the full list that both the list and search
 * read. A tap goes through itemClick, which confirms in a dialog unless register is set, and then
 * has the presenter save the city.
 */
package com.oblabex.broker.user.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.garmetor.partner.utils.KeyboardUtils;
import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.garmetor.widget.mgmultistatus.MGMultiStatusRelativeLayout;
import com.garmetor.widget.mgmultistatus.MGStatusViewSettings;
import com.garmetor.widget.mgrecyclerview.MGRecyclerView;
import com.oblabex.broker.user.R;
import com.oblabex.broker.user.adapter.CitySelectAdapter;
import com.oblabex.broker.user.contract.CitySelectContract;
import com.oblabex.broker.user.presenter.CitySelectPresenter;
import com.oblabex.commonlib.BaseActivity;
import com.oblabex.commonlib.data.CityInfo;
import com.oblabex.commonlib.data.CityInfos;
import com.oblabex.commonlib.util.PinYin;
import com.oblabex.commonlib.util.ToastUtil;
import com.oblabex.commonlib.widget.SlideLettersMenu;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@MogoRoute("/city/select")
public class CitySelectActivity extends BaseActivity implements CitySelectContract.View {
    /**
     * cityName, register and position are package-private so CitySelectActivity_Router.bind can
     * write them from the launch extras before init runs.
     */
    SearchView search;
    Toolbar toolbar;
    AppBarLayout appbar;
    MGRecyclerView recyclerView;
    MGMultiStatusRelativeLayout statusView;
    SlideLettersMenu slideBar;
    private CitySelectAdapter adapter;
    String cityName;
    boolean register;
    int position;
    private CitySelectContract.Presenter presenter;
    private LinearLayoutManager layoutManager;
    private int locCityCode = -1;
    /**
     * mShouldScroll and mToPosition hold a pending jump, set when the target lies past the last
     * visible row; the scroll listener finishes it on the next scroll state change.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    private boolean isLoc = false;
    /**
     * One listener serves both the full-list adapter and each search-result adapter, so a tap in
     * either view reaches itemClick.
     */
    CitySelectAdapter.OnCityClickListener listener = new CitySelectAdapter.OnCityClickListener() {
        @Override
        public void onCityClick(CityInfo cityInfo) {
            itemClick(cityInfo);
        }
    };
    /**
     * Full sorted city list, replaced by addCards; it stays empty until the presenter delivers
     * data, so a search made before that matches nothing.
     */
    private List<CityInfo> citys = new ArrayList<>();
    private CitySelectAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_city_select_list);
        search = findViewById(R.id.search);
        toolbar = findViewById(R.id.toolbar);
        appbar = findViewById(R.id.appbar);
        recyclerView = findViewById(R.id.recyclerView);
        statusView = findViewById(R.id.layout_status);
        slideBar = findViewById(R.id.slide_bar);
        // Binding has to come before init, because the presenter is built there from cityName,
        // register and position.
        MogoRouter.bind(this);
        init();
    }

    @Override
    public void init() {
        initToolBar(getString(R.string.user_select_city), toolbar);

        // The new presenter is not stored here; the field is set only through setPresenter, which
        // must have run before presenter.requestCitys() at the end of init.
        if (presenter == null) new CitySelectPresenter(this, cityName, register, position);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The flag is cleared before the retry, so a pending jump is retried only once,
                // and by then the target should be on screen and can be aligned to the top.
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
            }
        });

        slideBar.setOnSlideListener(new SlideLettersMenu.OnSlideListener() {
            @Override
            public void onStartSlide(int textHeight) {

            }

            @Override
            public void onStopSlide(String letter) {

            }

            @Override
            public void onSliding(String letter) {
                if (adapter != null) {
                    // Jumps at once rather than smoothly, with offset 0 so the letter's first city
                    // sits at the top; -1 means no city starts with that letter, and nothing
                    // moves.
                    int position = adapter.getLetterPosition(letter);
                    if (position != -1) {
                        layoutManager.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                final String keyword = newText.toString();
                // A cleared query builds a fresh adapter over the full list and shows the letter
                // bar again, since letter positions only apply to the full list.
                if (TextUtils.isEmpty(keyword)) {
                    adapter = new CitySelectAdapter(getContext(), citys);
                    adapter.setOnCityClickListener(listener);
                    slideBar.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(adapter);
                    statusView.showContent();
                } else {
                    slideBar.setVisibility(View.GONE);
                    final List<CityInfo> result = new ArrayList<CityInfo>();
                    // Each city is emitted on an io thread but observed on the main thread, so
                    // result and the views are only touched on the main thread. A city matches
                    // when its name or pinyin contains the keyword as a case-sensitive substring.
                    Observable.fromIterable(citys).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CityInfo>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CityInfo cityInfo) {
                            if (cityInfo.cityName.contains(keyword) || cityInfo.pinyin.contains(keyword)) {
                                result.add(cityInfo);
                                if (result.size() == 0) {
                                    statusView.show(2);
                                } else {
                                    statusView.showContent();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            statusView.show(3, new MGStatusViewSettings.Builder().message(e.getMessage()).buttonVisible(false).build());
                        }

                        // The result adapter is built only after every city has been checked; with
                        // no match the status view shows state 2 instead of the content.
                        @Override
                        public void onComplete() {
                            resultAdapter = new CitySelectAdapter(getContext(), result, false);
                            resultAdapter.setOnCityClickListener(listener);
                            recyclerView.setAdapter(resultAdapter);
                            if (result != null && result.size() > 0) {
                                statusView.showContent();
                            } else {
                                statusView.show(2);
                            }
                        }
                    });
                }
                return false;
            }
        });
        // Posted so it runs after the search view is laid out, keeping the search box unfocused
        // when the screen opens.
        search.post(new Runnable() {
            @Override
            public void run() {
                search.clearFocus();
            }
        });
        presenter.requestCitys();
    }

    @Override
    public void setPresenter(CitySelectContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Example: with rows 10 to 18 visible, target 14 gives movePosition 4 and scrolls by that
     * child's top so row 14 reaches the top. Target 5 just scrolls it into view. Target 30 scrolls
     * toward it and leaves a pending jump for the listener to align later.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards getChildAt, which returns null for an index outside the attached children.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void addCards(CityInfos cityInfos) {
        for (int i = 0; i < cityInfos.cityList.size(); i++) {
            String pinyin = PinYin.getPinyin(cityInfos.cityList.get(i).cityName);
            cityInfos.cityList.get(i).pinyin = pinyin;
        }
        Collections.sort(cityInfos.cityList, new CityInfos.CityComparator());
        citys = cityInfos.cityList;
        if (adapter == null) {
            adapter = new CitySelectAdapter(this, citys);
            adapter.setOnCityClickListener(listener);
            recyclerView.setAdapter(adapter);
            if (!isLoc) {
                isLoc = true;
            }
        } else {
            adapter.setData(cityInfos.cityList);
        }
    }

    @Override
    public void close() {
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void toast(String message) {
        ToastUtil.showShortToast(message);
    }

    /**
     * When register is set the city is saved at once. Otherwise a dialog asks first, with delete
     * wording if a city is already set and select wording if not; cancelling does nothing.
     */
    public void itemClick(final CityInfo cityInfo) {
        if (!register) {
            String message = "";
            if (!TextUtils.isEmpty(cityName)) {
                message = getString(R.string.user_delete_city_tips);
            } else {
                message = getString(R.string.user_select_city_tips);
            }

            showBasicDialog(getString(com.oblabex.commonlib.R.string.tips), message, (dialog, which) -> {
                // The result is set before saving, so it is already in place if the presenter then
                // ends the screen through close.
                setResult(Activity.RESULT_OK, new Intent().putExtra("cityInfo", cityInfo));
                presenter.saveCity(cityInfo);
            }, (dialog, which) -> {
            });
        } else {
            presenter.saveCity(cityInfo);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * The first back press only clears focus from the search box; the next one leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (search.isFocused() || search.hasFocus()) {
            search.clearFocus();
        } else {
            super.onBackPressed();
        }
    }
}
