/*
 * Shows a paged, pull-to-refresh list of the user's traffic-violation records for one tab.
 * Fetching is handed to MyBreakRuleListPresenter, and results come back through the
 * MyBreakRuleListView callbacks. initView reads the tab from the arguments, wires refresh and
 * load-more to the presenter through the shared pageNum counter, builds the adapter and requests
 * page 1. showList replaces the rows when its page argument is 1 and appends them otherwise. A
 * payment-success EventBus event reloads page 1; the fragment registers with EventBus in initView
 * and unregisters in onDestroy.
 */
package com.quadatro.lease.module.lease.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseFragment;
import com.quadatro.lease.entity.EventModel;
import com.quadatro.lease.entity.LeaseWeiZhangListEntity;
import com.quadatro.lease.module.comm.CashierActivity;
import com.quadatro.lease.module.comm.presenter.PageView;
import com.quadatro.lease.module.lease.MyBreakRuleDetailActivity;
import com.quadatro.lease.module.lease.MyBreakRuleListActivity;
import com.quadatro.lease.module.lease.adapter.MyTrafficViolationsAdapter;
import com.quadatro.lease.module.lease.presenter.MyBreakRuleListPresenter;
import com.quadatro.lease.module.lease.presenter.MyBreakRuleListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的违章记录列表Fragment
 */
public class MyBreakRuleListFragment extends BaseFragment implements PageView, MyBreakRuleListView {

    @BindView(R.id.app_refresh_refreshLayout)
    SmartRefreshLayout appRefreshRefreshLayout;
    @BindView(R.id.app_refresh_RecyclerView)
    RecyclerView appRefreshRecyclerView;
    private MyTrafficViolationsAdapter adapter;
    /**
     * 1-based page counter. Load-more increments it before requesting, while refresh and the
     * payment event reset it to 1, so it names the last page asked for.
     */
    private int pageNum = 1;
    private boolean dataLoaded = false;
    /**
     * Tab key read from the "tab" argument in initView and passed unchanged with every list
     * request; it stays "0" when the fragment has no arguments.
     */
    private String tabType = "0";
    private MyBreakRuleListPresenter presenter;

    /**
     * Stores the tab key under "tab" in the arguments bundle, which initView reads back;
     * arguments, unlike constructor fields, survive fragment recreation.
     */
    public static MyBreakRuleListFragment newInstance(String params) {
        MyBreakRuleListFragment fragment = new MyBreakRuleListFragment();
        Bundle args = new Bundle();
        args.putString("tab", params);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void lazyLoad() {
        if (dataLoaded) {
            return;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.app_refresh_list_layout;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy so events stop arriving once the fragment is
        // gone.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            tabType = getArguments().getString("tab");
        }
        dataLoaded = true;
        appRefreshRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, from page 1 this asks the presenter for page 2, and showList then
                // appends those rows instead of replacing them.
                pageNum++;
                presenter.getBreakRuleList(pageNum, tabType,false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at 1 makes showList replace the rows rather than append to a stale
                // list.
                pageNum = 1;
                presenter.getBreakRuleList(pageNum, tabType, false);
            }
        });

        adapter = new MyTrafficViolationsAdapter();
        adapter.bindToRecyclerView(appRefreshRecyclerView);
        // The cast requires the host to be MyBreakRuleListActivity; any other host throws
        // ClassCastException here.
        adapter.setEmptyView(((MyBreakRuleListActivity)requireContext()).getEmptyView("暂无违规记录~"));
        appRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Child clicks go to onItemChildClick, which tells the row body from the pay button by
        // view id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        presenter = new MyBreakRuleListPresenter(getContext(), this);
        presenter.getBreakRuleList(pageNum, tabType, true);

    }

    /**
     * Looks up the tapped record by adapter position. The row body opens the detail screen with
     * the record id as a string. The pay button opens the cashier with source code 601 and the
     * order number, title and total taken from the record's syt data.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LeaseWeiZhangListEntity.DataBean.DataItemBean itemBean = (LeaseWeiZhangListEntity.DataBean.DataItemBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.ll_item:
                startActivity(new Intent(getContext(), MyBreakRuleDetailActivity.class).putExtra("id", String.valueOf(itemBean.getId())));
                break;
            case R.id.btn_to_pay:
                startActivity(new Intent(getContext(), CashierActivity.class).putExtra("isFrom", 601).putExtra("order_sn", itemBean.getSyt().getOrder_sn()).putExtra("order_title", itemBean.getSyt().getOrder_title()).putExtra("money", itemBean.getSyt().getTotal_money()).putExtra("id", String.valueOf(itemBean.getId())));
                break;
        }
    }

    @Override
    public void showList(LeaseWeiZhangListEntity entity,int page) {
        // A response whose data is null leaves the current rows untouched.
        if (entity.getData()!=null){
            if (page==1){
                adapter.setNewData(entity.getData().getData());
            }else {
                adapter.addData(entity.getData().getData());
            }
        }
    }

    @Override
    public void finishRefresh() {
        appRefreshRefreshLayout.finishRefresh();
    }

    @Override
    public void finishLoadMore() {
        appRefreshRefreshLayout.finishLoadMore();
    }

    @Override
    public void showNoMoreData() {
        appRefreshRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * Runs on the main thread so it can update the adapter; after a payment succeeds the list is
     * fetched again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModel.LeaseWeiZhangPaySuccess message) {
        pageNum = 1;
        presenter.getBreakRuleList(pageNum, tabType, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // presenter is assigned only in initView, so the null check covers a fragment destroyed
        // before its view was set up.
        if (presenter != null) {
            presenter.destroy();
        }
    }


}
