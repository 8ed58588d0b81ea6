/*
 * Fragments and titles sit in two parallel lists that add fills together, so one position indexes
 * both; add returns the adapter for chaining.
 */
package com.oblabex.broker.business.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home screen: the tab fragments in the order they are added, each with its title.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public HomePagerAdapter add(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        // Unlike getFragmentItem, a position out of range throws IndexOutOfBoundsException here.
        return fragments.get(position);
    }

    /**
     * The fragment of a page, or null for a position out of range.
     */
    public Fragment getFragmentItem(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles share the fragments' indexes, so position 2 gives the title passed with the third
        // add.
        return titles.get(position);
    }
}
