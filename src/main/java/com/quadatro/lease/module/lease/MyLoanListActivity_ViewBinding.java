/*
 * Binds MyLoanListActivity's refresh layout and RecyclerView fields to the views with ids srl and
 * rv_list; each lookup throws if the id is missing or has the wrong type. No click listeners are
 * set. unbind nulls both fields and throws IllegalStateException when called again after the
 * bindings were cleared.
 */
package com.quadatro.lease.module.lease;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyLoanListActivity_ViewBinding implements Unbinder {
  private MyLoanListActivity target;

  @UiThread
  public MyLoanListActivity_ViewBinding(MyLoanListActivity target, View source) {
    this.target = target;

    target.appRefreshRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'appRefreshRefreshLayout'", SmartRefreshLayout.class);
    target.appRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'appRefreshRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appRefreshRefreshLayout = null;
    target.appRefreshRecyclerView = null;
  }
}
