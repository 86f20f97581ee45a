/*
 * Connects RealInfoActivity's annotated fields to views in a layout and routes clicks on the
 * submit and change-phone buttons to the activity's onClick. The constructor looks up each view by
 * id and assigns it to the matching field. For the two buttons it also keeps the view locally and
 * attaches a debouncing listener. unbind reverses this: it clears the target reference, nulls
 * every bound field and detaches both listeners, and it can run only once.
 */
package com.quadatro.lease.module.user;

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

public class RealInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private RealInfoActivity target;

  private View btnSubmitView;

  private View btnChangePhoneView;

  @UiThread
  public RealInfoActivity_ViewBinding(final RealInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing from source; the quoted description names
    // the field in that error.
    target.llTopAuth = Utils.findRequiredViewAsType(source, R.id.ll_top_auth, "field 'llTopAuth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    // Kept so unbind can still remove the listener after the target's button field has been
    // nulled.
    btnSubmitView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottomUnAuth = Utils.findRequiredViewAsType(source, R.id.ll_bottom_un_auth, "field 'llBottomUnAuth'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_id_no, "field 'tvIdNo'", TextView.class);
    target.llBottomAuth = Utils.findRequiredViewAsType(source, R.id.ll_bottom_auth, "field 'llBottomAuth'", LinearLayout.class);
    target.llTopUnAuth = Utils.findRequiredViewAsType(source, R.id.ll_top_un_auth, "field 'llTopUnAuth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_change_phone, "field 'btnChangePhone' and method 'onClick'");
    target.btnChangePhone = Utils.castView(view, R.id.btn_change_phone, "field 'btnChangePhone'", Button.class);
    btnChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealInfoActivity target = this.target;
    // A second unbind fails fast instead of working on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopAuth = null;
    target.btnSubmit = null;
    target.llBottomUnAuth = null;
    target.tvPhone = null;
    target.llTip = null;
    target.tvTip = null;
    target.tvName = null;
    target.tvIdNo = null;
    target.llBottomAuth = null;
    target.llTopUnAuth = null;
    target.btnChangePhone = null;

    // Listeners are removed after the fields are nulled; these local references are what still
    // reach the two buttons.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnChangePhoneView.setOnClickListener(null);
    btnChangePhoneView = null;
  }
}
