/*
 * Connects ChoosePayTypeActivity's annotated view fields to views found under a source view and
 * routes clicks on six views to its onViewClicked. The constructor looks up each view, casts it to
 * the field's type and installs the click listeners. It keeps the clickable views in its own
 * fields so that unbind can remove their listeners later. unbind clears both the activity's fields
 * and these references, and may run only once.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class ChoosePayTypeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private ChoosePayTypeActivity target;

  /**
   * References to the six clickable views, kept only so unbind can detach their listeners. For
   * iv_back, tv_jydkht and tv_sxtx these are the only references, since the activity has no fields
   * for them.
   */
  private View btnNextView;

  private View ivBackView;

  private View llAgreeView;

  private View tvJydkhtView;

  private View tvSxtxView;

  private View tvMoreExtView;

  /**
   * Every lookup is required: if source lacks one of the thirteen ids bound here, an
   * IllegalStateException is thrown that names the field or method.
   */
  @UiThread
  public ChoosePayTypeActivity_ViewBinding(final ChoosePayTypeActivity target, View source) {
    this.target = target;

    View view;
    target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'activityTitleTv'", TextView.class);
    target.rvPayType = Utils.findRequiredViewAsType(source, R.id.rv_pay_type, "field 'rvPayType'", RecyclerView.class);
    target.tvTotalRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_rent_money, "field 'tvTotalRentMoney'", TextView.class);
    target.tvTotalRentMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_total_rent_money1, "field 'tvTotalRentMoney1'", TextView.class);
    // tv_more_ext is both a field and a click target, so it is looked up once, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more_ext, "field 'tvMoreExt' and method 'onViewClicked'");
    target.tvMoreExt = Utils.castView(view, R.id.tv_more_ext, "field 'tvMoreExt'", TextView.class);
    tvMoreExtView = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread resets
    // it, a behavior shared across these listeners, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_agree, "field 'llAgree' and method 'onViewClicked'");
    target.llAgree = Utils.castView(view, R.id.ll_agree, "field 'llAgree'", LinearLayout.class);
    llAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRentMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_rent_money_tip, "field 'tvRentMoneyTip'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jydkht, "method 'onViewClicked'");
    tvJydkhtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sxtx, "method 'onViewClicked'");
    tvSxtxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePayTypeActivity target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityTitleTv = null;
    target.rvPayType = null;
    target.tvTotalRentMoney = null;
    target.tvTotalRentMoney1 = null;
    target.tvMoreExt = null;
    target.btnNext = null;
    target.cbAgree = null;
    target.llAgree = null;
    target.tvRentMoneyTip = null;
    target.tvTip = null;

    // Listeners are removed so the views no longer hold callbacks into the activity.
    tvMoreExtView.setOnClickListener(null);
    tvMoreExtView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    llAgreeView.setOnClickListener(null);
    llAgreeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvJydkhtView.setOnClickListener(null);
    tvJydkhtView = null;
    tvSxtxView.setOnClickListener(null);
    tvSxtxView = null;
  }
}
