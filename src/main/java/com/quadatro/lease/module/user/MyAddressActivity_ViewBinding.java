/*
 * Binds MyAddressActivity's refresh layout and address list from an inflated source view. It sends
 * debounced clicks on my_address_add to onViewClicked. Each missing id throws when the binding is
 * built. unbind, which may be called only once, nulls the bound fields and removes the add
 * button's listener.
 */
package com.quadatro.lease.module.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  private View myAddressAddView;

  @UiThread
  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    View view;
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.myAddressRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_address_recyclerView, "field 'myAddressRecyclerView'", RecyclerView.class);
    // The add button is not a field on the activity. It is kept here only so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.my_address_add, "method 'onViewClicked'");
    myAddressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.myAddressRecyclerView = null;

    myAddressAddView.setOnClickListener(null);
    myAddressAddView = null;
  }
}
