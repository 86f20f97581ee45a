/*
 * Binds UnRegisterConfirmActivity's fields to views by id and forwards clicks on the confirm and
 * get-code buttons to its onClick. The phone label, code input and four code boxes are plain
 * lookups. The two buttons also keep a local view reference with a debouncing listener. unbind,
 * allowed once, clears the target, nulls all eight fields and removes both listeners.
 */
package com.quadatro.lease.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;
import com.quadatro.lease.widget.EditTextView;

public class UnRegisterConfirmActivity_ViewBinding implements Unbinder {
  private UnRegisterConfirmActivity target;

  private View btnConfirmView;

  private View btnGetCodeView;

  @UiThread
  public UnRegisterConfirmActivity_ViewBinding(final UnRegisterConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The input is cast to the app's EditTextView, so the view at etv_code must be of that type or
    // the lookup fails.
    target.etvCode = Utils.findRequiredViewAsType(source, R.id.etv_code, "field 'etvCode'", EditTextView.class);
    target.tvCode1 = Utils.findRequiredViewAsType(source, R.id.tv_code_1, "field 'tvCode1'", TextView.class);
    target.tvCode2 = Utils.findRequiredViewAsType(source, R.id.tv_code_2, "field 'tvCode2'", TextView.class);
    target.tvCode3 = Utils.findRequiredViewAsType(source, R.id.tv_code_3, "field 'tvCode3'", TextView.class);
    target.tvCode4 = Utils.findRequiredViewAsType(source, R.id.tv_code_4, "field 'tvCode4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    // Debouncing drops a second tap that arrives before the first click is handled, so one quick
    // double tap yields a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // Same routing for get-code; onClick tells the two buttons apart by view id.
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
    UnRegisterConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call hits the exception above.
    this.target = null;

    target.tvPhone = null;
    target.etvCode = null;
    target.tvCode1 = null;
    target.tvCode2 = null;
    target.tvCode3 = null;
    target.tvCode4 = null;
    target.btnConfirm = null;
    target.btnGetCode = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
  }
}
