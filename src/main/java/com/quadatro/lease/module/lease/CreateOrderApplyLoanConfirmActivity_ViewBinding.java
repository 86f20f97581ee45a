/*
 * Binds CreateOrderApplyLoanConfirmActivity's layout. The constructor finds and type-checks six
 * display views and two buttons, stores them in the activity's fields, and routes both buttons'
 * clicks to the activity's onClick. The two button views are also kept here so unbind can null the
 * activity fields and then detach the listeners. unbind works once and throws on a second call.
 */
package com.quadatro.lease.module.lease;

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

public class CreateOrderApplyLoanConfirmActivity_ViewBinding implements Unbinder {
  private CreateOrderApplyLoanConfirmActivity target;

  private View btnGetCodeView;

  private View btnSubmitView;

  /**
   * A missing id, or a view of another type, makes the lookup throw at bind time with the field
   * name in the message.
   */
  @UiThread
  public CreateOrderApplyLoanConfirmActivity_ViewBinding(CreateOrderApplyLoanConfirmActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTopTip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tvTopTip'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayToUser = Utils.findRequiredViewAsType(source, R.id.tv_pay_to_user, "field 'tvPayToUser'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etvCode = Utils.findRequiredViewAsType(source, R.id.etv_code, "field 'etvCode'", EditTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeView = view;
    // The debouncing listener drops a second tap before the main thread's next pass, so one quick
    // double tap makes one onClick call. onClick separates the two buttons by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before clearing fields marks the binding as done, so a repeat call hits
    // the exception above.
    CreateOrderApplyLoanConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTip = null;
    target.tvMoney = null;
    target.tvPayToUser = null;
    target.tvPayTime = null;
    target.tvPhone = null;
    target.etvCode = null;
    target.btnGetCode = null;
    target.btnSubmit = null;

    // Detaching after the fields are nulled stops clicks from reaching an activity whose view
    // fields are now null.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
