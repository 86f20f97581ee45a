/*
 * Wires UnRegisterActivity's fields and click targets to views in a layout. The title, agreement
 * link, next button and check box are looked up by id and stored on the activity. The agreement
 * link, next button and agreement row each get a debouncing listener that forwards to onClick.
 * unbind, allowed once, nulls the fields and removes all three listeners.
 */
package com.quadatro.lease.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class UnRegisterActivity_ViewBinding implements Unbinder {
  private UnRegisterActivity target;

  private View tvAgreeView;

  private View btnNextView;

  /**
   * The agreement row has no field on the activity, so this reference is the only handle for
   * removing its listener in unbind.
   */
  private View llAgreeView;

  @UiThread
  public UnRegisterActivity_ViewBinding(final UnRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The check box gets no listener here; its change listener is set in the activity's initData.
    target.rbCheck = Utils.findRequiredViewAsType(source, R.id.rb_check, "field 'rbCheck'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_agree, "method 'onClick'");
    llAgreeView = view;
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
    UnRegisterActivity target = this.target;
    // Throws on a second call, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvAgree = null;
    target.btnNext = null;
    target.rbCheck = null;

    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    llAgreeView.setOnClickListener(null);
    llAgreeView = null;
  }
}
