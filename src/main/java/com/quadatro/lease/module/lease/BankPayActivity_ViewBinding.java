/*
 * Connects BankPayActivity's fields to the views in its layout and sends clicks on four of them to
 * the activity's onViewClicked. The constructor looks up each view by id in the source view and
 * casts it to the field's type. It also keeps the four clickable views in its own fields. unbind
 * later nulls the activity's fields and removes those listeners. The constructor has to run before
 * the activity reads any bound field, and unbind may be called only once.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;

public class BankPayActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null here is how unbind knows the
   * bindings are already gone.
   */
  private BankPayActivity target;

  /**
   * The four View fields keep the clickable views so unbind can still remove their listeners after
   * the activity's own fields are nulled.
   */
  private View llBankMoreView;

  private View llBankAddView;

  private View btnNextView;

  private View btnGetCodeView;

  @UiThread
  public BankPayActivity_ViewBinding(BankPayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field and method in the error message. castView then checks that the view is a LinearLayout.
    // The view stays in the local variable so its listener can be attached next.
    target.llBankMore = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_bank_more, "field 'llBankMore' and method 'onViewClicked'"), R.id.ll_bank_more, "field 'llBankMore'", LinearLayout.class);
    llBankMoreView = view;
    // DebouncingOnClickListener passes on only the first of several clicks in quick succession, so
    // a double tap calls onViewClicked once. All four clickable views share that one handler,
    // which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBankInfo = Utils.findRequiredViewAsType(source, R.id.ll_bank_info, "field 'llBankInfo'", LinearLayout.class);
    target.llBankAdd = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_bank_add, "field 'llBankAdd' and method 'onViewClicked'"), R.id.ll_bank_add, "field 'llBankAdd'", LinearLayout.class);
    llBankAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRentMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_rent_money_tip, "field 'tvRentMoneyTip'", TextView.class);
    target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
    target.btnNext = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'"), R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvBankPhoneTxt = Utils.findRequiredViewAsType(source, R.id.tv_bank_phone_txt, "field 'tvBankPhoneTxt'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditTextView.class);
    target.btnGetCode = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'"), R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankPayActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBankMore = null;
    target.llBankInfo = null;
    target.llBankAdd = null;
    target.tvRentMoneyTip = null;
    target.tvRentMoney = null;
    target.btnNext = null;
    target.tvOrderSn = null;
    target.tvMoney = null;
    target.tvMsg = null;
    target.tvBankPhoneTxt = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.llBottom = null;
    target.tvBankName = null;

    // Listeners are removed through the kept views, because the activity's fields are already null
    // at this point.
    llBankMoreView.setOnClickListener(null);
    llBankMoreView = null;
    llBankAddView.setOnClickListener(null);
    llBankAddView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
  }
}
