/*
 * Shows the user's traffic violations in two swipeable tabs, unpaid and paid. Each tab is a
 * MyBreakRuleListFragment created with a status of "0" or "1". The fragments list and tabTitles
 * share positions, and the same pair goes to both the pager adapter and the SlidingTabLayout.
 */
package com.quadatro.lease.module.lease;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.module.lease.adapter.OrderFragmentAdapter;
import com.quadatro.lease.module.lease.fragment.MyBreakRuleListFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class MyBreakRuleListActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private OrderFragmentAdapter adapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The titles follow the order in which initView adds the fragments: the first is unpaid and
     * the second is paid.
     */
    private String[] tabTitles = new String[]{"未缴款", "已缴款"};

    @Override
    protected void initData() {
        initToolbar();
        setTitleText("车辆违章");
    }

    @Override
    protected void initView() {
        // Order matters: position 0 pairs status "0" with the first title, and position 1 pairs
        // "1" with the second.
        fragments.add(MyBreakRuleListFragment.newInstance("0"));
        fragments.add(MyBreakRuleListFragment.newInstance("1"));
        adapter = new OrderFragmentAdapter(getSupportFragmentManager(),fragments);
        adapter.setTitles(Arrays.asList(tabTitles));
        viewPager.setAdapter(adapter);

        tabLayout.setViewPager(viewPager,tabTitles,this,fragments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_traffic_violations_layout;
    }

}
