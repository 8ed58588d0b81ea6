/*
 * Shows houses to promote to one channel, on three tabbed pages of PopularizeHouseFragment built
 * for types 0, 1 and 2 with the same channel id. The router binds index, channelId and channelName
 * from the launch extras before init uses them for the title, the pages and the starting tab.
 * Selecting a page asks that fragment to load its house list. setTabLayoutName lets a page rename
 * its tab.
 */
package com.oblabex.broker.room.popularize.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.garmetor.router.annotation.MogoRoute;
import com.garmetor.router.core.MogoRouter;
import com.oblabex.broker.room.R;
import com.oblabex.broker.room.popularize.adapter.PopularizeHousePagerAdapter;
import com.oblabex.commonlib.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@MogoRoute("/house/popularizeToPlatform")
public class PopularizeHouseToPlatformActivity extends BaseActivity {
    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    PopularizeHousePagerAdapter mPagerAdapter;
    List<PopularizeHouseFragment> pagerFragmentList;

    /**
     * Starting tab, along with the channel id and name, filled by MogoRouter.bind from the intent
     * extras.
     */
    int index;
    int channelId;
    String channelName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularize_house_to_platform);

        // Must run before init, because init reads channelName, channelId and index; extras that
        // are absent leave the defaults.
        MogoRouter.bind(this);
        init();
    }

    public void init() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tl_popularize);
        viewPager = findViewById(R.id.viewPager);
        initToolBar("推广到" + channelName, toolbar);

        tabLayout.setupWithViewPager(viewPager);
        pagerFragmentList = new ArrayList<>(3);
        pagerFragmentList.add(PopularizeHouseFragment.newInstance(0, channelId));
        pagerFragmentList.add(PopularizeHouseFragment.newInstance(1, channelId));
        pagerFragmentList.add(PopularizeHouseFragment.newInstance(2, channelId));
        mPagerAdapter = new PopularizeHousePagerAdapter(getSupportFragmentManager(), pagerFragmentList);
        viewPager.setAdapter(mPagerAdapter);
        // The starting page is set before the page listener is added, so this first selection does
        // not trigger loadHouseListInfo.
        viewPager.setCurrentItem(index);
        // A limit of 2 keeps all three pages alive around any selected page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Loads the house list of the page the user switches to.
                pagerFragmentList.get(position).loadHouseListInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setTabLayoutName(int position, String name) {
        // getTabAt returns null outside 0 to 2, so position must be a valid tab index.
        tabLayout.getTabAt(position).setText(name);
    }
}
