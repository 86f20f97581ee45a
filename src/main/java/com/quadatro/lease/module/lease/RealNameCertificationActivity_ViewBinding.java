/*
 * Connects RealNameCertificationActivity's annotated fields to views under a given root by id, and
 * routes clicks on seven views to its onViewClicked. Each lookup fails right away with a message
 * naming the field or method when the id is missing or the type does not match. Clicks pass
 * through ButterKnife's DebouncingOnClickListener, which filters rapid repeat taps. unbind undoes
 * the binding exactly once, clearing fields and listeners.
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
import com.quadatro.lease.widget.RatioImageView;

public class RealNameCertificationActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private RealNameCertificationActivity target;

  /**
   * Click views are kept here so unbind can remove their listeners; ll_face, ll_back and the other
   * views without an activity field are reachable only through these.
   */
  private View viewBtnGetCode;

  private View viewTvOtherPhone;

  private View viewLlFace;

  private View viewLlBack;

  private View viewTvOtherInfoCancel;

  private View viewTvOtherInfoConfirm;

  private View viewBtnSubmit;

  @UiThread
  public RealNameCertificationActivity_ViewBinding(final RealNameCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the view is absent or of another type, and the
    // description string is put into that message.
    target.ivSfzFace = Utils.findRequiredViewAsType(source, R.id.iv_sfz_face, "field 'ivSfzFace'", RatioImageView.class);
    target.ivSfzBack = Utils.findRequiredViewAsType(source, R.id.iv_sfz_back, "field 'ivSfzBack'", RatioImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditTextView.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditTextView.class);
    target.etLeasePhone = Utils.findRequiredViewAsType(source, R.id.et_lease_phone, "field 'etLeasePhone'", EditTextView.class);
    // btn_get_code is both a field and a click source, so it is found once, then cast to Button
    // for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    viewBtnGetCode = view;
    // Every click listener calls the same onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llOtherPhoneInfo = Utils.findRequiredViewAsType(source, R.id.ll_other_phone_info, "field 'llOtherPhoneInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_other_phone, "field 'tvOtherPhone' and method 'onViewClicked'");
    target.tvOtherPhone = Utils.castView(view, R.id.tv_other_phone, "field 'tvOtherPhone'", TextView.class);
    viewTvOtherPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llLeasePhone = Utils.findRequiredViewAsType(source, R.id.ll_lease_phone, "field 'llLeasePhone'", LinearLayout.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditTextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditTextView.class);
    target.etQfjg = Utils.findRequiredViewAsType(source, R.id.et_qfjg, "field 'etQfjg'", EditTextView.class);
    // ll_face has no field in the activity, only a click binding, so a plain required-view lookup
    // is enough.
    view = Utils.findRequiredView(source, R.id.ll_face, "method 'onViewClicked'");
    viewLlFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_info_cancel, "method 'onViewClicked'");
    viewTvOtherInfoCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_other_info_confirm, "method 'onViewClicked'");
    viewTvOtherInfoConfirm = view;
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
    RealNameCertificationActivity target = this.target;
    // A second unbind throws, so each binding must be released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.ivSfzFace = null;
    target.ivSfzBack = null;
    target.etName = null;
    target.etIdCard = null;
    target.etLeasePhone = null;
    target.btnGetCode = null;
    target.llOtherPhoneInfo = null;
    target.tvOtherPhone = null;
    target.llLeasePhone = null;
    target.etNewPhone = null;
    target.etCode = null;
    target.etQfjg = null;

    // Each listener captures target, so removing it stops clicks from reaching onViewClicked after
    // unbinding.
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewTvOtherPhone.setOnClickListener(null);
    viewTvOtherPhone = null;
    viewLlFace.setOnClickListener(null);
    viewLlFace = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewTvOtherInfoCancel.setOnClickListener(null);
    viewTvOtherInfoCancel = null;
    viewTvOtherInfoConfirm.setOnClickListener(null);
    viewTvOtherInfoConfirm = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
