/*
 * Looks up OrderListActivity's tab bar, SmartRefreshLayout and two RecyclerViews in the given root
 * view and writes them into the activity's fields. unbind later sets those fields back to null.
 */
package com.quadatro.lease.module.lease;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the tabs, the refresh layout and the two order lists of OrderListActivity; unbind clears
 * them.
 */
public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    /**
     * Each lookup throws an exception naming the field if the id is absent or the view has another
     * type, so a layout missing one of these ids fails here at construction.
     */
    @UiThread
    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
        target.rvOrderActive = Utils.findRequiredViewAsType(source, R.id.rv_order_active, "field 'rvOrderActive'", RecyclerView.class);
        target.rvOrderDone = Utils.findRequiredViewAsType(source, R.id.rv_order_done, "field 'rvOrderDone'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListActivity target = this.target;
        // A second unbind throws instead of passing silently. target is cleared before the fields,
        // so any repeated call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.srl = null;
        target.rvOrderActive = null;
        target.rvOrderDone = null;
    }
}
