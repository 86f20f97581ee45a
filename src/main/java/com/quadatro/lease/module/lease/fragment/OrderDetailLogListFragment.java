/*
 * Shows the order's log in a vertical list, taking the data from bindData whenever it arrives,
 * before or after the views exist.
 */
package com.quadatro.lease.module.lease.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseFragment;
import com.quadatro.lease.entity.LeaseMyOrderLogEntity;
import com.quadatro.lease.module.lease.adapter.OrderLogAdapter;

/**
 * 订单日志：订单从下单起的每一步，最新的一步在最上面
 */
public class OrderDetailLogListFragment extends BaseFragment {

    @BindView(R.id.rv_order_log)
    RecyclerView rvOrderLog;

    /**
     * Null until initView runs; bindData checks it to know whether the list can take rows yet.
     */
    private OrderLogAdapter logAdapter;
    /**
     * The last log handed in by the activity; kept so a log that arrives before this tab has its
     * views is shown once they exist.
     */
    private LeaseMyOrderLogEntity orderLog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lease_order_detail_log_layout;
    }

    @Override
    protected void initView() {
        rvOrderLog.setLayoutManager(new LinearLayoutManager(getContext()));
        logAdapter = new OrderLogAdapter();
        logAdapter.bindToRecyclerView(rvOrderLog);
        // A log handed in before the views were built is shown here.
        if (orderLog != null) {
            logAdapter.setNewData(orderLog.getData().getLog());
        }
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Stores the entity in every case, but replaces the rows only when the adapter and the list
     * both exist; otherwise initView picks the entity up later.
     */
    public void bindData(String orderSn, LeaseMyOrderLogEntity entity) {
        this.orderLog = entity;
        if (logAdapter != null && rvOrderLog != null) {
            logAdapter.setNewData(entity.getData().getLog());
        }
    }
}
