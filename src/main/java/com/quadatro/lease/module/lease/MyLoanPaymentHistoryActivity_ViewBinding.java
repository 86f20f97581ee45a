/*
 * A ButterKnife view binder. It finds the three required views in the source view by id, casts
 * them to their types and stores them in the activity's fields; a missing view fails with an error
 * naming the field. unbind nulls those fields and forgets the activity, so a second unbind throws
 * IllegalStateException.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class MyLoanPaymentHistoryActivity_ViewBinding implements Unbinder {
  private MyLoanPaymentHistoryActivity target;

  @UiThread
  public MyLoanPaymentHistoryActivity_ViewBinding(MyLoanPaymentHistoryActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLoanPaymentHistoryActivity target = this.target;
    // The target is cleared before the fields are nulled, so only the first call gets past this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.scrollView = null;
    target.tvMoney = null;
  }
}
