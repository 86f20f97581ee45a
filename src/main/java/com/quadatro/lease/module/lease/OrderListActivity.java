/*
 * Fills two RecyclerViews from one paged order request and shows one at a time under a TabLayout.
 * loadOrders starts a request and keeps its Subscription so a newer load or onDestroy can cancel
 * it. showOrders then replaces both lists for page 1 or appends to them, and only after that
 * advances the shared page counter.
 */
package com.quadatro.lease.module.lease;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.quadatro.lease.R;
import com.quadatro.lease.api.ApiModel;
import com.quadatro.lease.api.HttpFunc;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeaseMyOrderListEntity;
import com.quadatro.lease.module.lease.adapter.MyOrderAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import rx.Subscription;

/**
 * 我的订单：两个标签，"进行中"（jxz，高亮）和"已完成"（ywc，灰色），点一单进入订单详情。
 * 下拉刷新，上拉加载下一页；从别的页面回来时重新加载，订单的变化随即显示。
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_order_active)
    RecyclerView rvOrderActive;
    @BindView(R.id.rv_order_done)
    RecyclerView rvOrderDone;

    /**
     * Tab order matters: the listener below shows rvOrderActive for position 0 and rvOrderDone for
     * position 1.
     */
    private final String[] tabTitles = {"进行中", "已完成"};
    private MyOrderAdapter activeAdapter;
    private MyOrderAdapter doneAdapter;
    /**
     * Last page shown successfully. Load-more asks for page + 1, so this changes only in
     * showOrders, after a reply with data.
     */
    private int page = 1;
    private Subscription loadSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_order_list_layout;
    }

    @Override
    protected void initData() {
        setTitleText("我的订单");
    }

    @Override
    protected void initView() {
        activeAdapter = initList(rvOrderActive, true);
        doneAdapter = initList(rvOrderDone, false);

        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // Added after the tabs, so it is not told about the first tab's automatic selection. Until
        // the user switches tabs, each list's visibility comes from the layout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                rvOrderActive.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                rvOrderDone.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Pull-down always restarts at page 1. Pull-up asks for the page after the last one shown,
        // e.g. 2 after the first load.
        srl.setOnRefreshListener(refreshLayout -> loadOrders(1));
        srl.setOnLoadMoreListener(refreshLayout -> loadOrders(page + 1));
        loadOrders(1);
    }

    private MyOrderAdapter initList(RecyclerView recyclerView, boolean highlighted) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyOrderAdapter adapter = new MyOrderAdapter(highlighted);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(createEmptyView("暂无订单"));
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            // Both lists hold JxzBean items. getItem can return null for a position outside the
            // list, hence the check.
            LeaseMyOrderListEntity.DataBeanX.JxzBean order = adapter.getItem(position);
            if (order == null) return;
            startActivity(new Intent(this, OrderDetailActivity.class).putExtra("order_sn", order.getOrder_sn()));
        });
        return adapter;
    }

    /**
     * The server pages all orders together; each page is split into the two lists.
     */
    private void loadOrders(int pageNum) {
        // Cancel the previous request first so a slow reply cannot overwrite a newer one; for
        // example, a refresh to page 1 drops a pending page 3 reply.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = ApiModel.getInstance().getMyOrderList(pageNum)
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(new HttpFunc<LeaseMyOrderListEntity>() {
                    @Override
                    public void onNext(LeaseMyOrderListEntity response) {
                        super.onNext(response);
                        showOrders(pageNum, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Both spinners are stopped on failure. page is left as it was, so the
                        // next pull-up retries the same page.
                        srl.finishRefresh();
                        srl.finishLoadMore();
                    }
                });
    }

    private void showOrders(int pageNum, LeaseMyOrderListEntity response) {
        // Spinners stop before the null check, so a reply without data still ends them.
        srl.finishRefresh();
        srl.finishLoadMore();
        LeaseMyOrderListEntity.DataBeanX data = response.getData();
        if (data == null) {
            return;
        }
        page = pageNum;
        if (pageNum == 1) {
            // A new first page turns load-more back on after an earlier last page turned it off.
            srl.resetNoMoreData();
            activeAdapter.setNewData(data.getJxz());
            doneAdapter.setNewData(data.getYwc());
        } else {
            if (data.getJxz() != null) activeAdapter.addData(data.getJxz());
            if (data.getYwc() != null) doneAdapter.addData(data.getYwc());
        }
        // With last_page 3, showing page 3 turns off load-more. A missing last_page reads 0, which
        // turns it off after any page, even page 1.
        if (pageNum >= data.getLast_page()) {
            srl.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back reloads from page 1, so any pages loaded beyond the first are dropped.
        loadOrders(1);
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late reply from touching srl and the adapters after destruction.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
