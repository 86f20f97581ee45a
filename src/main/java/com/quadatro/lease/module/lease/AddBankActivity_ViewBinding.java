/*
 * Connects AddBankActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and routes clicks on five views to onViewClicked through
 * DebouncingOnClickListener. It keeps its own reference to each clicked view so unbind can later
 * remove the listeners. unbind clears the activity's fields and these references; a second call
 * throws, because target is set to null on the first call.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;

public class AddBankActivity_ViewBinding implements Unbinder {
  private AddBankActivity target;

  private View viewBtnGetCode;

  private View viewBtnSubmit;

  private View viewLlAgree;

  private View viewIvScan;

  private View viewTvAgree;

  @UiThread
  public AddBankActivity_ViewBinding(final AddBankActivity target, View source) {
    this.target = target;

    // One variable is reused for every click view: it is assigned, stored in its own field, then
    // given its listener before the next lookup.
    View view;
    target.etBankNo = Utils.findRequiredViewAsType(source, R.id.et_bank_no, "field 'etBankNo'", EditTextView.class);
    target.etBankPhone = Utils.findRequiredViewAsType(source, R.id.et_bank_phone, "field 'etBankPhone'", EditTextView.class);
    target.etBankCode = Utils.findRequiredViewAsType(source, R.id.et_bank_code, "field 'etBankCode'", EditTextView.class);
    // The description string is only used in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // ll_agree, iv_scan and tv_agree only get click handlers; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
    viewLlAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    viewTvAgree = view;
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
    AddBankActivity target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etBankNo = null;
    target.etBankPhone = null;
    target.etBankCode = null;
    target.btnGetCode = null;
    target.btnSubmit = null;
    target.cbAgree = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewLlAgree.setOnClickListener(null);
    viewLlAgree = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
    viewTvAgree.setOnClickListener(null);
    viewTvAgree = null;
  }
}
