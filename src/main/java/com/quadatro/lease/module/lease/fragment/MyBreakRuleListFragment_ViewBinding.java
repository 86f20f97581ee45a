/*
 * Connects the fragment's refresh layout and list fields to views found by id under the given root
 * view, and unbind nulls those fields so the fragment stops holding the views. Each lookup throws
 * if its id is missing or the view has a different type.
 */
package com.quadatro.lease.module.lease.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBreakRuleListFragment_ViewBinding implements Unbinder {
    private MyBreakRuleListFragment target;

    @UiThread
    public MyBreakRuleListFragment_ViewBinding(MyBreakRuleListFragment target, View source) {
        this.target = target;

        target.appRefreshRefreshLayout = Utils.findRequiredViewAsType(source, R.id.app_refresh_refreshLayout, "field 'appRefreshRefreshLayout'", SmartRefreshLayout.class);
        target.appRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.app_refresh_RecyclerView, "field 'appRefreshRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyBreakRuleListFragment target = this.target;
        // Because target is cleared on the first call, a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appRefreshRefreshLayout = null;
        target.appRefreshRecyclerView = null;
    }
}
