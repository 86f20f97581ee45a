/*
 * Connects LoginActivity's annotated fields to views in the inflated layout and sends clicks on
 * eight views to its onViewClicked, then undoes both in unbind. Each clickable view is kept in its
 * own field so unbind can remove its listener. login_close and ll_agree have no field in the
 * activity and are stored only here. findRequiredView and castView throw if an id is missing or
 * has the wrong type, so the layout must contain every listed id.
 */
package com.quadatro.lease.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its being null is how a second unbind is detected.
   */
  private LoginActivity activity;

  private View viewLogin;

  private View viewLlAgree;

  private View viewPasswordEye;

  private View viewLoginClose;

  private View viewChangeCode;

  private View viewAgree;

  private View viewGetCode;

  private View viewChangePassword;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.activity = target;

    // Scratch variable reused for each view that needs both a field and a listener.
    View view;
    // Views that take no clicks are looked up and type-checked in a single call.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditTextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditTextView.class);
    target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_pass_word, "field 'etPassWord'", EditTextView.class);
    // Found first as a plain View so the same instance can take a listener; castView then checks
    // that it is a LinearLayout before the field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_password_eye, "field 'llPassWordEye' and method 'onViewClicked'");
    target.llPassWordEye = Utils.castView(view, R.id.ll_password_eye, "field 'llPassWordEye'", LinearLayout.class);
    viewPasswordEye = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, then forwards to onViewClicked,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbPassWordEye = Utils.findRequiredViewAsType(source, R.id.cb_password_eye, "field 'cbPassWordEye'", CheckBox.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.tv_get_code, "field 'btnGetCode'", Button.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_psssword, "field 'tvChangePassWord' and method 'onViewClicked'");
    target.tvChangePassWord = Utils.castView(view, R.id.tv_change_psssword, "field 'tvChangePassWord'", TextView.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_code, "field 'tvChangeCode' and method 'onViewClicked'");
    target.tvChangeCode = Utils.castView(view, R.id.tv_change_code, "field 'tvChangeCode'", TextView.class);
    viewChangeCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llPassWord = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassWord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlToggleLoginType = Utils.findRequiredViewAsType(source, R.id.rl_toggle_login_type, "field 'rlToggleLoginType'", RelativeLayout.class);
    target.rbAgree = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'rbAgree'", RadioButton.class);
    // Click-only binding: the activity has no field for this view, so the description names just
    // the method.
    view = Utils.findRequiredView(source, R.id.login_close, "method 'onViewClicked'");
    viewLoginClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onViewClicked'");
    viewLlAgree = view;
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
    LoginActivity target = this.activity;
    // Makes unbind single-use: a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulls every field the constructor assigned so the activity stops holding these views.
    target.etPhone = null;
    target.etCode = null;
    target.etPassWord = null;
    target.llPassWordEye = null;
    target.cbPassWordEye = null;
    target.llCode = null;
    target.btnGetCode = null;
    target.tvChangePassWord = null;
    target.tvChangeCode = null;
    target.llPassWord = null;
    target.btnLogin = null;
    target.tvAgree = null;
    target.rlToggleLoginType = null;
    target.rbAgree = null;

    // Each listener is removed before its reference is dropped; this relies on the constructor
    // having set all eight views, which it either does or throws.
    viewPasswordEye.setOnClickListener(null);
    viewPasswordEye = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewChangeCode.setOnClickListener(null);
    viewChangeCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewLoginClose.setOnClickListener(null);
    viewLoginClose = null;
    viewLlAgree.setOnClickListener(null);
    viewLlAgree = null;
  }
}
