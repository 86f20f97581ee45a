/*
 * Finds the rv_pay_log RecyclerView in the root view, stores it in rvPayLog, and sets that field
 * back to null on unbind.
 */
package com.quadatro.lease.module.lease;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

/**
 * Binds the payment list of OrderPayLogActivity; unbind clears it.
 */
public class OrderPayLogActivity_ViewBinding implements Unbinder {
    private OrderPayLogActivity target;

    @UiThread
    public OrderPayLogActivity_ViewBinding(OrderPayLogActivity target, View source) {
        this.target = target;

        // Throws an exception naming 'rvPayLog' if the id is missing or the view is not a
        // RecyclerView.
        target.rvPayLog = Utils.findRequiredViewAsType(source, R.id.rv_pay_log, "field 'rvPayLog'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderPayLogActivity target = this.target;
        // Unbinding twice throws. target is cleared before the field, so a repeated call is
        // detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPayLog = null;
    }
}
