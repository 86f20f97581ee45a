/*
 * Feeds a ViewPager from two parallel collections looked up by page position: fragments give the
 * pages and the page count, and pageTitles gives the tab titles, so pageTitles needs an entry for
 * each fragment index.
 */
package com.quadatro.lease.module.main.fragment.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Function:tab 内嵌适配器
 */
public class InnerPagerAdapter extends FragmentStatePagerAdapter {

    private String[] pageTitles;
    private ArrayList<Fragment> fragments;

    protected InnerPagerAdapter() {
        super(null);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as stale, so each notifyDataSetChanged rebuilds all
        // pages.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();

    }


    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }

}
