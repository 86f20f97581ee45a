/*
 * Shows the payment records of one order in a vertical list. initData reads the order from the
 * intent, and initView fills the list from its zd entries, so the list is only filled if orderData
 * was already set when initView runs.
 */
package com.quadatro.lease.module.lease;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quadatro.lease.R;
import com.quadatro.lease.base.BaseActivity;
import com.quadatro.lease.entity.LeaseMyOrderInfoEntity;
import com.quadatro.lease.module.lease.adapter.OrderPayLogAdapter;

/**
 * 付款记录：订单详情带来的订单（extra "bundle" 里的 "data"）的全部付款，最新的在最上面
 */
public class OrderPayLogActivity extends BaseActivity {

    @BindView(R.id.rv_pay_log)
    RecyclerView rvPayLog;

    private LeaseMyOrderInfoEntity.DataBean orderData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_order_pay_log_layout;
    }

    @Override
    protected void initData() {
        setTitleText("付款记录");
        // A missing bundle or a missing "data" entry leaves orderData null, and the list then
        // stays empty.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            orderData = (LeaseMyOrderInfoEntity.DataBean) bundle.getSerializable("data");
        }
    }

    @Override
    protected void initView() {
        rvPayLog.setLayoutManager(new LinearLayoutManager(this));
        OrderPayLogAdapter payLogAdapter = new OrderPayLogAdapter();
        payLogAdapter.bindToRecyclerView(rvPayLog);
        // Shown whenever the list has no rows, including when orderData or its zd list is null and
        // setNewData is skipped.
        payLogAdapter.setEmptyView(createEmptyView("暂无付款记录"));
        if (orderData != null && orderData.getZd() != null) {
            payLogAdapter.setNewData(orderData.getZd());
        }
    }
}
