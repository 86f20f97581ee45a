/*
 * Feeds a ViewPager from a fragment list and a title array, both indexed by page position; the
 * title array is static, so every instance of this adapter reads the same titles.
 */
package com.quadatro.lease.module.main.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private static String[] pageTitles;

    protected ViewPagerFragmentAdapter() {
        super(null);
    }

    private ArrayList<Fragment> fragments;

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

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_UNCHANGED keeps existing pages in place when notifyDataSetChanged is called.
        return POSITION_UNCHANGED;
    }
}
