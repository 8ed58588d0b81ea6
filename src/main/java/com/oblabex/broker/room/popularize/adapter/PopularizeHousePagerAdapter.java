/*
 * Supplies a caller-owned list of PopularizeHouseFragment pages to a ViewPager, and each page's
 * tab title comes from the fragment itself.
 */
package com.oblabex.broker.room.popularize.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblabex.broker.room.popularize.view.PopularizeHouseFragment;

import java.util.List;

public class PopularizeHousePagerAdapter extends FragmentPagerAdapter {

    private List<PopularizeHouseFragment> pagerFragmentList;

    public PopularizeHousePagerAdapter(FragmentManager fm, List<PopularizeHouseFragment> pagerFragmentList) {
        super(fm);
        this.pagerFragmentList = pagerFragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The fragment at this position builds its own title and is given that position.
        return pagerFragmentList.get(position).getPagerTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return pagerFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The list is kept by reference, not copied, so the caller must call notifyDataSetChanged
        // after changing it for the pager to see the change.
        return pagerFragmentList.size();
    }

}
