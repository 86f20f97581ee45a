/*
 * Connects RepaymentScheduleActivity to its layout through Butter Knife: the constructor looks up
 * the scroll view and the list by id and assigns them to the activity's fields, and unbind clears
 * them.
 */
package com.quadatro.lease.module.lease;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

//还款计划
public class RepaymentScheduleActivity_ViewBinding implements Unbinder {
  private RepaymentScheduleActivity target;

  @UiThread
  public RepaymentScheduleActivity_ViewBinding(RepaymentScheduleActivity target, View source) {
    this.target = target;

    // Fails with the quoted field description if the id is missing or the view has another type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepaymentScheduleActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.rvList = null;
  }
}
