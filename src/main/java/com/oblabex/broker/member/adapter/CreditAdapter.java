/*
 * Supplies the credit screen's pager with the fragments it was given and their fixed titles, and
 * hands pages back by position.
 */
package com.oblabex.broker.member.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblabex.commonlib.BaseFragment;

import java.util.List;

/**
 * 信用页的两页：赚信用分、信用记录；标题与页面一一对应
 */
public class CreditAdapter extends FragmentPagerAdapter {

    public static final String[] mCreditS = {"赚信用分", "信用记录"};

    private List<BaseFragment> mFragments;

    public CreditAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the two-entry mCreditS array while the count comes from the list, so
        // the list may hold at most two fragments. A third page would throw when its title is
        // read.
        return mCreditS[position];
    }
}
