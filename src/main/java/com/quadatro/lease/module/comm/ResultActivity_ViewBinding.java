/*
 * Butter Knife binding for ResultActivity. It assigns the icon and message views into the
 * activity's fields and routes clicks on btn_back to onClick through a debouncing listener. unbind
 * clears the fields, removes the listener and drops the stored target, and it throws if called
 * twice.
 */
package com.quadatro.lease.module.comm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadatro.lease.R;

public class ResultActivity_ViewBinding implements Unbinder {

  private ResultActivity target;

  /**
   * Kept so unbind can detach the listener. The button has no field in the activity.
   */
  private View btnBackView;

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // The description text appears in the exception thrown when btn_back is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled.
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
    ResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvMsg = null;

    // Removing the listener drops the button's reference to the target activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
