/*
 * Serves a fixed list of fragments to a view pager, with page titles supplied separately through
 * setTitles. setTitles must be called with at least as many titles as fragments before the pager
 * asks for page titles.
 */
package com.quadatro.lease.module.lease.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class OrderFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Titles are not set by the constructor. This stays null until setTitles is called, and
     * getTitle would then throw.
     */
    private List<String> titles;
    private List<Fragment> fragments;

    public OrderFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour flag, fragments are told they are visible through
        // setUserVisibleHint, rather than only the current page being resumed.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public String getTitle(int position) {
        return titles.get(position);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTitle(position);
    }
}
