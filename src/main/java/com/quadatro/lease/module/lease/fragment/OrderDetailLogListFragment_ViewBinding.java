/*
 * Binding for the log tab: the constructor fails at once if source has no rv_order_log view or
 * that view is not a RecyclerView.
 */
package com.quadatro.lease.module.lease.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

/**
 * Binds the log list of OrderDetailLogListFragment; unbind clears it.
 */
public class OrderDetailLogListFragment_ViewBinding implements Unbinder {
    private OrderDetailLogListFragment target;

    @UiThread
    public OrderDetailLogListFragment_ViewBinding(OrderDetailLogListFragment target, View source) {
        this.target = target;

        target.rvOrderLog = Utils.findRequiredViewAsType(source, R.id.rv_order_log, "field 'rvOrderLog'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailLogListFragment target = this.target;
        // Unbinding twice throws, since the first call cleared target; after unbind the fragment's
        // list field is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOrderLog = null;
    }
}
