/*
 * Connects a CashierActivity to its inflated views for ButterKnife. The constructor looks up each
 * required id in source and stores it in the matching activity field. It also gives the five
 * clickable views a DebouncingOnClickListener that forwards to onViewClicked, and keeps those five
 * views here. unbind reverses this by clearing the activity fields and removing each listener, and
 * it may run only once per instance.
 */
package com.quadatro.lease.module.comm;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class CashierActivity_ViewBinding implements Unbinder {
  private CashierActivity target;

  private View payOrderBtuView;
  private View insAgreeView;
  private View wxPayLayout;
  private View aliPayLayout;
  private View insLinkView;

  /**
   * findRequiredView and findRequiredViewAsType throw IllegalStateException naming the quoted
   * field or method when an id is absent or has the wrong view type. The layout must therefore
   * contain the eight field ids plus pay_wxPay_layout, pay_aliPay_layout and tv_ins_link.
   */
  @UiThread
  public CashierActivity_ViewBinding(final CashierActivity target, View source) {
    this.target = target;

    target.payOrderSn = Utils.findRequiredViewAsType(source, R.id.pay_order_sn, "field 'payOrderSn'", TextView.class);
    target.payOrderLabel = Utils.findRequiredViewAsType(source, R.id.pay_order_label, "field 'payOrderLabel'", TextView.class);
    target.payOrderMoney = Utils.findRequiredViewAsType(source, R.id.pay_order_money, "field 'payOrderMoney'", TextView.class);
    target.payWxPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_wxPay_checkBox, "field 'payWxPayCheckBox'", CheckBox.class);
    target.payAliPayCheckBox = Utils.findRequiredViewAsType(source, R.id.pay_aliPay_checkBox, "field 'payAliPayCheckBox'", CheckBox.class);
    View view;
    // The same view is both the payOrderBtu field and a click source, so it is looked up once and
    // then cast to Button.
    view = Utils.findRequiredView(source, R.id.pay_order_btu, "field 'payOrderBtu' and method 'onViewClicked'");
    target.payOrderBtu = Utils.castView(view, R.id.pay_order_btu, "field 'payOrderBtu'", Button.class);
    payOrderBtuView = view;
    // The debouncing listener ignores clicks on any debounced view until its reset, posted to the
    // main thread, has run. A fast double tap therefore reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbIns = Utils.findRequiredViewAsType(source, R.id.cb_ins, "field 'cbIns'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_ins_agree, "field 'llInsAgree' and method 'onViewClicked'");
    target.llInsAgree = Utils.castView(view, R.id.ll_ins_agree, "field 'llInsAgree'", LinearLayout.class);
    insAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only for clicks have no activity field; the view is kept solely so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.pay_wxPay_layout, "method 'onViewClicked'");
    wxPayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_aliPay_layout, "method 'onViewClicked'");
    aliPayLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ins_link, "method 'onViewClicked'");
    insLinkView = view;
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
    CashierActivity target = this.target;
    // target is copied and then nulled first, so a second unbind throws instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payOrderSn = null;
    target.payOrderLabel = null;
    target.payOrderMoney = null;
    target.payWxPayCheckBox = null;
    target.payAliPayCheckBox = null;
    target.payOrderBtu = null;
    target.cbIns = null;
    target.llInsAgree = null;

    // Removing each listener drops the reference it captured to the activity.
    payOrderBtuView.setOnClickListener(null);
    payOrderBtuView = null;
    insAgreeView.setOnClickListener(null);
    insAgreeView = null;
    wxPayLayout.setOnClickListener(null);
    wxPayLayout = null;
    aliPayLayout.setOnClickListener(null);
    aliPayLayout = null;
    insLinkView.setOnClickListener(null);
    insLinkView = null;
  }
}
