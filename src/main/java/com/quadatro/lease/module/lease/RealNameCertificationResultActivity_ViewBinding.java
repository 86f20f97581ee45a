/*
 * Fills the activity's view fields from the root view at construction. It also keeps the two
 * button views so unbind can detach their listeners as well as clear the fields. Every lookup is
 * required, so a layout missing any of these ids fails at construction.
 */
package com.quadatro.lease.module.lease;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;

/**
 * Binds the result and add-contact views and routes btn_back and btn_submit to onViewClicked.
 */
public class RealNameCertificationResultActivity_ViewBinding implements Unbinder {
  private RealNameCertificationResultActivity target;

  /**
   * Held only so unbind can clear the listener set on this button.
   */
  private View viewBtnBack;

  private View viewBtnSubmit;

  @UiThread
  public RealNameCertificationResultActivity_ViewBinding(final RealNameCertificationResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'llResult'", LinearLayout.class);
    // svAddContact is declared as a plain View, so it is found without a type check.
    target.svAddContact = Utils.findRequiredView(source, R.id.sv_add_contact, "field 'svAddContact'");
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.etProvince = Utils.findRequiredViewAsType(source, R.id.et_province, "field 'etProvince'", EditTextView.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'etCity'", EditTextView.class);
    target.etCounty = Utils.findRequiredViewAsType(source, R.id.et_county, "field 'etCounty'", EditTextView.class);
    target.etAddressInfo = Utils.findRequiredViewAsType(source, R.id.et_address_info, "field 'etAddressInfo'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameCertificationResultActivity target = this.target;
    // Throws on a second call. Removing the listeners means the buttons no longer reach the
    // activity through this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llResult = null;
    target.svAddContact = null;
    target.rvList = null;
    target.etProvince = null;
    target.etCity = null;
    target.etCounty = null;
    target.etAddressInfo = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
